/*
 * Entry screen of the address picker: it lists provinces sorted by pinyin with a letter sidebar,
 * plus a recommended-city grid, a GPS city entry and a nationwide option. onCreate builds the
 * views, starts the province and recommendation requests, and registers with EventBus for GPS
 * updates. switchModel turns provinces into sorted SortMessage rows for the list adapter and sends
 * recommendations to the grid. Tapping a province opens ChooseCityActivity for a result, and
 * onActivityResult adds the province fields before returning it. The GPS, nationwide and grid
 * choices return at once without province fields.
 */
package symeto.application.cheyuanwang.activity.chooseaddress;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.adapter.FilterContentAdapter;
import symeto.application.cheyuanwang.adapter.SimpleGridAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CityEntity;
import symeto.application.cheyuanwang.entity.GetCarIdEntity;
import symeto.application.cheyuanwang.entity.GpsEntity;
import symeto.application.cheyuanwang.entity.ProviceEntity;
import symeto.application.cheyuanwang.entity.SortMessage;
import symeto.application.cheyuanwang.model.GetCityIdModel;
import symeto.application.cheyuanwang.model.GetProviceModel;
import symeto.application.cheyuanwang.util.CharacterParser;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.PinyinComparator;
import symeto.application.cheyuanwang.util.UserdCarApp;
import symeto.application.cheyuanwang.view.NoScrollGridView;
import symeto.application.cheyuanwang.view.NoScrollListView;
import symeto.application.cheyuanwang.view.SideBar;

/**
 * 选择省的页面
 * 
 */
