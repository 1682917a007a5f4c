/*
 * Shows a consultant's profile page: a header filled from the user-detail reply, and one list that
 * switches between on-sale cars, urgent-buy posts and urgent-sell posts according to choosetype.
 * Every fetch goes through HttpDataRequest with the activity's handler, and the replies come back
 * in switchModel. switchModel matches each reply type against the current tab, merges its pages
 * into listMessages or urgentlist, and sets the pull-to-refresh mode from the page counts. The
 * paging fields are shared by all three tabs and are overwritten by each accepted reply. The
 * preferential tile opens the broker screen instead of switching the list.
 */
package symeto.application.cheyuanwang.activity.consultant;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.CarDetailActivity;
import symeto.application.cheyuanwang.activity.ShareActivity;
import symeto.application.cheyuanwang.activity.UrgentDetailActivity;
import symeto.application.cheyuanwang.adapter.ConsultantUrgentlistAdapter;
import symeto.application.cheyuanwang.adapter.DefaultAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.entity.PageTableMessage;
import symeto.application.cheyuanwang.entity.UrgentEntity;
import symeto.application.cheyuanwang.entity.UserDetailEntity;
import symeto.application.cheyuanwang.model.GeConsultantRecommendModel;
import symeto.application.cheyuanwang.model.GetConsultantUrgentListModel;
import symeto.application.cheyuanwang.model.GetUserDetailModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.view.NoScrollListView;
import symeto.application.cheyuanwang.view.RoundImageView;

/**
 * 顾问个人首页
 * 
 */

