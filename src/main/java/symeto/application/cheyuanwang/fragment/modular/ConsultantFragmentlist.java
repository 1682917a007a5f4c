/*
 * Shows a paged list of consultants that match the given query entity and opens a detail screen
 * when an entry is tapped. The base class drives paging through request, which sends a
 * GetConsultantModel for that page to HttpDataRequest with the inherited handler. The constructor
 * keeps the adapter cast to ConsultantListAdapter so that clicks can check and read its entries.
 */
package symeto.application.cheyuanwang.fragment.modular;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import symeto.application.cheyuanwang.activity.consultant.ConsultantDetailActivity;
import symeto.application.cheyuanwang.adapter.ConsultantListAdapter;
import symeto.application.cheyuanwang.base.BaseOtherShowCarList;
import symeto.application.cheyuanwang.base.MyOtherBaseAdapter;
import symeto.application.cheyuanwang.entity.ConsultantEntity;
import symeto.application.cheyuanwang.entity.CounsultantEntity;
import symeto.application.cheyuanwang.model.GetConsultantModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;

public class ConsultantFragmentlist extends BaseOtherShowCarList {

	private ConsultantListAdapter adapter;
	private List<ConsultantEntity> list;
	private CounsultantEntity entity;

	public  ConsultantFragmentlist(final MyOtherBaseAdapter carAdapter,CounsultantEntity entity) {
		super(carAdapter);
		// The cast fails at construction if the adapter passed is not a ConsultantListAdapter.
		this.adapter = (ConsultantListAdapter) carAdapter;
		this.entity = entity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("position" + position);
		// List positions run one ahead of adapter entries, so tapping position 1 checks and opens
		// entry 0. Entries the adapter marks as not clickable are ignored.
		if(adapter.getclickable(position-1)){
			list = adapter.getlist();
			Intent intent = new Intent(getActivity(), ConsultantDetailActivity.class);
			// The consultant's id is passed to the detail activity as the uid extra.
			intent.putExtra("uid",list.get(position-1).getId());
			startActivity(intent);
		}
		
	}
	@Override
	public void request(int pageIndex) {
		HttpDataRequest.request(new GetConsultantModel(entity,pageIndex), handler);
	}

}