public class ChooseProviceActivity extends BaseActivity implements
		View.OnClickListener ,AdapterView.OnItemClickListener{
	private SideBar sideBar;
	private TextView dialog;
	private FilterContentAdapter filterContentAdapter;
	private SimpleGridAdapter gridadapter;
	/**
	 * Replaced as a whole by switchModel. The list click listener reads the current reference,
	 * which is the same list given to the adapter, so positions line up.
	 */
	private List<SortMessage> SourceDateList;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private ProviceEntity provice;
	private LinearLayout linCityFilter;// 返回
	private LinearLayout quanguo;// 全国
	private NoScrollListView lvCityContent;// 填充listview;
	private NoScrollGridView nogrid;// 推荐城市
	private Activity activity;
	private TextView gpsaddress;// 定位
	private List<CityEntity.city> cartuijian;
	private LinearLayout onvisiable;
	private String where;
	private UserdCarApp app;
	private ScrollView scrollview;
	private String provicename;
	private String proviceid;
	/**
	 * Set on each province tap and kept so that onActivityResult can attach them after the city
	 * screen returns.
	 */
	private String shortname;
	private String visiable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_provice);
		initview();
		initdata();
		getcity();
		// onDestroy unregisters to pair with this call, so the event bus holds no reference to a
		// finished screen.
		EventBus.getDefault().register(this);
	}
	/**
	 * 获取城市推荐
	 */
	private void getcity() {
		// The recommended cities come from the recommend list of this request's response, which
		// switchModel handles.
		GetCityIdModel model=new GetCityIdModel("北京");
		HttpDataRequest.request(model, handler);
	}

	/**
	 * 加载侧边栏数据
	 */
	private void initdata() {
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@SuppressLint("NewApi")
			@Override
			public void onTouchingLetterChanged(String s) {
				// A result of -1 means no province is filed under the touched letter, and nothing
				// moves.
				int position = filterContentAdapter
						.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lvCityContent.setSelection(position);
					// Estimates the scroll offset as (position + 1) times the height of the child
					// at that index. For example, position 5 with 120-pixel rows gives 720, so the
					// ScrollView moves to 320.
					int rowsBottom=(position+1)*lvCityContent.getChildAt(position).getHeight();
					scrollview.scrollTo(0,rowsBottom-400);
				   
				}
			}
		});
		mydialog.show();
		Intent intent = getIntent();
		if (intent != null) {
			where=intent.getStringExtra("where");
			visiable = intent.getStringExtra("visiable");
		}
		// The caller can pass visiable = "no" to hide the onvisiable block.
		if (visiable != null && visiable.equals("no")) {
			onvisiable.setVisibility(View.GONE);
		}
		GetProviceModel model=new GetProviceModel();
		HttpDataRequest.request(model, handler);
		// The adapter starts on an empty list, and switchModel later gives it the sorted data.
		SourceDateList = new ArrayList<>();
		filterContentAdapter = new FilterContentAdapter(this,
				SourceDateList, 1,"city");
		lvCityContent.setAdapter(filterContentAdapter);
		lvCityContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				provicename = SourceDateList.get(position).getName();
				// The int id is turned back into a string because the city screen reads it with
				// getStringExtra.
				proviceid = SourceDateList.get(position).getId()+"";
				shortname = SourceDateList.get(position).getShortname();
				Intent intent = new Intent(getApplicationContext(),
						ChooseCityActivity.class);
				intent.putExtra("name", provicename);
				intent.putExtra("id", proviceid);
				// where is passed through so that the city screen knows whether to stop at city
				// level.
				intent.putExtra("where", where);
				startActivityForResult(intent, 0);

			}
			
		});

	}

	/**
	 * 初始化view
	 */
	private void initview() {
		activity = this;
		app=(UserdCarApp) getApplication();
		quanguo=(LinearLayout) findViewById(R.id.quanguo);
		quanguo.setOnClickListener(this);
		onvisiable=(LinearLayout) findViewById(R.id.onvisiable);
		characterParser = CharacterParser.getInstance();
		cartuijian=new ArrayList<>();
		scrollview=(ScrollView) findViewById(R.id.scrollview);
		pinyinComparator = new PinyinComparator();
		lvCityContent = (NoScrollListView) findViewById(R.id.city_content);
		sideBar=(SideBar)findViewById(R.id.city_sidrbar);
		dialog=(TextView)findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		linCityFilter = (LinearLayout) findViewById(R.id.city_set_return);
		linCityFilter.setOnClickListener(this);
		gpsaddress=(TextView) findViewById(R.id.gpsaddress);
		gpsaddress.setOnClickListener(this);
		nogrid=(NoScrollGridView) findViewById(R.id.tuijian);
		gridadapter=new SimpleGridAdapter(this);
		nogrid.setAdapter(gridadapter);
		nogrid.setOnItemClickListener(this);
		// Shows a GPS city already held in FinalContent. Later fixes arrive through
		// onEventMainThread.
		if (FinalContent.gps.getCid() != null) {
			gpsaddress.setText(FinalContent.gps.getCname());
		}
	}
	@Override
	public void switchModel(BaseModel model) {
		if (model instanceof GetProviceModel) {
			if (model.getResult() != null) {
				provice = (ProviceEntity) model.getResult();
				SourceDateList = filledData(provice.getList());
				// The sorted list is both shown and kept in SourceDateList, so taps resolve
				// against the sorted order.
				Collections.sort(SourceDateList, pinyinComparator);
				filterContentAdapter.changeData(SourceDateList);
			}
		}
		if (model instanceof GetCityIdModel) {
			if (model.getResult() != null) {
				GetCarIdEntity entity = (GetCarIdEntity) model.getResult();
				cartuijian = entity.getRecommend();
				gridadapter.changedata(cartuijian);

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_set_return://返回按钮
			finish();
			break;
		case R.id.gpsaddress:
			// While the text still equals "暂定位", the tap does nothing. Otherwise the cached GPS
			// city is returned with result code 300, unlike the other exits here, which use 0.
			if(!gpsaddress.getText().toString().trim().equals("暂定位")){
			Intent intent=new Intent();
			intent.putExtra("cityname", FinalContent.gps.getCname());
			intent.putExtra("city", FinalContent.gps.getCname());
			intent.putExtra("cityid", FinalContent.gps.getCid());
			activity.setResult(300, intent);
			activity.finish();
			}
			break;
		case R.id.quanguo:
			
			Intent mintent=new Intent();
			// Nationwide is returned as city id "0", with no province or county fields.
			mintent.putExtra("cityname", "全国");
			mintent.putExtra("cityid", "0");
			setResult(0, mintent);
			activity.finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 为ListView填充数据
	 */
	private List<SortMessage> filledData(List<ProviceEntity.provice> date) {
		List<SortMessage> mSortList = new ArrayList<SortMessage>();
		for (int i = 0; i < date.size(); i++) {
			SortMessage sortModel = new SortMessage();
			sortModel.setName(date.get(i).getProv_name());
			// prov_id must be numeric. Otherwise Integer.parseInt throws NumberFormatException,
			// which aborts the whole list.
			sortModel.setId(Integer.parseInt(date.get(i).getProv_id()));
			sortModel.setShortname(date.get(i).getShort_name());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i).getProv_name());
			// Takes the first pinyin letter, so a name whose pinyin is "beijing" gets "B". The
			// pinyin must not be empty.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// Two whole pinyin strings are special-cased: "quanguo" goes under "#" and "zhongqing"
			// under "C", instead of the first letter their pinyin gives.
			if (pinyin.equals("quanguo")) {
				sortModel.setSortLetters("#");
			}else if (pinyin.equals("zhongqing")) {
				sortModel.setSortLetters("C");
			} else {
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}
	/**
	 * EventBus calls this on the main thread for each posted GpsEntity, so the view can be updated
	 * directly.
	 */
	public void onEventMainThread(GpsEntity event) {
		gpsaddress.setText(event.getCname());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null data means the city screen was left with back, so this screen stays open. Otherwise
		// the province fields are added to the returned intent, which already holds the city
		// extras and, when a county was picked, the county extras.
		if (data != null) {
			data.putExtra("proviceid", proviceid);
			data.putExtra("provicename", provicename);
			data.putExtra("shortname", shortname);
			activity.setResult(0, data);
			activity.finish();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent();
		// cartuijian is the list last given to the grid adapter, so the position matches it.
		intent.putExtra("cityid", cartuijian.get(position).getCity_id());
		intent.putExtra("cityname", cartuijian.get(position).getCity_name());
		setResult(0, intent);
		finish();
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
