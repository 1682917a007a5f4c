/*
 * Shows the user's team in a swipeable list and lets each row be deleted or checked through the
 * adapter's swipe callbacks. onCreate posts a GetTeamManageModel, and every server reply comes
 * back through switchModel, which picks its branch by the model's type. A team load replaces
 * teamlist. A successful delete removes one row locally. A successful check reloads the whole
 * list. The swipe callbacks and the delete reply share clickposition, so a delete reply is applied
 * to whichever row was swiped last.
 */
package symeto.application.cheyuanwang.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.roamer.slidelistview.SlideListView;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.adapter.TeamManageAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.entity.TeamEntity;
import symeto.application.cheyuanwang.model.CheckTeamItemModel;
import symeto.application.cheyuanwang.model.DeleteTeamItemModel;
import symeto.application.cheyuanwang.model.GetTeamManageModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;

public class TeamManageActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout back;
	private SlideListView list;
	private TeamManageAdapter adapter;
	private List<TeamEntity> teamlist;
	/**
	 * Row index of the last delete or check request. A successful delete response removes this
	 * index from teamlist.
	 */
	private int clickposition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_manage);
		initview();
		request();
	}
	private void initview() {
		back=(LinearLayout) findViewById(R.id.urgent_left);
		back.setOnClickListener(this);
		list=(SlideListView) findViewById(R.id.sidelistview);
		// Swipe positions are used as indexes into teamlist, so teamlist must hold the rows in the order
		// the adapter shows them.
		teamlist=new ArrayList<TeamEntity>();
		adapter=new TeamManageAdapter(this);
		list.setAdapter(adapter);
		adapter.setSideslipListener(new TeamManageAdapter.Sideslip() {
			
			@Override
			public void deleteitem(int position) {
				// Stored before the request is sent so the delete reply can find the row; a second
				// swipe before the first reply arrives overwrites it.
				clickposition=position;
				delete(teamlist.get(position).getId());
			}

			@Override
			public void additem(int position) {
				clickposition=position;
				check(teamlist.get(position).getId());
			}

		});
	}
	@Override
	public void switchModel(BaseModel model) {
		if(model!=null){
			if(model instanceof GetTeamManageModel){
				teamlist=(List<TeamEntity>) model.getResult();
				// A null result counts as an empty team, so the adapter always shows teamlist, which the
				// swipe positions index.
				if(teamlist==null){
					teamlist=new ArrayList<TeamEntity>();
				}
				adapter.setdata(teamlist);
			}
			if(model instanceof DeleteTeamItemModel){
				ResponseMessage result=(ResponseMessage) model.getResult();
				if(result!=null){
					// Success is only the literal string "true"; any other value shows the
					// server's message and leaves the list unchanged.
					if(result.getSucc().equals("true")){
						// The row is dropped locally instead of reloading, so teamlist and the
						// adapter stay in step without another request.
						teamlist.remove(clickposition);
						adapter.setdata(teamlist);
					}else{
						Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
			if(model instanceof CheckTeamItemModel){
				ResponseMessage result=(ResponseMessage) model.getResult();
				if(result!=null){
					if(result.getSucc().equals("true")){
						// Unlike delete, a successful check refetches the full list, so any
						// changes the server made to other rows also appear.
						request();
					}else{
						Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	public void request(){
		GetTeamManageModel model=new GetTeamManageModel();
		// The list load is posted without showing mydialog, while delete and check show it before
		// their requests.
		HttpDataRequest.postRequest(model, handler);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.urgent_left:
			finish();
			break;

		default:
			break;
		}
	}
	public void delete(int eid){
		mydialog.show();
		DeleteTeamItemModel model=new DeleteTeamItemModel(eid);
		HttpDataRequest.request(model, handler);
	}
	public void check(int eid){
		mydialog.show();
		CheckTeamItemModel model=new CheckTeamItemModel(eid);
		HttpDataRequest.request(model, handler);
	}
}
