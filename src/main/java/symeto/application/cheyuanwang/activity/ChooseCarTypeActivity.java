/*
 * Lets the user pick a car in up to three steps and returns the choice to the calling screen as
 * Intent extras. The steps are a brand list sorted by pinyin initial with a letter sidebar, then
 * the brand's series grouped by group name, then the series' styles grouped by year. Brand, series
 * and style requests go out through HttpDataRequest with the shared handler, and switchModel sorts
 * the replies by model type. The fields intSub, flag, subCarId, secondCarId and cardetailName
 * carry the user's progress between clicks and replies. The "where" extra decides at which step
 * the screen finishes and with which result code.
 */
package symeto.application.cheyuanwang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.adapter.FilterCarSubAdapter;
import symeto.application.cheyuanwang.adapter.FilterCarSubSubAdapter;
import symeto.application.cheyuanwang.adapter.FilterContentAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.SearchCarMessage;
import symeto.application.cheyuanwang.entity.SortMessage;
import symeto.application.cheyuanwang.entity.SubSubBrandEntity;
import symeto.application.cheyuanwang.entity.SubbrandEntity;
import symeto.application.cheyuanwang.model.FilterBrandModel;
import symeto.application.cheyuanwang.model.FilterSubBrandModel;
import symeto.application.cheyuanwang.model.FilterSubSubBrandModel;
import symeto.application.cheyuanwang.util.CharacterParser;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.PinyinComparator;
import symeto.application.cheyuanwang.util.UserdCarApp;
import symeto.application.cheyuanwang.view.SideBar;

/**
 * 选择车型以及三级菜单列表
 */
