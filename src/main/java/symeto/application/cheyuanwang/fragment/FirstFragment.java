/*
 * Drives the home screen: it fills three option grids (model, price, brand) from the global option
 * list, shows the dealer and car counters, and turns clicks into launched screens or search
 * filters handed to the host MainPageActivity. Network replies come back through handleCallBack,
 * and switchModel picks the work by model type: counters, city lookup or a refreshed option list.
 * The current city lives in cid and cname. That city is set from a located-city event, from the
 * city picker result, or from setFilterChooseMessage, and most filters and consultant screens read
 * it. onCreateView must run initframent before initdata, because initdata binds adapters to the
 * grids that initframent looks up.
 */
package symeto.application.cheyuanwang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.AssessmentActivity;
import symeto.application.cheyuanwang.HelpCenotActivity;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.SearchCarActivity;
import symeto.application.cheyuanwang.activity.ChooseCarTypeActivity;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.activity.MainUrgentListActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.activity.consultant.ConsultantBorkerActivity;
import symeto.application.cheyuanwang.activity.consultant.ConsultantlistActivity;
import symeto.application.cheyuanwang.activity.weizhang.IllegalQueryActivity;
import symeto.application.cheyuanwang.activity.xianqian.XianQian1Activity;
import symeto.application.cheyuanwang.adapter.MyBrandSimpleAdapter;
import symeto.application.cheyuanwang.adapter.MyPriceSimpleAdapter;
import symeto.application.cheyuanwang.adapter.MySimpleAdapter;
import symeto.application.cheyuanwang.base.BaseFragment;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.BrandEntity;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.GetCarIdEntity;
import symeto.application.cheyuanwang.entity.GpsEntity;
import symeto.application.cheyuanwang.entity.HomePageInfo;
import symeto.application.cheyuanwang.entity.OptionListMessage;
import symeto.application.cheyuanwang.entity.OptionMessage;
import symeto.application.cheyuanwang.model.GetCityIdModel;
import symeto.application.cheyuanwang.model.GetHomePageImfoModel;
import symeto.application.cheyuanwang.model.OptionListModel;
import symeto.application.cheyuanwang.util.BaiDuHelper;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.view.CenterEditText;
import symeto.application.cheyuanwang.view.NoScrollGrideWithLine;

