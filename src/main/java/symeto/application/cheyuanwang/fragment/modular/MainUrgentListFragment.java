package symeto.application.cheyuanwang.fragment.modular;

import android.view.View;
import android.widget.AdapterView;

import symeto.application.cheyuanwang.base.BaseOtherShowCarList;
import symeto.application.cheyuanwang.base.MyOtherBaseAdapter;
import symeto.application.cheyuanwang.model.GetMyUrgentListModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;

/**
 * Paged list of everybody's urgent posts of one type ("1" buy, "2" sell), shown with the adapter
 * passed in. Rows open their user or their post through the adapter's own click listeners.
 */
public class MainUrgentListFragment extends BaseOtherShowCarList {
	private String type;

	public MainUrgentListFragment(MyOtherBaseAdapter carAdapter, String type) {
		super(carAdapter);
		this.type = type;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void request(int pageIndex) {
		// Without "my" the token carries no uid, so the server returns all posts of the type.
		HttpDataRequest.request(new GetMyUrgentListModel(type, pageIndex, null), handler);
	}
}
