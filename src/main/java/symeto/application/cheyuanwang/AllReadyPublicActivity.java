/*
 * Lists the user's cars in two tabs (type 1 and type 2), loading them page by page from the server
 * into one listMessages list that both adapters share. Every request goes through
 * HttpDataRequest.request with the inherited handler, and each response returns through
 * switchModel, which branches on the model's class. Swipe actions that take a row away first store
 * its position in clickid, and the matching success response removes that row. Pull-down reloads
 * page 1. Pull-up requests the next page until the last page computed from intTotalCount and
 * intPageSize.
 */
package symeto.application.cheyuanwang;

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

import symeto.application.cheyuanwang.activity.CarDetailActivity;
import symeto.application.cheyuanwang.activity.fabu.ReleaseCarActivity;
import symeto.application.cheyuanwang.adapter.AlreadyPublicAdapter;
import symeto.application.cheyuanwang.adapter.AlreadySellAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CarDetailMessage;
import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.entity.PageTableMessage;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.model.CarDetailModel;
import symeto.application.cheyuanwang.model.DeleteSellModel;
import symeto.application.cheyuanwang.model.GetAlreadyPublicListModel;
import symeto.application.cheyuanwang.model.RefreshCarModel;
import symeto.application.cheyuanwang.model.SetNoSellModel;
import symeto.application.cheyuanwang.model.SetSellModel;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.view.SlideNoScrollListView;