public class FirstFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView allnum;
	private TextView already;
	private LinearLayout dingyeu;
	private LinearLayout message;
	private LinearLayout light;
	private LinearLayout pifa;
	private LinearLayout pinggu;
	private LinearLayout weizhang;
	private LinearLayout qianxi;
	private LinearLayout question;
	private NoScrollGrideWithLine carmodel;
	private NoScrollGrideWithLine carprice;
	private NoScrollGrideWithLine carbrand;
	private MySimpleAdapter modleadapter;
	private MyPriceSimpleAdapter priceadapter;
	private MyBrandSimpleAdapter brandadapter;
	private List<OptionMessage> modlelist;
	private List<OptionMessage> pricelist;
	private List<BrandEntity> brandlist;
	private TextView address;
	private RelativeLayout addresslayout;
	
	/**
	 * Request codes that tell onActivityResult whether a city pick or a brand pick came back.
	 */
	private final int CITYCODE = 100;
	/**
	 * City id as a string; "0" means no city is chosen yet, which the consultant and subscription
	 * buttons refuse. Filters parse it with Integer.parseInt.
	 */
	private String cid = "0";
	private CenterEditText search;
	private TextView consultant;
	private CenterEditText searchtext;
	private String cname;
	private MainPageActivity activity;
	private TextView add;
	private RelativeLayout morebrand;
	private final int BRAND = 200;
	/**
	 * Local copy of the located city, filled in switchModel when a GetCityIdModel reply arrives.
	 */
	private GpsEntity gpsentity;
	private TextView alreadyalltext;
	private PullToRefreshScrollView scrollview;
	/**
	 * The system recreates the fragment through this constructor; onCreateView then takes the host
	 * as activity.
	 */
	public FirstFragment() {
		super();
	}

	/**
	 * The activity passed here is replaced in onCreateView by the host returned from
	 * getActivity().
	 */
	public FirstFragment(MainPageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (MainPageActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_first, container, false);
		// Views must be looked up first, since initdata sets adapters on carmodel, carprice and
		// carbrand.
		initframent(view);
		initdata();
		// Given the address view, which receives the located city name.
		new BaiDuHelper(getActivity().getApplication(),
				address);
		gethomeinfo();
		// Registration lets onEventMainThread receive GpsEntity location events; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
		return view;

	}

	/**
	 * Rebuilds the three grid lists and adapters from FinalContent.optionlistmessage, both at
	 * start and after each option list reply. The model and price lists are filled only when the
	 * model list is non-empty; otherwise all three grids get empty lists.
	 */
	private void initdata() {
		modlelist = new ArrayList<OptionMessage>();
		pricelist = new ArrayList<OptionMessage>();
		brandlist = new ArrayList<BrandEntity>();
		if (FinalContent.optionlistmessage.getModel() != null
				&& FinalContent.optionlistmessage.getModel().size() > 0) {
			for (OptionMessage op : FinalContent.optionlistmessage.getModel()) {

				modlelist.add(op);
			}
			for (OptionMessage op : FinalContent.optionlistmessage.getPrice()) {

				pricelist.add(op);
			}

			brandlist = FinalContent.optionlistmessage.getBrand();
			// Drops the first and last model entries. With 5 models A..E, remove(0) leaves B..E (4
			// items), and remove(5-2=3) drops E, leaving B, C, D. Both calls use remove(int), so
			// they remove by index and not by object.
			modlelist.remove(0);
			modlelist
					.remove(FinalContent.optionlistmessage.getModel().size() - 2);
			// Only the first price entry is dropped; prices keep their last entry.
			pricelist.remove(0);

		}
		// onItemClick indexes these same lists by grid position, so adapter order and list order
		// must stay the same.
		modleadapter = new MySimpleAdapter(getActivity(), modlelist);
		priceadapter = new MyPriceSimpleAdapter(getActivity(), pricelist);
		brandadapter = new MyBrandSimpleAdapter(getActivity(), brandlist);
		carmodel.setAdapter(modleadapter);
		carprice.setAdapter(priceadapter);
		carbrand.setAdapter(brandadapter);
	}

	private void initframent(View view) {
		gpsentity = new GpsEntity();
		scrollview = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		
		// search and searchtext are found by the same id, so both fields point to one view and
		// both register the same click listener.
		search = (CenterEditText) view.findViewById(R.id.search_edit);
		address = (TextView) view.findViewById(R.id.title_address);
		consultant = (TextView) view.findViewById(R.id.consultant_text);
		add = (TextView) view.findViewById(R.id.addtext);
		allnum = (TextView) view.findViewById(R.id.allnumtext);
		already = (TextView) view.findViewById(R.id.alreadytext);
		dingyeu = (LinearLayout) view.findViewById(R.id.dingyuelayout);
		message = (LinearLayout) view.findViewById(R.id.messagelayout);
		light = (LinearLayout) view.findViewById(R.id.lightlayout);
		pifa = (LinearLayout) view.findViewById(R.id.pifalayout);
		pinggu = (LinearLayout) view.findViewById(R.id.pinggulayout);
		weizhang = (LinearLayout) view.findViewById(R.id.weizhanglayout);
		qianxi = (LinearLayout) view.findViewById(R.id.qianyilayout);
		question = (LinearLayout) view.findViewById(R.id.questionlayout);
		addresslayout = (RelativeLayout) view.findViewById(R.id.addresslayout);
		morebrand = (RelativeLayout) view.findViewById(R.id.morebrand);
		alreadyalltext = (TextView) view.findViewById(R.id.alreadyalltext);
		dingyeu.setOnClickListener(this);
		message.setOnClickListener(this);
		light.setOnClickListener(this);
		pifa.setOnClickListener(this);
		pinggu.setOnClickListener(this);
		weizhang.setOnClickListener(this);
		qianxi.setOnClickListener(this);
		question.setOnClickListener(this);
		addresslayout.setOnClickListener(this);
		consultant.setOnClickListener(this);
		search.setOnClickListener(this);
		morebrand.setOnClickListener(this);
		carmodel = (NoScrollGrideWithLine) view.findViewById(R.id.carmodle);
		carprice = (NoScrollGrideWithLine) view.findViewById(R.id.carprice);
		carbrand = (NoScrollGrideWithLine) view.findViewById(R.id.carbrand);
		searchtext = (CenterEditText) view.findViewById(R.id.search_edit);
		searchtext.setOnClickListener(this);
		// 设置不可获取焦点
		carmodel.setFocusable(false);
		carprice.setFocusable(false);
		carbrand.setFocusable(false);
		// 设置点击事件
		carmodel.setOnItemClickListener(this);
		carprice.setOnItemClickListener(this);
		carbrand.setOnItemClickListener(this);
		
		// Attaches the pull listener once, while the scroll view is being set up.
		pulltorefresh();
	}
	/**
	 * 下拉刷新
	 */
	public void pulltorefresh(){
		// A pull reloads both the option lists and the home counters; only the option list reply,
		// or its failure, ends the refresh.
		scrollview
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// 获取筛选选项列表
				HttpDataRequest.timerRequest(new OptionListModel(), handler);
				gethomeinfo();
				
			}
		});
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		// Wholesale listings open only for a logged-in user whose user type is not 1 and whose
		// check flag is 1. The filter is handed to the host activity together with the current
		// city id.
		case R.id.pifalayout:

			if(FinalContent.userinfo!=null&&FinalContent.userinfo.getUsertype() !=1&&FinalContent.userinfo.getIscheck()==1){
				System.out.println(FinalContent.userinfo !=null&&FinalContent.userinfo.getUsertype() !=1&&FinalContent.userinfo.getIscheck()==1);
				FilterChooseMessage filterChooseMessage=new FilterChooseMessage();
				filterChooseMessage.setIswholesale("1");
				filterChooseMessage.setCid(Integer.parseInt(cid));
				activity.setsearchcar(filterChooseMessage);
			}else{
				Toast.makeText(getActivity(),"您暂无权限查看批发车源",Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.addresslayout:
			// The picked city comes back in onActivityResult under CITYCODE.
			intent = new Intent(getActivity(), ChooseProviceActivity.class);
			intent.putExtra("where", "city");
			startActivityForResult(intent, CITYCODE);
			break;
		case R.id.search_edit:
			Intent serchintent = new Intent(getActivity(),
					SearchCarActivity.class);
			serchintent.putExtra("cid", cid);
			startActivity(serchintent);
			break;
		case R.id.consultant_text:

			// A null cid or "0" means no city has been chosen, so the consultant list is not
			// opened.
			if (cid == null || cid.equals("0")) {
				Toast.makeText(getActivity(), "请先选择城市", Toast.LENGTH_SHORT)
						.show();
			} else {
				System.out.println("cid" + cid);
				Intent intents = new Intent(getActivity(),
						ConsultantlistActivity.class);
				intents.putExtra("cname", cname);
				intents.putExtra("cid", cid);
				startActivity(intents);
			}

			break;
		// Opens the same consultant list with the same city check as consultant_text.
		case R.id.dingyuelayout:
			if (cid == null || cid.equals("0")) {
				Toast.makeText(getActivity(), "请先选择城市", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent cintent = new Intent(getActivity(),
						ConsultantlistActivity.class);
				cintent.putExtra("cname", cname);
				cintent.putExtra("cid", cid);
				startActivity(cintent);
			}
			break;
		case R.id.messagelayout:

			// Uses the same user type and check flag test as the wholesale entry, then passes the
			// user's id and phone to the broker screen.
			if(FinalContent.userinfo!=null&&FinalContent.userinfo.getUsertype() !=1&&FinalContent.userinfo.getIscheck()==1){
				Intent borkerintent = new Intent(getActivity(),
						ConsultantBorkerActivity.class);
				borkerintent.putExtra("uid", FinalContent.userinfo.getUid());
				borkerintent.putExtra("tel", FinalContent.userinfo.getMobilephone());
				startActivity(borkerintent);
			}else{
				Toast.makeText(getActivity(),"您暂无权限查看批发车源",Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.lightlayout:
			Intent liintent = new Intent(getActivity(),
					MainUrgentListActivity.class);
			startActivity(liintent);
			break;

		case R.id.pinggulayout:
			Intent assintent = new Intent(getActivity(),
					AssessmentActivity.class);
			startActivity(assintent);
			break;
		case R.id.weizhanglayout:
			Intent illegalintent = new Intent(getActivity(),
					IllegalQueryActivity.class);
			startActivity(illegalintent);
			break;
		case R.id.qianyilayout:
			Intent qianintent = new Intent(getActivity(),
					XianQian1Activity.class);
			startActivity(qianintent);
			break;
		case R.id.questionlayout:
			Intent qestionintent = new Intent(getActivity(),
					HelpCenotActivity.class);
			startActivity(qestionintent);
			break;
		case R.id.morebrand:
			// The chosen brand comes back in onActivityResult under BRAND.
			Intent moreintent = new Intent(getActivity(),
					ChooseCarTypeActivity.class);
			moreintent.putExtra("where", "morebrand");
			startActivityForResult(moreintent, BRAND);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Without data the city is left unchanged and only a toast is shown.
		case CITYCODE:
			if (data != null) {
				// Result code 300 means the located city was picked. Its id is taken from
				// FinalContent.gps, not from the intent, and the province is passed as 0.
				if (resultCode == 300) {
					String cityname = data.getStringExtra("cityname");
					cid = FinalContent.gps.getCid();
					cname = cityname;
					activity.setsearchcaraddress(cityname, 0,
							Integer.parseInt(cid));
					address.setText(cityname);
				} else {
					String proviceid = data.getStringExtra("proviceid");
					String cityname = data.getStringExtra("cityname");
					// Other result codes carry the city id in the intent. The city is also stored
					// through MainPageActivity.setcid, and a missing province id is sent as 0.
					cid = data.getStringExtra("cityid");
					cname = cityname;
					MainPageActivity.setcid(cid, cname);
					if (proviceid != null) {
						activity.setsearchcaraddress(cityname,
								Integer.parseInt(proviceid),
								Integer.parseInt(cid));
					} else {
						activity.setsearchcaraddress(cityname, 0,
								Integer.parseInt(cid));
					}
					address.setText(cityname);
				}

			} else {
				Toast.makeText(getActivity(), "未选择城市", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case BRAND:
			if (data != null) {
				data.getExtras().getString(
						"SubSearchCarName");
				// The brand id travels as "SubCarId". Its name goes into filter slot 0, the same
				// slot onItemClick uses for brands.
				int bandid = data.getExtras().getInt("SubCarId");
				String carname = data.getExtras().getString("CarName");
				System.out.println("name" + carname);
				FilterChooseMessage filterChooseMessage = new FilterChooseMessage();
				filterChooseMessage.setBrand(bandid);
				activity.setsearchcar(filterChooseMessage);
				FilterChooseMessage.filtersArray[0]=carname;
			} else {
				Toast.makeText(getActivity(), "您没有选择车型", Toast.LENGTH_SHORT)
						.show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Left empty; the pull on the scroll view is handled by the listener set in pulltorefresh.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel model = null;
		// msg.obj may be null or the no-connection string, and then model stays null. In that case
		// neither instanceof test matches, and switchModel does nothing.
		if (msg.obj != null && !msg.obj.equals("无网络连接")) {
			model = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		// what 0 is a failed request and what 1 a successful reply.
		case 0:
			Toast.makeText(getActivity(), "您当前的网络不稳定，请重试",
					Toast.LENGTH_LONG).show();
			// A failed option list request ends the pull as its reply would.
			if (model instanceof OptionListModel) {
				scrollview.onRefreshComplete();
			}
			break;
		case 1:
			switchModel(model);

			break;

		default:
			break;
		}
	}

	/**
	 * Each reply type is matched by instanceof, so exactly one of the three blocks runs for a
	 * known model.
	 */
	private void switchModel(BaseModel model) {
		if (model != null) {
			if (model instanceof GetHomePageImfoModel) {

				HomePageInfo info = (HomePageInfo) model.getResult();

				if (info != null) {
					// The total car count is shown as is. The second line joins today's new and
					// sold counts, and the third joins the registered dealer and certified broker
					// counts.
					allnum.setText(info.getCountcar());
					already.setText("今日新增" + info.getNewcar()+ "辆,"+"今日售出" +info.getSellcar()+ "辆");
					alreadyalltext.setText("共有注册车商" + info.getCountdealer()+ "家,"+"认证经纪人" + info.getCheackdealer()+"人");
				}

			}
			// 根据城市名获取城市编码
			if (model instanceof GetCityIdModel) {
				// The looked-up city is written to the local gpsentity, the global
				// FinalContent.gps, and the current cid and cname. Then it is sent to the host
				// activity with province 0.
				GetCarIdEntity mess = (GetCarIdEntity) model.getResult();
				gpsentity.setCid(mess.getList().getCity_id());
				gpsentity.setCname(mess.getList().getCity_name());
				FinalContent.gps.setCid(mess.getList().getCity_id());
				FinalContent.gps.setCname(mess.getList().getCity_name());
				FinalContent.gps.setShortname(mess.getList().getShort_name());
				cname = mess.getList().getCity_name();
				cid = "" + mess.getList().getCity_id();
				activity.setsearchcaraddress(mess.getList().getCity_name(), 0,
						Integer.parseInt(cid));
			}
			if (model instanceof OptionListModel) {
				// The pull ends when the option list arrives, even if its result is null. Only a
				// non-null result replaces the global list and rebuilds the grids.
				scrollview.onRefreshComplete();
				if (model.getResult() != null) {
					FinalContent.optionlistmessage = (OptionListMessage) model
							.getResult();
					initdata();
				}

			}

		}
	}

	// -----------------getMehtod-------------------
	public void gethomeinfo() {
		// The reply arrives in handleCallBack and is handled by switchModel as a
		// GetHomePageImfoModel.
		HttpDataRequest.request(new GetHomePageImfoModel(), handler);
	}

	// 定位事件接收，去掉城市名最后一个字后查询城市编码
	public void onEventMainThread(GpsEntity event) {
		// A five-character name is sent as its first four characters. The GetCityIdModel reply
		// then sets the current city in switchModel.
		getcityid(event.getCname()
				.substring(0, event.getCname().length() - 1));
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void getcityid(String city) {
		HttpDataRequest.request(new GetCityIdModel(city), handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FilterChooseMessage filterChooseMessage = new FilterChooseMessage();
		switch (parent.getId()) {
		case R.id.carmodle:
			// Each grid click builds a new filter with the current city and the clicked entry's
			// id. The entry's name goes into a fixed filter slot: 0 for brand, 1 for price, 2 for
			// model.
			filterChooseMessage.setCid(Integer.parseInt(cid));
			filterChooseMessage.setModel(modlelist.get(position).getId());
			activity.setsearchcar(filterChooseMessage);
			FilterChooseMessage.filtersArray[2]=modlelist.get(position).getName();
			break;
		case R.id.carprice:
			filterChooseMessage.setCid(Integer.parseInt(cid));
			filterChooseMessage.setPrice(pricelist.get(position).getId());
			activity.setsearchcar(filterChooseMessage);
			FilterChooseMessage.filtersArray[1]=pricelist.get(position).getName();
			break;
		case R.id.carbrand:
			filterChooseMessage.setCid(Integer.parseInt(cid));
			filterChooseMessage.setBrand(brandlist.get(position).getId());
			activity.setsearchcar(filterChooseMessage);
			FilterChooseMessage.filtersArray[0]=brandlist.get(position).getName();
			break;

		default:
			break;
		}

	}
	
	/**
	 * Lets other code set the current city, and the address label, without going through the
	 * picker.
	 */
	public void setFilterChooseMessage(String cname, String aid, String cid) {
		this.cid = cid;
		address.setText(cname);
		this.cname=cname;
	}

}