public class ConsultantDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private PullToRefreshScrollView mypulltorefresh;
	private NoScrollListView listview;
	private DefaultAdapter adapter;
	private ConsultantUrgentlistAdapter urgentbuyadapter, urgentselladapter;
	private List<DefaultDataMessage> listMessages;
	private List<UrgentEntity> urgentlist;
	private RoundImageView userpic;
	private ImageView topbackpic, fanhui, share, turnicon;
	private TextView username, usermessage, datainfo, renzheng, onoffertext,
			preferentialtext, ungertselltext, urgentbuytext, text1, text2,text3;
	private LinearLayout onofferlayout, preferentiallayout, urgentbuylayout,
			urgentselllayout, phone;
	private RelativeLayout userlayout;
	/**
	 * choosetype also decides which replies switchModel accepts and which adapter onItemClick
	 * consults. It starts at 1, so the on-sale request sent from onCreate is accepted.
	 */
	private int choosetype = 1;// 1为在售车源 2为急购求购 3为急售出售
	// 分页
	protected PageTableMessage pageTableMessage;
	// 当前页
	protected int intCurrentPage;
	// 总条目
	protected int intTotalCount;
	// 每页的条数
	protected int intPageSize = 10;
	// 图片加载
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private String uid;
	private UserDetailEntity userdetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consultant);
		initview();
		inittop();
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		// switchModel handles each reply type on its own, so the list request and the profile
		// request do not wait on each other.
		getdata(1, uid);
		getuserdetail(uid);
		listview.setFocusable(false);
		listview.setOnItemClickListener(this);
	}

	private void inittop() {
		topbackpic = (ImageView) findViewById(R.id.toppic);
		userpic = (RoundImageView) findViewById(R.id.usericon);
		username = (TextView) findViewById(R.id.username);
		usermessage = (TextView) findViewById(R.id.usermessage);
		userlayout = (RelativeLayout) findViewById(R.id.userlayout);
		onofferlayout = (LinearLayout) findViewById(R.id.onofferlayout);
		preferentiallayout = (LinearLayout) findViewById(R.id.preferential);
		urgentbuylayout = (LinearLayout) findViewById(R.id.urgentbuy);
		urgentselllayout = (LinearLayout) findViewById(R.id.urgentsell);
		onoffertext = (TextView) findViewById(R.id.onoffertext);
		preferentialtext = (TextView) findViewById(R.id.preferentialtext);
		urgentbuytext = (TextView) findViewById(R.id.urgentbuytext);
		ungertselltext = (TextView) findViewById(R.id.urgentselltext);
		renzheng = (TextView) findViewById(R.id.renzheng);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		datainfo = (TextView) findViewById(R.id.datainfo);
		fanhui = (ImageView) findViewById(R.id.fanhui);
		share = (ImageView) findViewById(R.id.share);
		phone = (LinearLayout) findViewById(R.id.tel);
		turnicon = (ImageView) findViewById(R.id.turnicon);
		turnicon.setVisibility(View.GONE);
		phone.setOnClickListener(this);
		fanhui.setVisibility(View.VISIBLE);
		share.setVisibility(View.VISIBLE);
		fanhui.setOnClickListener(this);
		share.setOnClickListener(this);
		onofferlayout.setOnClickListener(this);
		preferentiallayout.setOnClickListener(this);
		urgentbuylayout.setOnClickListener(this);
		urgentselllayout.setOnClickListener(this);
		// The on-sale tab starts highlighted to match the initial choosetype of 1.
		onoffertext.setTextColor(getResources().getColor(R.color.orange_back));
		text1.setTextColor(getResources().getColor(R.color.orange_back));
	}

	private void initview() {
		userdetail = new UserDetailEntity();
		listMessages = new ArrayList<DefaultDataMessage>();
		mypulltorefresh = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// The mode starts as BOTH, and switchModel narrows it to pull-down only once the last page
		// has been loaded.
		mypulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
		listview = (NoScrollListView) findViewById(R.id.noscrolllistview);
		urgentlist = new ArrayList<UrgentEntity>();
		adapter = new DefaultAdapter(this, listMessages, false);
		urgentbuyadapter = new ConsultantUrgentlistAdapter(this, 1);
		urgentselladapter = new ConsultantUrgentlistAdapter(this, 2);
		mypulltorefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A pull-down always reloads page 1 of the current tab. The reply then
						// reports page 1, which makes switchModel clear that tab's list before
						// adding rows.
						intCurrentPage = 1;
						if (choosetype == 1) {
							getdata(1, uid);
						}
						if (choosetype == 2) {
							geturgentlist("1", 1, uid);
						}
						if (choosetype == 3) {
							geturgentlist("2", 1, uid);
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// intCurrentPage is advanced before the request goes out, and it is
						// replaced by the page number the reply reports.
						intCurrentPage += 1;
						// With 25 items at 10 per page, 25 / 10 + 1 = 3. From page 1, a pull makes
						// intCurrentPage 2, and 3 > 2, so page 2 is fetched and both directions
						// stay on. The next pull makes it 3, which takes the equal branch. Any
						// larger page number fetches nothing.
						if ((intTotalCount / intPageSize) + 1 > intCurrentPage) {
							if (choosetype == 1) {
								getdata(intCurrentPage, uid);
							}
							if (choosetype == 2) {
								geturgentlist("1", intCurrentPage, uid);
							}
							if (choosetype == 3) {
								geturgentlist("2", intCurrentPage, uid);
							}
						} else if ((intTotalCount / intPageSize) + 1 == intCurrentPage) {
							if (choosetype == 1) {
								getdata(intCurrentPage, uid);
							}
							if (choosetype == 2) {
								geturgentlist("1", intCurrentPage, uid);
							}
							if (choosetype == 3) {
								geturgentlist("2", intCurrentPage, uid);
							}
							// Pull-up is turned off right after the last page is requested; the
							// reply's own check in switchModel then sets the mode again.
							mypulltorefresh.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
						}

					}
				});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void switchModel(BaseModel model) {
		if (model != null) {
			// A reply that comes after the user left the on-sale tab is dropped, so it can't replace
			// the urgent list.
			if (model instanceof GeConsultantRecommendModel && choosetype == 1) {
				// The page figures come from each accepted reply, so they describe whichever list
				// was last loaded.
				pageTableMessage = (PageTableMessage) model.getPage();
				intCurrentPage = pageTableMessage.getCurrentPage();
				intTotalCount = pageTableMessage.getTotalCount();
				intPageSize = pageTableMessage.getPageSize();
				List<DefaultDataMessage> message = (List<DefaultDataMessage>) model
						.getResult();
				// The on-sale adapter is attached again on each reply because the urgent tabs swap
				// their own adapters onto the same list view.
				listview.setAdapter(adapter);
				// An empty result shows the no-data text, which the tab clicks hide again. A null
				// result changes neither the list nor the refresh mode.
				if (message != null && message.size() == 0) {
					datainfo.setVisibility(View.VISIBLE);
				}
				if (message != null) {
					// A page-1 reply replaces the held rows, so a pull-down or a tab switch does
					// not append to old rows; later pages are appended.
					if (intCurrentPage == 1) {
						listMessages.clear();
					}
					listMessages.addAll(message);
					adapter.changeListData(listMessages);

					// More pages remain only when the rows counted so far fall short of the total
					// and this page was full. With 10 per page and 25 in total, page 2 with 10
					// rows gives 10 + 10 = 20, not 25, so both directions stay on. Page 3 with 5
					// rows gives 20 + 5 = 25, so pull-up is turned off and the adapter shows its
					// footer.
					if (!(((intPageSize * (intCurrentPage - 1)) + message
							.size()) == intTotalCount) && message.size() >= intPageSize) {
						mypulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						mypulltorefresh
								.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
						adapter.setfootviewshow();
					}
				}
			}
			// Buy and sell share urgentlist, so only a reply for the selected tab is used: server
			// type "1" for choosetype 2, "2" for choosetype 3.
			if (model instanceof GetConsultantUrgentListModel
					&& ((GetConsultantUrgentListModel) model).getType().equals(String.valueOf(choosetype - 1))) {
				pageTableMessage = (PageTableMessage) model.getPage();
				intCurrentPage = pageTableMessage.getCurrentPage();
				intTotalCount = pageTableMessage.getTotalCount();
				intPageSize = pageTableMessage.getPageSize();
				List<UrgentEntity> message = (List<UrgentEntity>) model
						.getResult();
				if (message != null && message.size() == 0) {
					datainfo.setVisibility(View.VISIBLE);
				}
				if (message != null) {
					// Both urgent tabs fill the one urgentlist, so a page-1 reply for either tab
					// discards the other tab's rows.
					if (intCurrentPage == 1) {
						urgentlist.clear();
					}
					urgentlist.addAll(message);
					// The adapter that matches the tab is attached: the buy adapter was built with
					// 1 and the sell adapter with 2, and both read the same urgentlist.
					if (choosetype == 2) {
						listview.setAdapter(urgentbuyadapter);
						urgentbuyadapter.changeListData(urgentlist);
					}
					if (choosetype == 3) {
						listview.setAdapter(urgentselladapter);
						urgentselladapter.changeListData(urgentlist);
					}
					// Same paging rule as the on-sale list, except that no footer is shown when
					// the last page arrives.
					if (!(((intPageSize * (intCurrentPage - 1)) + message
							.size()) == intTotalCount) && message.size() >= intPageSize) {
						mypulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						mypulltorefresh
								.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
					}
				}
			}
			// A missing profile keeps the entity held so far, so the buttons can still read it.
			if (model instanceof GetUserDetailModel && model.getResult() != null) {
				userdetail = (UserDetailEntity) model.getResult();
				setuserdetaildata(userdetail);
			}
			// Any non-null reply ends a running refresh gesture, including a reply this screen
			// drops because it belongs to another tab.
			if (mypulltorefresh.isRefreshing()) {
				mypulltorefresh.onRefreshComplete();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			Intent shareintent=new Intent(ConsultantDetailActivity.this, ShareActivity.class);
			Bundle bundle=new Bundle();
			// Before the profile reply arrives, userdetail is the empty entity created in
			// initview, so the share screen gets whatever getShare returns on it.
			bundle.putSerializable("share", userdetail.getShare());
			shareintent.putExtra("bundle", bundle);
			startActivity(shareintent);
			break;
		case R.id.tel:
			// A missing or zero-length number, as before the profile arrives, shows the toast
			// instead of dialing.
			if (userdetail.getMobilephone() != null && userdetail.getMobilephone().length()>0) {
				Intent telintent=new Intent(Intent.ACTION_CALL);
				telintent.setData(Uri.parse("tel:"+userdetail.getMobilephone()));
				startActivity(telintent);
			}else {
				Toast.makeText(ConsultantDetailActivity.this, "未公布电话", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.fanhui:
			finish();
			break;
		case R.id.onofferlayout:
			datainfo.setVisibility(View.GONE);
			// Tapping the tab that is already selected only recolors the labels. A new tab
			// requests its page 1 and then stores choosetype, which switchModel compares each
			// reply against.
			if (choosetype != 1) {
				getdata(1, uid);
				choosetype = 1;
			}
			onoffertext.setTextColor(getResources().getColor(
					R.color.orange_back));
			text1.setTextColor(getResources().getColor(R.color.orange_back));
			urgentbuytext.setTextColor(getResources().getColor(
					R.color.text_color));
			text2.setTextColor(getResources().getColor(R.color.text_color));
			ungertselltext
					.setTextColor(getResources().getColor(R.color.text_color));
			text3.setTextColor(getResources().getColor(R.color.text_color));
			break;
		case R.id.preferential:
			// The broker screen receives this uid and the profile's phone, which it treats as
			// unpublished when null, as it is before the profile loads.
			Intent borkerintent=new Intent(ConsultantDetailActivity.this, ConsultantBorkerActivity.class);
			borkerintent.putExtra("uid", uid);
			borkerintent.putExtra("tel", userdetail.getMobilephone());
			startActivity(borkerintent);
			break;
		case R.id.urgentbuy:
			datainfo.setVisibility(View.GONE);
			if (choosetype != 2) {
				// The request goes out before choosetype becomes 2; switchModel accepts the reply
				// only while choosetype is still 2 at that point.
				geturgentlist("1", 1, uid);
				choosetype = 2;
			}
			urgentbuytext
					.setTextColor(getResources().getColor(R.color.orange_back));
			text2.setTextColor(getResources().getColor(R.color.orange_back));
			onoffertext.setTextColor(getResources()
					.getColor(R.color.text_color));
			text1.setTextColor(getResources().getColor(R.color.text_color));
			ungertselltext
					.setTextColor(getResources().getColor(R.color.text_color));
			text3.setTextColor(getResources().getColor(R.color.text_color));
			break;
		case R.id.urgentsell:
			datainfo.setVisibility(View.GONE);
			if (choosetype != 3) {
				// As with urgent-buy, the reply for type "2" is accepted only while choosetype is
				// 3.
				geturgentlist("2", 1, uid);
				choosetype = 3;
			}
			ungertselltext.setTextColor(getResources().getColor(
					R.color.orange_back));
			text3.setTextColor(getResources().getColor(R.color.orange_back));
			onoffertext.setTextColor(getResources()
					.getColor(R.color.text_color));
			text1.setTextColor(getResources().getColor(R.color.text_color));
			urgentbuytext.setTextColor(getResources().getColor(
					R.color.text_color));
			text2.setTextColor(getResources().getColor(R.color.text_color));
			break;
		}
	}

	// 填充数据
	public void setuserdetaildata(UserDetailEntity userdetail) {
		onoffertext.setText(userdetail.getCarscount());
		preferentialtext.setText(userdetail.getCarseconomy());
		urgentbuytext.setText(userdetail.getBuycount());
		ungertselltext.setText(userdetail.getSellcount());
		imageLoader.displayImage(userdetail.getLogo(), userpic,
				Optionhelpler.getusericon());
		imageLoader.displayImage(userdetail.getShopbackground(), topbackpic,
				Optionhelpler.getbackicon());
		username.setText(userdetail.getNicname());
		// City and region are separated by a space, and the dealer by a tab.
		usermessage.setText(userdetail.getCity() + " " + userdetail.getRegion()
				+ "\t" + userdetail.getDealer());
		// "1" makes the verified badge visible and "0" grays its background. Any other value
		// leaves the badge as the layout sets it.
		if (userdetail.getIscheckagent().equals("1")) {
			renzheng.setVisibility(View.VISIBLE);
		} else if (userdetail.getIscheckagent().equals("0")) {
			renzheng.setBackgroundColor(getResources().getColor(R.color.gray_black));
		}
	}

	// 获取在售车源
	public void getdata(int page, String uid) {
		GeConsultantRecommendModel model = new GeConsultantRecommendModel(page,
				uid);
		// The reply reaches switchModel through the handler passed to HttpDataRequest.
		HttpDataRequest.request(model, handler);
	}

	// 急购求购和急售出售的数据获取
	public void geturgentlist(String type, int page, String uid) {
		GetConsultantUrgentListModel model = new GetConsultantUrgentListModel(
				type, page, uid);
		HttpDataRequest.request(model, handler);
	}

	// 顾问个人信息数据获取
	public void getuserdetail(String uid) {
		GetUserDetailModel model = new GetUserDetailModel(uid);
		HttpDataRequest.request(model, handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// On-sale rows open the car detail screen with this consultant's uid, parsed as an int, as
		// agentid. Rows the adapter reports as not clickable are ignored.
		if (choosetype == 1 && adapter.getclickable(position)) {
			Intent intent = new Intent(this, CarDetailActivity.class);
			intent.putExtra("id", listMessages.get(position).getId());
			intent.putExtra("agentid", Integer.parseInt(uid));
			startActivity(intent);
		}
		// Java precedence groups this test as: not the on-sale tab, and either the buy tab with a
		// clickable buy row or the sell tab with a clickable sell row. Both urgent tabs index the
		// shared urgentlist, whose ids must parse as ints.
		if (choosetype != 1 && ((choosetype == 2)
				&& urgentbuyadapter.getclickable(position)
				|| choosetype == 3 && urgentselladapter.getclickable(position))) {
			Intent intent = new Intent(this, UrgentDetailActivity.class);
			intent.putExtra("carid",
					Integer.parseInt(urgentlist.get(position).getId()));
			intent.putExtra("type", urgentlist.get(position).getType());
			startActivity(intent);
		}
	}
}