public class ChooseCarTypeActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 展示内容的ListView
	 */
	private ListView lvContent;

	/**
	 * 首字母列表
	 */
	private SideBar sidebar;

	/**
	 * 展示首字母的TextView
	 */
	private TextView dialog;

	/**
	 * 从后台获取后封装的品牌数据
	 */
	private List<SortMessage> SourceDateList;

	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 当前所处的子品牌菜单层级
	 */
	private int intSub;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

	/**
	 * 默认提示无厂商车系时显示
	 */
	private TextView nocontent;

	/**
	 * 网络请求失败刷新本界面
	 */
	private Button choose_car_type_refresh;

	/**
	 * 刷新控件
	 */
	private ProgressBar progressBar;

	/**
	 * 标题RelativeLayout
	 */
	private RelativeLayout relSubBrand;

	/**
	 * 标题LinearLayout
	 */
	private LinearLayout linSubBrand;

	/**
	 * 标题子品牌的SubMenu
	 */
	private LinearLayout linSubSubBrand;

	/**
	 * 标题ImageView
	 */
	private ImageView imgViewSubPhoto;

	/**
	 * 标题TextView
	 */
	private TextView txtSubName;

	/**
	 * 标题二级子品牌TextView
	 */
	private TextView txtSubSubName;

	/**
	 * 左侧品牌名单listView
	 */
	private FilterContentAdapter filterContentAdapter;

	/**
	 * ExpandableListView列表
	 */
	private ExpandableListView expandableListView;
	/**
	 * 二级ExpandableListView列表
	 */
	private ExpandableListView exListViewTo;

	/**
	 * 定义子品牌适配器
	 */
	private FilterCarSubAdapter filterCarSubAdapter;

	/**
	 * 定义二级子品牌适配器
	 */
	private FilterCarSubSubAdapter filterSubSubAdapter;

	/**
	 * 定义子品牌数据DataList
	 */
	private List<String> listData;

	/**
	 * 定义二级子品牌数据DataList
	 */
	private List<String> sublistData;

	/**
	 * 子品牌map
	 */
	private HashMap<String, List<SubbrandEntity>> mapSubBrandMessages;

	/**
	 * 二级子品牌map
	 */
	private HashMap<String, List<SubSubBrandEntity>> mapSubSubBrandMessages;

	/**
	 * Mode taken from the launching Intent: "morebrand" returns right after a brand is picked,
	 * "secbrand" right after a series, and any other value or null only after a style.
	 */
	private String where;

	/**
	 * Set to this in initViewAndListener; the confirm button of the manual-entry dialog finishes
	 * the screen through it.
	 */
	private Activity activity;

	/**
	 * Car name typed into the manual-entry dialog, returned as SubSearchCarName.
	 */
	private String carname;
	/**
	 * Set to 1 when a series is tapped and back to 0 when the brand title row is tapped;
	 * switchModel rebuilds the series groups only while it is 0.
	 */
	private int flag;
	/**
	 * Readable name of the pick, built up across the steps and returned as SubSearchCarName.
	 */
	private String cardetailName;
	/**
	 * Brand id of the tapped brand, returned as SubCarId in both 2000 results.
	 */
	private int subCarId;
	/**
	 * Series id of the tapped series, returned as secondCarId.
	 */
	private int secondCarId;

	/**
	 * Style id of the tapped style, returned only in the style-step result as carNameId.
	 */
	private int carnameid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initViewAndListener finds sidebar and lvContent, and initData
		// attaches listeners to them, so swapping the two calls would dereference null fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_car_type);
		initConfig();
		initViewAndListener();
		initData();
	}

	/**
	 * 初始化图片、页面缓存变量
	 */
	private void initConfig() {
		
		// Empty or failed image URIs fall back to the test1 drawable, and RGB_565 uses 2 bytes per
		// pixel instead of the 4 of ARGB_8888; the options are used when a brand logo is shown in
		// the title bar.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1).cacheOnDisk(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * 初始化View和相关监听器
	 */
	@SuppressWarnings("unchecked")
	private void initViewAndListener() {
		where = getIntent().getStringExtra("where");
		// Keeps a reference to the screen for the dialog's confirm button, which finishes through
		// it.
		activity = this;
		/**
		 * DataList的初始化
		 */
		listData = new ArrayList<String>();
		// These lists and the maps below are handed to the two adapters as the same objects.
		// executeSub and executeSubSub therefore clear and refill them in place; assigning new
		// objects would leave the adapters showing stale data.
		sublistData = new ArrayList<String>();

		/**
		 * Map的初始化
		 */
		mapSubBrandMessages = new HashMap<String, List<SubbrandEntity>>();
		mapSubSubBrandMessages = new HashMap<String, List<SubSubBrandEntity>>();

		app = (UserdCarApp) getApplication();

		/**
		 * 实例化汉字转拼音类
		 */
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		nocontent = (TextView) findViewById(R.id.nocontent);
		nocontent.setOnClickListener(this);

		car_type_return = (LinearLayout) findViewById(R.id.car_type_return);
		car_type_return.setOnClickListener(this);

		SourceDateList = new ArrayList<SortMessage>();

		choose_car_type_refresh = (Button) findViewById(R.id.choose_car_type_refresh);
		choose_car_type_refresh.setOnClickListener(this);

		lvContent = (ListView) findViewById(R.id.choose_type_content);

		// In "morebrand" mode only a brand is returned, so the manual-name entry is hidden.
		if (where != null && where.equals("morebrand")) {
			nocontent.setVisibility(View.GONE);
		}
		/**
		 * 获取brand信息;
		 */
		if (FinalContent.lisCarMessages != null) {// 防止每次重新访问界面的所有动作;
			// Brand data already held in FinalContent.lisCarMessages is mapped and sorted at once,
			// so no request is made and the refresh button is hidden.
			SourceDateList = filledData(FinalContent.lisCarMessages);
			Collections.sort(SourceDateList, pinyinComparator);
			choose_car_type_refresh.setVisibility(View.GONE);
		} else {
			// With no cached brands, the brand request is sent and the list stays hidden behind
			// the refresh button until the FilterBrandModel branch of switchModel fills it.
			FilterBrandModel brandModel = new FilterBrandModel();
			HttpDataRequest.request(brandModel, handler);
			choose_car_type_refresh.setVisibility(View.VISIBLE);
			lvContent.setVisibility(View.GONE);
		}

		// The adapter gets SourceDateList, which is either the sorted cache or still empty when a
		// request is pending.
		filterContentAdapter = new FilterContentAdapter(this, SourceDateList, 0);
		lvContent.setAdapter(filterContentAdapter);

		sidebar = (SideBar) findViewById(R.id.car_type_sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		// The sidebar shows the letter under the finger in the dialog TextView.
		sidebar.setTextView(dialog);

		relSubBrand = (RelativeLayout) findViewById(R.id.rel_car_type_manue);
		linSubBrand = (LinearLayout) findViewById(R.id.car_type_main_brand_car);
		imgViewSubPhoto = (ImageView) findViewById(R.id.car_type_filter_image);
		txtSubName = (TextView) findViewById(R.id.car_type_filter_title);
		linSubBrand.setOnClickListener(this);
		linSubSubBrand = (LinearLayout) findViewById(R.id.sub_brand_car);
		txtSubSubName = (TextView) findViewById(R.id.car_type_sub_filter_title);
		linSubSubBrand.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progress22);
		progressBar.setIndeterminate(false);

		/**
		 * ExpandableListView
		 */
		expandableListView = (ExpandableListView) findViewById(R.id.car_type_sub_brand_message);
		filterCarSubAdapter = new FilterCarSubAdapter(this,
				mapSubBrandMessages, listData);

		/**
		 * 二级ExpandableListView
		 */
		filterSubSubAdapter = new FilterCarSubSubAdapter(this,
				mapSubSubBrandMessages, sublistData);

		expandableListView.setAdapter(filterCarSubAdapter);
		// With the arrow removed, groups cannot be told apart as collapsed; executeSub expands all
		// of them after loading.
		expandableListView.setGroupIndicator(null);// 清除group伸缩箭头
		/**
		 * 一级子品牌的点击事件
		 */
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				flag = 1;
				// Marks the tapped series in the adapter, and the refresh redraws the highlight.
				filterCarSubAdapter.setSeclection(childPosition, groupPosition);
				filterCarSubAdapter.notifyDataSetChanged();

				// Finds the series through its group name in listData, then its index inside that
				// group's list in the map.
				final SubbrandEntity series = mapSubBrandMessages.get(
						listData.get(groupPosition)).get(childPosition);
				secondCarId = series.getSeries_id();
				
				// cardetailName starts again from the brand title shown above the series, so picking
				// series Y of brand X gives "X Y", also after another series was picked before. A
				// style Z picked later appends " Z", giving "X Y Z".
				cardetailName = txtSubName.getText() + " " + series.getSeries_name();
				// In "secbrand" mode the style step is skipped: brand id, series id and the "brand
				// series" name are returned with code 2000.
				if (where != null && where.equals("secbrand")) {
					Intent intent = new Intent();
					intent.putExtra("SubCarId", subCarId);
					intent.putExtra("secondCarId", secondCarId);
					intent.putExtra("SubSearchCarName", cardetailName);
					setResult(2000, intent);
					finish();
				} else {
					// Otherwise the title bar gains the series row, the series list is hidden, and
					// the spinner stays until the style reply arrives.
					linSubSubBrand.setVisibility(View.VISIBLE);
					expandableListView.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					txtSubSubName.setText(series.getSeries_name());
					/*
					 * 当intSub==1的时候，说明用户点击了品牌车系寻找信息
					 */
					if (intSub == 1) {
						FilterSubSubBrandModel filBrandModel = new FilterSubSubBrandModel(
								series.getSeries_id());
						HttpDataRequest
								.request(filBrandModel, handler);

					}
					intSub = 2;
				}
				return false;
			}
		});

		exListViewTo = (ExpandableListView) findViewById(R.id.car_type_subsub_brand_message);
		exListViewTo.setAdapter(filterSubSubAdapter);
		exListViewTo.setGroupIndicator(null);// 清除group伸缩箭头
		exListViewTo.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Highlights the tapped style, then looks it up by year group and index the same
				// way the series click does.
				filterSubSubAdapter.setSeclection(childPosition, groupPosition);
				filterSubSubAdapter.notifyDataSetChanged();
				final SubSubBrandEntity style = mapSubSubBrandMessages.get(
						sublistData.get(groupPosition)).get(childPosition);
				carnameid = style.getStyles_id();
				// Appends the style to the name built at the series step, then returns all three
				// ids with code 2000.
				cardetailName += " " + style.getStyles_name();
				Intent intent = new Intent();
				intent.putExtra("SubCarId", subCarId);
				intent.putExtra("secondCarId", secondCarId);
				intent.putExtra("carNameId", carnameid);
				intent.putExtra("SubSearchCarName", cardetailName);
				setResult(2000, intent);
				finish();
				return false;
			}
		});

	}

	@SuppressWarnings("unchecked")
	private void initData() {
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = filterContentAdapter
						.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lvContent.setSelection(position);
				}

			}
		});

		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// In "morebrand" mode the brand id and name are returned at once with code 100.
				if (where != null && where.equals("morebrand")) {
					Intent intent = new Intent();
					intent.putExtra("SubCarId",
							((SortMessage) filterContentAdapter.getItem(position))
									.getId());
					intent.putExtra("CarName",
							((SortMessage) filterContentAdapter.getItem(position))
									.getName());
					setResult(100, intent);
					finish();

				} else {
					// Highlights the tapped brand and remembers its id for both 2000 results.
					filterContentAdapter.setSeclection(position);
					filterContentAdapter.notifyDataSetChanged();
					subCarId = ((SortMessage) filterContentAdapter.getItem(position))
							.getId();
					// Starts the name as "Name " with a trailing space. The series click rebuilds
					// it from txtSubName, so this value is replaced once a series is chosen.
					cardetailName="";
					cardetailName += ((SortMessage) filterContentAdapter
							.getItem(position)).getName() + " ";
					// Hides the brand list and sidebar and shows the title bar with the brand row
					// but no series row; the spinner runs until the series reply.
					progressBar.setVisibility(View.VISIBLE);
					lvContent.setVisibility(View.GONE);
					sidebar.setVisibility(View.GONE);
					relSubBrand.setVisibility(View.VISIBLE);
					linSubSubBrand.setVisibility(View.GONE);
					linSubBrand.setVisibility(View.VISIBLE);
					txtSubName
							.setText(((SortMessage) filterContentAdapter
									.getItem(position)).getName());

					imageLoader.displayImage(
							((SortMessage) filterContentAdapter
									.getItem(position)).getImageUrl(),
							imgViewSubPhoto, options);

					/*
					 * 请求获取品牌车系的数据
					 */
					FilterSubBrandModel filBrandModel = new FilterSubBrandModel(
							((SortMessage) filterContentAdapter.getItem(position))
									.getId());
					HttpDataRequest
							.request(filBrandModel, handler);

					// Level 1 makes switchModel show the series list and lets the next series tap
					// request styles.
					intSub = 1;
				}

			}
		});
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param date
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@SuppressLint("DefaultLocale")
	private List<SortMessage> filledData(List<SearchCarMessage> date) {
		// Maps each SearchCarMessage into a SortMessage that carries the name, logo URL, brand id
		// and a sort letter for the sidebar.
		List<SortMessage> mSortList = new ArrayList<SortMessage>();

		for (int i = 0; i < date.size(); i++) {
			SortMessage sortModel = new SortMessage();
			sortModel.setName(date.get(i).getBrand_name());
			sortModel.setImageUrl(date.get(i).getPic());
			sortModel.setId(date.get(i).getBrand_id());

			// 汉字转换成拼音
			if (date.get(i).getBrand_name() != null
					&& !date.get(i).getBrand_name().equals("")) {
				String pinyin = characterParser.getSelling(date.get(i)
						.getBrand_name());
				// The letter is the first pinyin character, uppercased. A name whose pinyin starts
				// with "b" gets "B", and one whose first character is not A–Z after conversion,
				// such as a digit, gets "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();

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

	private LinearLayout car_type_return;

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id: back, manual entry, retry, or a jump to an earlier
		// step through the title rows.
		switch (v.getId()) {
		case R.id.car_type_return:
			finish();
			break;
		case R.id.nocontent:
			showDialog_Layout(ChooseCarTypeActivity.this);
			break;
		// Resends the brand request. The button and hidden list stay as they are until a non-null
		// brand result arrives.
		case R.id.choose_car_type_refresh:
			FilterBrandModel brandModel = new FilterBrandModel();
			HttpDataRequest.request(brandModel, handler);

			break;
		// Tapping the brand row returns to the brand list. Resetting flag to 0 lets the next
		// series reply be rebuilt into groups.
		case R.id.car_type_main_brand_car:
			flag = 0;
			lvContent.setVisibility(View.VISIBLE);
			sidebar.setVisibility(View.VISIBLE);
			relSubBrand.setVisibility(View.GONE);
			break;
		// Tapping the series row goes back to the already loaded series list. intSub is set to 1
		// so the next series tap requests styles again.
		case R.id.sub_brand_car:
			intSub = 1;
			lvContent.setVisibility(View.GONE);
			sidebar.setVisibility(View.GONE);
			relSubBrand.setVisibility(View.VISIBLE);
			exListViewTo.setVisibility(View.GONE);
			expandableListView.setVisibility(View.VISIBLE);
			linSubSubBrand.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public void handleCallBack(Message msg) {
		// When obj is null, model stays null. In that case switchModel matches no instanceof
		// branch and does nothing.
		BaseModel model = null;
		if (msg.obj != null) {
			model = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		// what 0 marks a failed request and 1 a successful one.
		case 0:
			Toast.makeText(ChooseCarTypeActivity.this, "您当前的网络不稳定，请重试", Toast.LENGTH_LONG)
					.show();
			break;
		case 1:
			switchModel(model);
			break;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void switchModel(BaseModel model) {
		// The series reply hides the spinner, then shows the list that matches intSub. It is
		// rebuilt only when flag is 0, so a reply that comes after a series was tapped leaves the
		// groups unchanged.
		if (model instanceof FilterSubBrandModel) {
			List<SubbrandEntity> lisFilterSubBrandMessages = (List<SubbrandEntity>) model
					.getResult();
			progressBar.setVisibility(View.GONE);
			if (intSub == 1) {
				expandableListView.setVisibility(View.VISIBLE);
				exListViewTo.setVisibility(View.GONE);
			} else {
				exListViewTo.setVisibility(View.VISIBLE);
				expandableListView.setVisibility(View.GONE);
			}
			if (flag == 0) {
				executeSub(lisFilterSubBrandMessages);
			}
		} else if (model instanceof FilterBrandModel) {
			// A null result changes nothing, so the refresh button stays visible. A non-null one
			// is stored in FinalContent.lisCarMessages, so later openings of this screen take the
			// cached path in initViewAndListener.
			if (model.getResult() != null) {
				FinalContent.lisCarMessages = (List<SearchCarMessage>) model
						.getResult();
				SourceDateList = filledData(FinalContent.lisCarMessages);
				Collections.sort(SourceDateList, pinyinComparator);
				// 根据a-z进行排序源数据
				filterContentAdapter.changeData(SourceDateList);
				choose_car_type_refresh.setVisibility(View.GONE);
				lvContent.setVisibility(View.VISIBLE);
			}
		} else if (model instanceof FilterSubSubBrandModel) {
			// The style reply always rebuilds the year groups, with no flag check.
			List<SubSubBrandEntity> lisFilterSubSubBrandMessages = (List<SubSubBrandEntity>) model
					.getResult();
			progressBar.setVisibility(View.GONE);
			if (intSub == 1) {
				expandableListView.setVisibility(View.VISIBLE);
				exListViewTo.setVisibility(View.GONE);
			} else {
				exListViewTo.setVisibility(View.VISIBLE);
				expandableListView.setVisibility(View.GONE);
			}
			executeSubSub(lisFilterSubSubBrandMessages);
		}
	}

	/**
	 * Builds the groups from runs of equal series_groupname in reply order. Input grouped A, A, B,
	 * A gives listData [A, B, A]. The second put for A replaces A's list, so both A groups show
	 * the same three A series.
	 */
	public void executeSub(List<SubbrandEntity> lisFilterSubBrandMessages) {
		listData.clear();
		mapSubBrandMessages.clear();
		for (int i = 0; i < lisFilterSubBrandMessages.size(); i++) {
			if (i > 0) {
				if (!listData.get(listData.size() - 1).equals(
						lisFilterSubBrandMessages.get(i).getSeries_groupname())) {
					listData.add(lisFilterSubBrandMessages.get(i)
							.getSeries_groupname());
					mapSubBrandMessages.put(lisFilterSubBrandMessages.get(i)
							.getSeries_groupname(),
							new ArrayList<SubbrandEntity>());
				}
			} else {
				listData.add(lisFilterSubBrandMessages.get(i)
						.getSeries_groupname());
				mapSubBrandMessages.put(
						lisFilterSubBrandMessages.get(i).getSeries_groupname(),
						new ArrayList<SubbrandEntity>());
			}
		}
		// Second pass: fills each group's list, which only works because the first pass created a
		// key for every group name.
		for (int i = 0; i < lisFilterSubBrandMessages.size(); i++) {
			mapSubBrandMessages.get(
					lisFilterSubBrandMessages.get(i).getSeries_groupname()).add(
					lisFilterSubBrandMessages.get(i));
		}
		// Notifies first so the new group count is known, then expands every group so all series
		// show without tapping.
		filterCarSubAdapter.notifyDataSetChanged();

		int groupCount = filterCarSubAdapter.getGroupCount();

		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
	}

	/**
	 * Same run-based grouping as executeSub, keyed by styles_year and feeding exListViewTo.
	 */
	public void executeSubSub(List<SubSubBrandEntity> lisFilterSubSubBrandMessages) {
		sublistData.clear();
		mapSubSubBrandMessages.clear();
		for (int i = 0; i < lisFilterSubSubBrandMessages.size(); i++) {
			if (i > 0) {
				if (!sublistData.get(sublistData.size() - 1).equals(
						lisFilterSubSubBrandMessages.get(i).getStyles_year())) {
					sublistData.add(lisFilterSubSubBrandMessages.get(i)
							.getStyles_year());
					mapSubSubBrandMessages.put(lisFilterSubSubBrandMessages.get(i)
							.getStyles_year(),
							new ArrayList<SubSubBrandEntity>());
				}
			} else {
				sublistData.add(lisFilterSubSubBrandMessages.get(i)
						.getStyles_year());
				mapSubSubBrandMessages.put(
						lisFilterSubSubBrandMessages.get(i).getStyles_year(),
						new ArrayList<SubSubBrandEntity>());
			}
		}
		for (int i = 0; i < lisFilterSubSubBrandMessages.size(); i++) {
			mapSubSubBrandMessages.get(
					lisFilterSubSubBrandMessages.get(i).getStyles_year()).add(
					lisFilterSubSubBrandMessages.get(i));
		}
		filterSubSubAdapter.notifyDataSetChanged();
		int groupCount = filterSubSubAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			exListViewTo.expandGroup(i);
		}
	}

	/**
	 * Asks for a free-typed car name when no listed car fits.
	 */
	private void showDialog_Layout(Context mContext) {
		LayoutInflater inflater = LayoutInflater
				.from(ChooseCarTypeActivity.this);
		final View textEntryView = inflater.inflate(R.layout.edit_dialog_layout,
				null);
		final EditText edtInput = (EditText) textEntryView
				.findViewById(R.id.edtInput);
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
		// The dialog cannot be dismissed with the back key or an outside tap, only with its two
		// buttons.
		mBuilder.setCancelable(false);
		mBuilder.setTitle("请输入您的车辆名称");
		mBuilder.setView(textEntryView);

		mBuilder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// An empty field still confirms and returns an empty name.
						carname = edtInput.getText().toString();
						Intent intent = new Intent();
						// All three ids are 0, and the result code is 0, the same value as
						// Activity.RESULT_CANCELED.
						intent.putExtra("SubCarId", 0);
						intent.putExtra("secondCarId", 0);
						intent.putExtra("carNameId", 0);
						intent.putExtra("SubSearchCarName", carname);
						ChooseCarTypeActivity.this.setResult(0, intent);
						activity.finish();
					}
				});
		// Cancel only closes the dialog and leaves the screen open.
		mBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});

		mBuilder.show();

	}

}