public class AllReadyPublicActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private SlideNoScrollListView listview;
	private AlreadyPublicAdapter adapter;
	private AlreadySellAdapter selladapter;
	private LinearLayout back;
	private LinearLayout titlename;
	private PullToRefreshScrollView mypulltorefresh;
	private TextView publiccar;
	private TextView nomessage;
	/**
	 * Position of the row whose sell-state or delete request is pending. The success branches in
	 * switchModel remove listMessages at this index.
	 */
	private int clickid;

	protected PageTableMessage pageTableMessage;  
	/**
	 * Stays 10 only until the first non-empty page response replaces it with the server's page
	 * size.
	 */
	protected int intPageSize = 10;// 每页显示个数  
	/**
	 * The page last asked for; a page response sets it again from the server's page data.
	 */
	protected int intCurrentPage;  
	/**
	 * Total row count reported by the server. Pull-up uses it with intPageSize to decide whether
	 * another page exists.
	 */
	protected int intTotalCount;
	/**
	 * Both adapters hold this same list. Switching tabs reloads page 1, which clears and refills
	 * it.
	 */
	private List<DefaultDataMessage> listMessages;
	private TextView yifabu, weifabu;
	//1-已发布 2-未发布
	private int type = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_ready_public);
		initview();
		// The first load is page 1 of tab type 1, matching the adapter set in initview.
		getdata(1);
	}

	private void initview() {
		listMessages = new ArrayList<DefaultDataMessage>();
		nomessage = (TextView) findViewById(R.id.nomessage);
		adapter = new AlreadyPublicAdapter(this, listMessages,1);
		titlename = (LinearLayout) findViewById(R.id.titlename);
		selladapter = new AlreadySellAdapter(this, listMessages);
		back = (LinearLayout) findViewById(R.id.al_result_return);
		publiccar = (TextView) findViewById(R.id.publiccar);
		back.setOnClickListener(this);
		yifabu = (TextView) findViewById(R.id.altext1);
		weifabu = (TextView) findViewById(R.id.altext2);
		yifabu.setOnClickListener(this);
		weifabu.setOnClickListener(this);
		mypulltorefresh = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		listview = (SlideNoScrollListView) findViewById(R.id.alreadypubliclist);
		// The tab 1 adapter is shown first because type starts at 1.
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		publiccar.setOnClickListener(this);

		// Tab 2 row actions. Delete sends DeleteSellModel and setsell sends SetNoSellModel; both
		// record the position first so the response removes the right row.
		selladapter.setSideslipListener(new AlreadySellAdapter.selSideslip() {

			@Override
			public void deleteitem(int positon) {
				clickid = positon;
				deletesell(listMessages.get(positon).getId());
			}

			@Override
			public void setsell(int positon) {
				clickid = positon;
				setnosell(listMessages.get(positon).getId());
			}
		});
		// Tab 1 row actions. Refresh sends RefreshCarModel. Edit fetches the car detail, and
		// switchModel then opens the editor. deleteitem sends SetSellModel rather than a delete.
		adapter.setSideslipListener(new AlreadyPublicAdapter.puSideslip() {

			@Override
			public void refershitem(int positon) {
				refresh(listMessages.get(positon).getId());

			}

			@Override
			public void edititem(int positon) {
				CarDetailModel model = new CarDetailModel(listMessages.get(
						positon).getId());
				HttpDataRequest.request(model, handler);
			}

			@Override
			public void deleteitem(int positon) {
				setsell(listMessages.get(positon).getId());
				clickid = positon;
			}
		});
		mypulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mypulltorefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// getdata sets intCurrentPage again, so this assignment only restates page
						// 1.
						intCurrentPage = 1;
						getdata(intCurrentPage);
						mypulltorefresh.onRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						intCurrentPage++;
						// With 25 rows and a page size of 10, the last page is 25/10+1 = 3.
						// Pulling from page 1 loads page 2. The next pull loads page 3 and turns
						// off pull-up. With exactly 20 rows the same formula gives 3, so an empty
						// page 3 is requested and the loaded rows are kept. Past the last page
						// nothing is requested, but intCurrentPage stays incremented.
						if (intTotalCount / intPageSize + 1 > intCurrentPage) { // 判断总页数是否大于当前页，大于则加载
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
			if (model instanceof GetAlreadyPublicListModel) {
				// For list requests, the model's result is the page's rows.
				List<DefaultDataMessage> mylist = (List<DefaultDataMessage>) model.getResult();
				System.out.println("list" + mylist.size());

				// An empty first page clears the list; an empty later page keeps the rows already
				// loaded. Both leave the paging fields as they were.
				if (mylist.size() == 0) {
					if (intCurrentPage == 1) {
						listMessages.clear();
						nomessage.setVisibility(View.VISIBLE);
					}
				} else {
					nomessage.setVisibility(View.GONE);
					// Only a non-empty page updates the paging fields, and it takes all three from
					// the server's page data.
					pageTableMessage = (PageTableMessage) model.getPage();
					intCurrentPage = pageTableMessage.getCurrentPage();
					intTotalCount = pageTableMessage.getTotalCount();
					intPageSize = pageTableMessage.getPageSize();
					// Page 1 replaces the list; any later page is appended.
					if (intCurrentPage == 1)
						listMessages.clear();
					listMessages.addAll(mylist);
					adapter.setmessage(listMessages);
					selladapter.setmessage(listMessages);
					// A short page (7 rows when the page size is 10), or one holding the whole
					// total, is treated as the last page. Pull-up is then disabled and both
					// adapters show their footer.
					if (mylist.size() < intPageSize
							|| mylist.size() == intTotalCount) {
						mypulltorefresh.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
						adapter.setfootviewshow();
						selladapter.setfootviewshow();
					} else {
						mypulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
					}

				}
				// Pushes the list again so that an empty first page, which cleared the list above,
				// also refreshes the rows on screen.
				adapter.setmessage(listMessages);
				selladapter.setmessage(listMessages);

			}
			// Tab 1 "set sold" reply. On success the clickid row leaves the tab 1 list; on failure
			// the server's message is shown.
			if (model instanceof SetSellModel) {
				ResponseMessage mess = (ResponseMessage) model.getResult();
				if (mess != null) {
					if (mess.getSucc().equals("true")) {
						Toast.makeText(AllReadyPublicActivity.this, "已经置为售出",
								Toast.LENGTH_SHORT).show();
						listMessages.remove(clickid);
						adapter.setmessage(listMessages);
					} else {
						Toast.makeText(AllReadyPublicActivity.this,
								mess.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
			// A successful refresh reloads from page 1 rather than editing a single row.
			if (model instanceof RefreshCarModel) {
				ResponseMessage mess = (ResponseMessage) model.getResult();
				if (mess != null) {
					if (mess.getSucc().equals("true")) {
						Toast.makeText(AllReadyPublicActivity.this, "已经刷新",
								Toast.LENGTH_SHORT).show();
						getdata(1);
					} else {
						Toast.makeText(AllReadyPublicActivity.this,
								mess.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}

			}

			// Tab 2 reply. On success the clickid row is removed and the tab 2 adapter is updated.
			if (model instanceof SetNoSellModel) {
				ResponseMessage mess = (ResponseMessage) model.getResult();
				if (mess != null) {
					if (mess.getSucc().equals("true")) {
						Toast.makeText(AllReadyPublicActivity.this, "已经置为未售出",
								Toast.LENGTH_SHORT).show();
						listMessages.remove(clickid);
						selladapter.setmessage(listMessages);
					} else {
						Toast.makeText(AllReadyPublicActivity.this,
								mess.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}

			}

			// The detail fetched by the edit action opens ReleaseCarActivity in "edit" mode with
			// request code 100. onActivityResult reloads the list when the editor reports success.
			if (model instanceof CarDetailModel) {
				CarDetailMessage mess = (CarDetailMessage) model.getResult();
				if (mess != null) {
					Intent intent = new Intent(this, ReleaseCarActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("detail", mess);
					intent.putExtra("bundle", bundle);
					intent.putExtra("where", "edit");
					startActivityForResult(intent, 100);
				}
			}

			if (model instanceof DeleteSellModel) {
				ResponseMessage mess = (ResponseMessage) model.getResult();
				if (mess != null) {
					if (mess.getSucc().equals("true")) {
						Toast.makeText(AllReadyPublicActivity.this, "已删除",
								Toast.LENGTH_SHORT).show();
						listMessages.remove(clickid);
						selladapter.setmessage(listMessages);
					} else {
						Toast.makeText(AllReadyPublicActivity.this,
								mess.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked: any returning activity whose "result" extra is "true"
		// triggers a reload of page 1.
		if (data != null) {
			String result = data.getStringExtra("result");
			if (result != null && result.equals("true"))
				getdata(1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.al_result_return:
			finish();
			break;
		// type is set before getdata because getdata sends it with the request. The adapter is
		// then swapped to match the tab.
		case R.id.altext1:
			type = 1;
			getdata(1);
			yifabu.setTextColor(getResources().getColor(R.color.white));
			weifabu
					.setTextColor(getResources().getColor(R.color.orange_back));
			titlename.setBackgroundResource(R.drawable.register1);
			listview.setAdapter(adapter);
			break;
		case R.id.altext2:
			type = 2;
			getdata(1);
			yifabu
					.setTextColor(getResources().getColor(R.color.orange_back));
			weifabu.setTextColor(getResources().getColor(R.color.white));
			titlename.setBackgroundResource(R.drawable.register2);
			listview.setAdapter(selladapter);
			break;
		case R.id.publiccar:
			Intent intent = new Intent(this, ReleaseCarActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets intCurrentPage before sending, so switchModel can tell whether an empty response was
	 * page 1. The uid is read from FinalContent.userinfo, which must be non-null here.
	 */
	public void getdata(int page) {
		intCurrentPage = page;
		GetAlreadyPublicListModel model = new GetAlreadyPublicListModel(page,
				type, FinalContent.userinfo.getUid());
		HttpDataRequest.request(model, handler);
	}

	public void setsell(int carid) {
		SetSellModel model = new SetSellModel(carid);
		HttpDataRequest.request(model, handler);
	}

	public void refresh(int carid) {
		RefreshCarModel model = new RefreshCarModel(carid);
		HttpDataRequest.request(model, handler);
	}

	public void setnosell(int carid) {
		SetNoSellModel model = new SetNoSellModel(carid);
		HttpDataRequest.request(model, handler);
	}

	public void deletesell(int carid) {
		DeleteSellModel model = new DeleteSellModel(carid);
		HttpDataRequest.request(model, handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row opens CarDetailActivity only when the current tab's adapter reports it clickable.
		// The uid string is parsed to an int, and Integer.parseInt throws NumberFormatException if
		// it is not numeric.
		if (type == 1 && adapter.getclickable(position)) {
		Intent intent = new Intent (this ,CarDetailActivity.class);
		intent.putExtra("id", listMessages.get(position).getId());
		intent.putExtra("agentid", Integer.parseInt(listMessages.get(position).getUid()));
		startActivity(intent);
		}
		if(type == 2 && selladapter.getclickable(position)){
			Intent intent = new Intent (this ,CarDetailActivity.class);
			intent.putExtra("id", listMessages.get(position).getId());
			intent.putExtra("agentid", Integer.parseInt(listMessages.get(position).getUid()));
			startActivity(intent);
			
		}
		
	}
}
