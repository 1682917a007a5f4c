/*
 * Lists the user's saved cars in a swipe-to-delete list. onCreate builds the adapter and then
 * requests the collection. A swipe-delete sends a cancel request with the row's id. A successful
 * cancel triggers a fresh list request, and the new list then replaces the adapter's data in
 * switchModel.
 */
package symeto.application.cheyuanwang.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.roamer.slidelistview.SlideListView;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.adapter.MyCollectAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.entity.SMessage;
import symeto.application.cheyuanwang.model.CancleCollectModel;
import symeto.application.cheyuanwang.model.GetMyCollectModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back;
	
	private SlideListView list;

	private MyCollectAdapter adapter;
	
	private List<DefaultDataMessage> message;
	
	private TextView nomessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		initview();
		getdata();
	}

	private void initview() {
		message = new ArrayList<DefaultDataMessage>();
		back = (LinearLayout)findViewById(R.id.collect_left);
		back.setOnClickListener(this);
		list = (SlideListView)findViewById(R.id.slidelistview);
		nomessage = (TextView)findViewById(R.id.nomessage);
		adapter = new MyCollectAdapter(this, message);
		list.setAdapter(adapter);
		adapter.setSideslipListener(new MyCollectAdapter.Sideslip() {
			@Override
			public void deleteitem(int position) {
				// Reads the message field that switchModel replaces on each load, so the position
				// matches the list last given to the adapter.
				deletecollect(message.get(position).getId());
			}
		});
		message = new ArrayList<DefaultDataMessage>();
	}

	@Override
	public void switchModel(BaseModel model) {
		if (model != null) {
			if (model instanceof GetMyCollectModel) {
				SMessage smessage = (SMessage)model.getResult();
				// The field is replaced, not filled in place, and the adapter is handed the new
				// list.
				message = smessage.getList();
				adapter.changeListData(message);
				// The empty notice is only ever shown, never hidden: the list only shrinks here.
				if (message.size() == 0) {
					nomessage.setVisibility(View.VISIBLE);
				}
			}
			// After a cancel the collection list is requested again, so the row goes.
			if (model instanceof CancleCollectModel) {
				ResponseMessage mess = (ResponseMessage)model.getResult();
				// A failed cancel shows the server's message and keeps the list as it is.
				if (mess.getSucc().equals("true")) {
					Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
					getdata();
				}else {
					Toast.makeText(this, mess.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collect_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	public void getdata(){
		GetMyCollectModel model = new GetMyCollectModel();
		HttpDataRequest.request(model, handler);
	}
	
	
	public void deletecollect(int carid){
		// The cancel goes through the same handler, and its reply arrives in switchModel as a
		// CancleCollectModel.
		CancleCollectModel model = new CancleCollectModel(carid);
		HttpDataRequest.request(model, handler);
	}
}
