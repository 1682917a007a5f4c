/*
 * Lists the current user's own urgent posts of one type, taken from the "type" extra: "1" is
 * titled as a request list and "2" as a sale list. Each row can be bumped, edited or deleted.
 * Every action builds a model and passes it to HttpDataRequest with the inherited handler, and
 * each reply comes back into switchModel, which branches on the model's class. Paging lives in
 * intCurrentPage, intTotalCount and intPageSize, which each list reply overwrites; pull-up asks
 * for the next page and pull-down reloads page 1.
 */
package symeto.application.cheyuanwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.fabu.UrgentPublicActivity;
import symeto.application.cheyuanwang.adapter.UrgentListAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.PageTableMessage;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.entity.UrgentEntity;
import symeto.application.cheyuanwang.model.DeleteUrgentListModel;
import symeto.application.cheyuanwang.model.GetMyUrgentListModel;
import symeto.application.cheyuanwang.model.GetUrgentDetailModel;
import symeto.application.cheyuanwang.model.RefreshUrgentModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.view.SlideNoScrollListView;

public class MyUngentBuyActivity extends BaseActivity implements View.OnClickListener {
	private TextView toptitle, publiccar;
	protected PageTableMessage pageTableMessage;
	private List<UrgentEntity> list;
	private UrgentListAdapter adapter;
	private SlideNoScrollListView listview;
	private LinearLayout back;
	/**
	 * A required extra: it must be present and numeric, since it is compared with equals and
	 * parsed with Integer.parseInt.
	 */
	private String type;
	protected int intPageSize = 10;
	protected int intTotalCount, intCurrentPage;
	private PullToRefreshScrollView mypulltorefresh;
	private boolean pullrefearsh = true;
	private TextView nomessage;
	/**
	 * Position of the row whose delete was last requested; a successful delete reply removes that
	 * position from list.
	 */
	private int deleteid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ungent_buy);
		initview();
		getdata(1);
	}

	private void initview() {
		Intent intent = getIntent();
		toptitle = (TextView) findViewById(R.id.toptitle);
		type = intent.getStringExtra("type");
		if (type.equals("1")) {
			toptitle.setText("急求列表");
		} else if (type.equals("2")) {
			toptitle.setText("急售列表");
		}
		list = new ArrayList<UrgentEntity>();

		publiccar = (TextView) findViewById(R.id.publiccar);
		publiccar.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.urgent_left);
		back.setOnClickListener(this);

		listview = (SlideNoScrollListView) findViewById(R.id.urgentlist);
		// 实例化自定义的Adapter
		adapter = new UrgentListAdapter(this, list, Integer.parseInt(type));
		nomessage = (TextView) findViewById(R.id.nomessage);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyUngentBuyActivity.this, UrgentDetailActivity.class);
				// Rows carry their id as a string, which is parsed to an int for the detail
				// screen.
				intent.putExtra("carid", Integer.parseInt(list.get(position).getId()));
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});

		// Side-slip actions map a row position to its id. Bump sends a refresh request, edit
		// fetches the detail and opens the editor from the reply, and delete sends a delete
		// request and remembers the position.
		adapter.setSideslipListener(new UrgentListAdapter.Sideslip() {

			@Override
			public void refershitem(int positon) {
				refresh(Integer.parseInt(list.get(positon).getId()));

			}

			@Override
			public void edititem(int positon) {
				getdetail(Integer.parseInt(list.get(positon).getId()));

			}

			@Override
			public void deleteitem(int positon) {
				delete(Integer.parseInt(list.get(positon).getId()));
				deleteid = positon;
			}
		});
		mypulltorefresh = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mypulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mypulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Resets to page 1 and ends the refresh indicator at once, without waiting for the
				// reply.
				intCurrentPage = 1;
				getdata(intCurrentPage);
				pullrefearsh = true;
				mypulltorefresh.onRefreshComplete();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The last page is totalCount / pageSize + 1 with integer division. With 25 rows
				// and a page size of 10 it is 3, so page 2 loads normally, while page 3 loads and
				// turns pull-up off.
				intCurrentPage++;
				if (intTotalCount / intPageSize + 1 > intCurrentPage) {
					getdata(intCurrentPage);
				} else if (intTotalCount / intPageSize + 1 == intCurrentPage) {
					getdata(intCurrentPage);
					mypulltorefresh.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
				}
				mypulltorefresh.onRefreshComplete();
			}

		});
	}

	@Override
	public void switchModel(BaseModel model) {
		if (model != null) {
			if (model instanceof GetMyUrgentListModel) {

				// The server's paging values replace the local ones, so the next pull-up counts
				// from the page the server reports.
				pageTableMessage = (PageTableMessage) model.getPage();
				intCurrentPage = pageTableMessage.getCurrentPage();
				intTotalCount = pageTableMessage.getTotalCount();
				intPageSize = pageTableMessage.getPageSize();
				List<UrgentEntity> mylist = (List<UrgentEntity>) model.getResult();
				// An empty page shows the empty message; an empty first page also clears the list.
				// The pull mode stays as it was.
				if (mylist.size() == 0) {
					if (intCurrentPage == 1) {
						list.clear();
					}
					nomessage.setVisibility(View.VISIBLE);
				} else {
					nomessage.setVisibility(View.GONE);
					// a short page means there is nothing more to load
					if (mylist.size() < intPageSize) {
						mypulltorefresh.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
					} else {
						mypulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
					}
					// Page 1 replaces the list and later pages append to it.
					if (intCurrentPage == 1) {
						list.clear();
						list.addAll(mylist);
					} else {
						list.addAll(mylist);
					}
					adapter.setmessage(list);
				}
				adapter.setmessage(list);
			}
			if (model instanceof RefreshUrgentModel) {
				ResponseMessage mess = (ResponseMessage) model.getResult();
				if (mess != null) {
					// A successful bump reloads page 1 so the new order shows; a failure shows the
					// server's message.
					if (mess.getSucc().equals("true")) {
						Toast.makeText(this, "已经刷新", Toast.LENGTH_SHORT).show();
						getdata(1);
					} else {
						Toast.makeText(this, mess.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
			if (model instanceof DeleteUrgentListModel) {
				ResponseMessage mess = (ResponseMessage) model.getResult();
				if (mess != null) {
					if (mess.getSucc().equals("true")) {
						Toast.makeText(this, "已经删除", Toast.LENGTH_SHORT).show();
						// The list is changed locally instead of being reloaded, so deleteid must
						// still point at the deleted row.
						list.remove(deleteid);
						adapter.setmessage(list);
					} else {
						Toast.makeText(this, mess.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
			if (model instanceof GetUrgentDetailModel) {
				UrgentEntity entity = (UrgentEntity) model.getResult();
				if (entity != null) {
					// The detail entity travels inside a Bundle under "mess", with "where" set to
					// "edit" so the publish screen opens for editing; the plain publish button
					// sends only the type.
					Intent editintent = new Intent(this, UrgentPublicActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("mess", entity);
					editintent.putExtra("bundle", bundle);
					editintent.putExtra("type", type);
					editintent.putExtra("where", "edit");
					startActivity(editintent);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publiccar:
			Intent jintent = new Intent(this, UrgentPublicActivity.class);
			jintent.putExtra("type", type);
			startActivity(jintent);
			break;
		case R.id.urgent_left:
			finish();
			break;
		}
	}

	/**
	 * Every list request asks for the "my" listings of this activity's type.
	 */
	public void getdata(int page) {
		GetMyUrgentListModel model = new GetMyUrgentListModel(type, page, "my");
		HttpDataRequest.request(model, handler);
	}

	public void refresh(int carid) {
		RefreshUrgentModel model = new RefreshUrgentModel(carid);
		HttpDataRequest.request(model, handler);
	}

	public void delete(int carid) {
		DeleteUrgentListModel model = new DeleteUrgentListModel(carid);
		HttpDataRequest.request(model, handler);
	}

	public void getdetail(int carid) {
		GetUrgentDetailModel model = new GetUrgentDetailModel(carid);
		HttpDataRequest.request(model, handler);
	}
}
