package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.SearchEntity;

/**
 * 搜索历史列表适配器，每行显示一个搜索过的关键字
 */
public class SearchCarListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<SearchEntity> list;

	public SearchCarListAdapter(Context context, List<SearchEntity> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void changedata(List<SearchEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_history, null);
		}
		((TextView) convertView.findViewById(R.id.search_history_keyword))
				.setText(list.get(position).getKeyword());
		return convertView;
	}
}
