/*
 * Builds a used-car search filter on one screen: a left menu of categories and a right list that
 * shows either brands, sorted by pinyin with a letter side bar, or the option list for the chosen
 * category. Tapping a brand requests its series, which are grouped into an expandable list. Most
 * picks write into the FilterChooseMessage taken from the launching intent, update the menu label
 * and call requestNum for a fresh result count. Every network reply returns through handler, which
 * hides the progress views and lets switchModel dispatch on the model type. Brand and option lists
 * are cached in static FinalContent fields, and menu labels live in the static
 * FilterChooseMessage.filtersArray; tapping the count label returns the filter with result code
 * 1000.
 */
package symeto.application.cheyuanwang.newutilactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.adapter.FilterCarAdapter;
import symeto.application.cheyuanwang.adapter.FilterCarSubAdapter;
import symeto.application.cheyuanwang.adapter.FilterContentAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.OptionListMessage;
import symeto.application.cheyuanwang.entity.OptionMessage;
import symeto.application.cheyuanwang.entity.PageTableMessage;
import symeto.application.cheyuanwang.entity.SearchCarMessage;
import symeto.application.cheyuanwang.entity.SortMessage;
import symeto.application.cheyuanwang.entity.SubbrandEntity;
import symeto.application.cheyuanwang.model.FilterBrandModel;
import symeto.application.cheyuanwang.model.FilterSubBrandModel;
import symeto.application.cheyuanwang.model.OptionListModel;
import symeto.application.cheyuanwang.util.CharacterParser;
import symeto.application.cheyuanwang.util.DialogUtil;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.PinyinComparator;
import symeto.application.cheyuanwang.view.SideBar;

public class MyNewFilterCarActivity extends BaseActivity implements
View.OnClickListener {
	
	private ListView lvMenu;//一级菜单
	private ListView lvContent;//二级菜单
	private FilterCarAdapter filterCarAdapter;
	private FilterContentAdapter filterContentAdapter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private TextView dialog;
	private SideBar sidebar;
	private List<String> listString;
	private TextView txtCarMessage;
	private List<SortMessage> SourceDateList;
	/**
	 * Category currently shown in lvContent: 0 means brands, 1 to 7 mean option lists; it also
	 * indexes listString and filtersArray.
	 */
	private int intFlag;
	private ImageView imgViewIcon;
	private RelativeLayout RelSubMenu;
	private DisplayImageOptions options;
	private TextView txtCarName;
	private TextView txtNotCarXi;//无车系
	private TextView txtCity;
	private ExpandableListView expandableListView;
	private HashMap<String, List<SubbrandEntity>> mapSubBrandMessages;
	private List<String> listData;
	private FilterCarSubAdapter filterCarSubAdapter;
	private LinearLayout linZongBrand;
	private FilterChooseMessage filterChooseMessage;
	private Dialog mDialog;
	private LinearLayout relReturn;
	private RelativeLayout reSetChoose;
	private RelativeLayout relChooseCity;
	/**
	 * Id of the brand last tapped in the brand list; it reaches the filter only when a series or
	 * the no-series entry is then picked.
	 */
	private int brand;
	private String carbrandname;
	private final int CITYCODE=100;
	private OptionListMessage olist;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set after the first onResume so that coming back from the city picker does not rebuild the
	 * views and lose the current picks.
	 */
	private boolean isInit=false;
	private ProgressBar pro2;
	private ProgressBar pro22;
	private ProgressBar pro_content;
	/**
	 * Last left-menu position, kept so option lists that arrive later can still be shown for the
	 * category that was tapped.
	 */
	private int tempClickItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtercar);
		mDialog = DialogUtil.createDialog(MyNewFilterCarActivity.this, "");
		// Shown at once and hidden by handler when the first reply comes back.
		mDialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!isInit){
			olist=FinalContent.optionlistmessage;
			if(olist!=null){
				// With cached option lists, menu taps fill the list directly instead of fetching
				// the options first.
				FinalContent.isInitParams=true;
			}
			// The launching intent must carry a bundle named "bundle" holding "choosemessage";
			// nothing here checks for null.
			this.filterChooseMessage = (FilterChooseMessage) getIntent().getBundleExtra("bundle").getSerializable("choosemessage");
			// Order matters: instantiateData builds the menu adapter that initViewAndListener
			// attaches, and initData needs lvContent, which initViewAndListener looks up.
			instantiateData();
			initConfig();
			initViewAndListener();
			initData();
			isInit=true;
		}
	}
	
	private void initConfig() {
		// Image options for the brand icon: one fallback drawable for an empty or failed URL,
		// memory and disk caching, RGB_565 bitmaps and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.test1)
		.showImageOnFail(R.drawable.test1).cacheOnDisk(true)
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))// 淡入
		.build();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDialog.dismiss();
	}
	
	/*
	 * 请求数据（数据源）
	 */
	private void requestBrandData() {
		FilterBrandModel brandModel = new FilterBrandModel();
		// The reply comes back as a FilterBrandModel in switchModel, which caches it in
		// FinalContent.lisCarMessages.
		HttpDataRequest.request(brandModel, handler);
	}
	
	private void instantiateData() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		listData = new ArrayList<String>();
		listString=new ArrayList<String>();
		// Menu labels are copied from the static array; if it is null the left menu starts empty.
		if(FilterChooseMessage.filtersArray!=null){
			for (int i = 0; i < FilterChooseMessage.filtersArray.length; i++) {
				listString.add(FilterChooseMessage.filtersArray[i]);
			}
		}
		mapSubBrandMessages=new HashMap<String, List<SubbrandEntity>>();
		filterCarAdapter=new FilterCarAdapter(this, listString);
	}
	
	private void initViewAndListener() {
		pro_content=(ProgressBar) findViewById(R.id.progressbar_content);
		lvMenu=(ListView) findViewById(R.id.filter_menu);
		lvContent=(ListView) findViewById(R.id.filter_content);
		sidebar=(SideBar) findViewById(R.id.sidrbar);
		txtCarMessage=(TextView) findViewById(R.id.filter_car_message);
		relReturn=(LinearLayout) findViewById(R.id.filter_return);
		reSetChoose=(RelativeLayout) findViewById(R.id.reset_choose);
		reSetChoose.setOnClickListener(this);
		relChooseCity=(RelativeLayout) findViewById(R.id.filter_choose_city);
		txtCity=(TextView) findViewById(R.id.txt);
		txtCity.setText(filterChooseMessage.getCityname());
		relChooseCity.setOnClickListener(this);
		dialog = (TextView) findViewById(R.id.dialog);
		sidebar.setTextView(dialog);
		RelSubMenu=(RelativeLayout) findViewById(R.id.rel_sub_manue);
		imgViewIcon=(ImageView) findViewById(R.id.filter_image);
		txtCarName=(TextView) findViewById(R.id.filter_title);
		txtNotCarXi=(TextView) findViewById(R.id.no_brand_car);
		expandableListView=(ExpandableListView) findViewById(R.id.sub_brand_message);
		linZongBrand=(LinearLayout) findViewById(R.id.main_brand_car);
		pro2=(ProgressBar) findViewById(R.id.progress2);
		pro22=(ProgressBar) findViewById(R.id.progress22);
		pro2.setIndeterminate(false);
		pro22.setIndeterminate(false);
		txtCarMessage.setOnClickListener(this);
		relReturn.setOnClickListener(this);
		linZongBrand.setOnClickListener(this);
		lvMenu.setAdapter(filterCarAdapter);
		viewItemClick();
		txtNotCarXi.setOnClickListener(this);
		//二级菜单无车系
		filterCarSubAdapter=new FilterCarSubAdapter(this, mapSubBrandMessages, listData);
		expandableListView.setAdapter(filterCarSubAdapter);
		expandableListView.setGroupIndicator(null);
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				txtNotCarXi.setTextColor(getResources().getColor(R.color.text_color));
				filterCarSubAdapter.setSeclection(childPosition, groupPosition);
				filterCarSubAdapter.notifyDataSetChanged();
				filterChooseMessage.setBrand(brand);
				// groupPosition indexes listData and childPosition the series within that group.
				// setSeclection takes the child first, then the group.
				SubbrandEntity series = mapSubBrandMessages.get(listData.get(groupPosition)).get(childPosition);
				// Picking a series commits both the stored brand id and the series id, and slot 0
				// of the menu labels becomes the series name.
				filterChooseMessage.setSubbrand(series.getSeries_id());
				carbrandname = series.getSeries_name();
				filterChooseMessage.setCarbrandname(carbrandname);
				if(FilterChooseMessage.filtersArray!=null){
					FilterChooseMessage.filtersArray[0]=carbrandname;
				}
				listString.set(0,carbrandname);
				filterCarAdapter.changeData(listString);
				requestNum();
				return false;
			}
		});
	}
	
	private void viewItemClick() {
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Any menu tap hides the side bar and the series panel; the side bar only comes
				// back through the main brand header or reset.
				lvContent.setVisibility(View.VISIBLE);
				sidebar.setVisibility(View.GONE);
				RelSubMenu.setVisibility(View.GONE);
				filterCarAdapter.setSeclection(position);
				filterCarAdapter.notifyDataSetChanged();
				filterContentAdapter.setSeclection(-1);
				tempClickItem=position;
				if (position == 0) {
					intFlag = 0;
					if (FinalContent.lisCarMessages!=null) {
						// Position 0 rebuilds the brand list from the cache; doFilledDataOption(0)
						// below matches no branch and only pushes this same list again with flag
						// 0.
						SourceDateList = filledData(FinalContent.lisCarMessages);
						Collections.sort(SourceDateList, pinyinComparator);
						filterContentAdapter.updateListView(SourceDateList,intFlag);
					}
				}
				if (!FinalContent.isInitParams) {
					// Without option lists the request is sent first, and the OptionListModel
					// reply calls doFilledDataOption with tempClickItem.
					ifNotInitParams();
				}else {
					doFilledDataOption(position);
				}
			}
		});
	}

	private void doFilledDataOption(int menuIndex) {
		// Maps menu index 1 to 7 onto the matching option list of olist, which must be non-null by
		// now; any other index leaves SourceDateList unchanged.
		if (menuIndex == 1) {
			intFlag = 1;
			SourceDateList=filledDataOption(olist.getPrice());
		} else if (menuIndex == 2) {
			intFlag = 2;
			SourceDateList=filledDataOption(olist.getModel());
		} else if (menuIndex == 3) {
			intFlag = 3;
			SourceDateList=filledDataOption(olist.getAge());
		} else if (menuIndex == 4) {
			intFlag = 4;
			SourceDateList=filledDataOption(olist.getKilometre());
		} else if (menuIndex == 5) {
			intFlag = 5;
			SourceDateList=filledDataOption(olist.getTransmission());
		} else if (menuIndex == 6) {
			intFlag = 6;
			SourceDateList=filledDataOption(olist.getGas());
		} else if (menuIndex == 7) {
			intFlag = 7;
			SourceDateList=filledDataOption(olist.getEmission());
		}
		filterContentAdapter.updateListView(SourceDateList, intFlag);
	}
	
	private void initData() {
		SourceDateList = new ArrayList<SortMessage>();
		// The adapter starts with an empty list so lvContent has one before any data arrives.
		filterContentAdapter=new FilterContentAdapter(MyNewFilterCarActivity.this, SourceDateList,0);
		lvContent.setAdapter(filterContentAdapter);
		if (FinalContent.lisCarMessages==null) {
			requestBrandData();
		}else {
			SourceDateList=filledData(FinalContent.lisCarMessages);
			Collections.sort(SourceDateList, pinyinComparator);
			filterContentAdapter.changeData(SourceDateList);
			mDialog.show();
			requestNum();
		}
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Jumps to the first row whose section letter matches the touched letter; -1 means
				// no brand under that letter, so the list stays where it is.
				int position = filterContentAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lvContent.setSelection(position);
				}
			}
		});
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				filterContentAdapter.setSeclection(position);
				filterContentAdapter.notifyDataSetChanged();
				filterCarAdapter.setSelectItemId(1);
				int selectId=0;
				// A brand tap hides the list and shows the brand header with a spinner while that
				// brand's series are requested; the reply fills the expandable list.
				if (intFlag==0) {
					filterCarSubAdapter.setSeclection(-1, -1);
					filterCarSubAdapter.notifyDataSetChanged();
					txtNotCarXi.setTextColor(getResources().getColor(R.color.text_color));
					lvContent.setVisibility(View.GONE);
					sidebar.setVisibility(View.GONE);
					pro22.setVisibility(View.VISIBLE);
					expandableListView.setVisibility(View.GONE);
					RelSubMenu.setVisibility(View.VISIBLE);
					txtCarName.setText(((SortMessage)filterContentAdapter.getItem(position)).getName());
					carbrandname=((SortMessage)filterContentAdapter.getItem(position)).getName();
					imageLoader.displayImage(((SortMessage)filterContentAdapter.getItem(position)).getImageUrl(), imgViewIcon, options);
					brand=((SortMessage)filterContentAdapter.getItem(position)).getId();
					FilterSubBrandModel filBrandModel = new FilterSubBrandModel(((SortMessage)filterContentAdapter.getItem(position)).getId());
					HttpDataRequest.request(filBrandModel, handler);
				}else {
					String brandMessage="";
					// If olist is null no case runs, selectId stays 0 and the menu label falls
					// back to its default.
					if(olist!=null){
						switch (intFlag) {
						case 1:
							// For example, tapping row 2 of the price list stores that row's id as
							// the price filter and its name as the label in menu slot 1.
							selectId=olist.getPrice().get(position).getId();
							brandMessage = olist.getPrice().get(position).getName();
							filterChooseMessage.setPrice(selectId);
							break;
						case 2:
							brandMessage = olist.getModel().get(position).getName();
							selectId=olist.getModel().get(position).getId();
							filterChooseMessage.setModel(selectId);
							break;
						case 3:
							selectId=olist.getAge().get(position).getId();
							brandMessage = olist.getAge().get(position).getName();
							filterChooseMessage.setYears(selectId);
							break;
						case 4:
							selectId=olist.getKilometre().get(position).getId();
							brandMessage = olist.getKilometre().get(position).getName();
							filterChooseMessage.setKilometre(selectId);
							break;
						case 5:
							brandMessage = olist.getTransmission().get(position).getName();
							selectId=olist.getTransmission().get(position).getId();
							filterChooseMessage.setTransmission(selectId);
							break;
						case 6:
							brandMessage = olist.getGas().get(position).getName();
							selectId=olist.getGas().get(position).getId();
							filterChooseMessage.setGas(selectId);
							break;
						case 7:
							brandMessage = olist.getEmission().get(position).getName();
							selectId=olist.getEmission().get(position).getId();
							filterChooseMessage.setEmission(selectId);
							break;
						}
					}
					// A zero id restores the menu's default label from resources, because every
					// pick overwrites its filtersArray slot below.
					if(selectId==0){
						listString.set(intFlag, getResources().getStringArray(R.array.filter_name)[intFlag]);
					}else {
						listString.set(intFlag, brandMessage);
					}
					if(FilterChooseMessage.filtersArray!=null){
						FilterChooseMessage.filtersArray[intFlag]=brandMessage;
					}
					filterCarAdapter.changeData(listString);
					// Every option pick asks for a new count at once, and the content list stays
					// visible so another value can be chosen.
					requestNum();
					lvContent.setVisibility(View.VISIBLE);
					sidebar.setVisibility(View.GONE);
					RelSubMenu.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Turns each brand into a SortMessage with name, image, id and a section letter taken from the
	 * first pinyin character in upper case; anything outside A to Z goes under "#".
	 */
	private List<SortMessage> filledData(List<SearchCarMessage> list) {
		List<SortMessage> mSortList = new ArrayList<SortMessage>();
		for (int i = 0; i < list.size(); i++) {
			SortMessage sortModel = new SortMessage();
			sortModel.setName(list.get(i).getBrand_name());
			sortModel.setImageUrl(list.get(i).getPic());
			sortModel.setId(list.get(i).getBrand_id());
			String pinyin = characterParser.getSelling(list.get(i).getBrand_name());
			// substring(0, 1) throws if a brand name yields empty pinyin.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// The brand whose pinyin equals this literal is always put under "#", whatever its
			// first letter.
			if(pinyin.equals("buxianpinpai")){
				sortModel.setSortLetters("#");
			}else {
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
	 * Copies only the name and id of each option; a null list gives an empty result, so the
	 * content list is cleared rather than failing.
	 */
	private List<SortMessage> filledDataOption(List<OptionMessage> list) {
		List<SortMessage> mSortList = new ArrayList<SortMessage>();
		if(list!=null){
			for (int i = 0; i < list.size(); i++) {
				SortMessage sortModel = new SortMessage();
				sortModel.setName(list.get(i).getName());
				sortModel.setId(list.get(i).getId());
				mSortList.add(sortModel);
			}
			return mSortList;
		}
		return mSortList;

	}

	/**
	 * Replaced by each series reply, so clear() below empties the list object from the previous
	 * reply.
	 */
	List<SubbrandEntity> lisFilterSubBrandMessages=new ArrayList<SubbrandEntity>();
	@Override
	public void switchModel(BaseModel model) {
		if (model instanceof FilterSubBrandModel) {
			lisFilterSubBrandMessages.clear();
			mapSubBrandMessages.clear();
			listData.clear();
			lisFilterSubBrandMessages=(List<SubbrandEntity>) model.getResult();
			expandableListView.setVisibility(View.VISIBLE);
			for (int i = 0; i < lisFilterSubBrandMessages.size(); i++) {
				if (i > 0) {
					// A new group starts only when the group name differs from the last one added,
					// so the reply must list entries of one group together; for A, A, B this gives
					// groups A with 2 series and B with 1.
					if (!listData.get(listData.size() - 1).equals(lisFilterSubBrandMessages.get(i).getSeries_groupname())) {
						listData.add(lisFilterSubBrandMessages.get(i).getSeries_groupname());
						mapSubBrandMessages.put(lisFilterSubBrandMessages.get(i).getSeries_groupname(),
								new ArrayList<SubbrandEntity>());
					}
				} else {
					listData.add(lisFilterSubBrandMessages.get(i).getSeries_groupname());
					mapSubBrandMessages.put(lisFilterSubBrandMessages.get(i)
							.getSeries_groupname(), new ArrayList<SubbrandEntity>());
				}
			}
			// Second pass puts each series into the list of its group, keeping the server's order
			// within the group.
			for (int i = 0; i < lisFilterSubBrandMessages.size(); i++) {
				mapSubBrandMessages.get(lisFilterSubBrandMessages.get(i).getSeries_groupname()).
				add(lisFilterSubBrandMessages.get(i));
			}
			filterCarSubAdapter.notifyDataSetChanged();
			int groupCount = filterCarSubAdapter.getGroupCount();
			// All groups are expanded so every series is visible without tapping a header.
			for (int i = 0; i < groupCount; i++) {
				expandableListView.expandGroup(i);
			}
		}else if(model instanceof MyDefaultShowCarListModel){
			PageTableMessage listHttpData = (PageTableMessage) model.getPage();
			// The total count from the first result page is placed into the label text.
			txtCarMessage.setText("点击查看"+listHttpData.getTotalCount()+"条车源");
		}else if (model instanceof FilterBrandModel) {
			FinalContent.lisCarMessages=(List<SearchCarMessage>) model.getResult();
			// On a null reply the cache stays null and SourceDateList keeps its earlier contents.
			if (FinalContent.lisCarMessages!=null) {
				SourceDateList=filledData(FinalContent.lisCarMessages);
				Collections.sort(SourceDateList, pinyinComparator);
			}
			filterContentAdapter.changeData(SourceDateList);
			requestNum();
		}else if (model instanceof OptionListModel) {
			if (model.getResult()!=null) {
				FinalContent.optionlistmessage=(OptionListMessage) model.getResult();
				olist = FinalContent.optionlistmessage;
				doFilledDataOption(tempClickItem);
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.filter_return:
			// Closes without setting a result, so the caller gets none of the changes made here.
			finish();
			break;
		case R.id.filter_choose_city:
			Intent intentCity= new Intent(MyNewFilterCarActivity.this, ChooseProviceActivity.class);
			intentCity.putExtra("where", "city");
			// The picked city arrives in onActivityResult under CITYCODE.
			startActivityForResult(intentCity, CITYCODE);
			break;
		case R.id.main_brand_car:
			lvContent.setVisibility(View.VISIBLE);
			sidebar.setVisibility(View.VISIBLE);
			RelSubMenu.setVisibility(View.GONE);
			break;
		case R.id.no_brand_car:
			txtNotCarXi.setTextColor(getResources().getColor(R.color.yellow));
			// Subbrand 0 selects the whole brand without a series; the stored brand id and name
			// are committed here.
			filterChooseMessage.setSubbrand(0);
			filterCarSubAdapter.setSeclection(-1, -1);
			filterCarSubAdapter.notifyDataSetChanged();
			filterChooseMessage.setBrand(brand);
			filterChooseMessage.setCarbrandname(carbrandname);
			requestNum();
			break;
		case R.id.filter_car_message:
			Intent intent = new Intent();
			intent.putExtra("filterChooseMessage", filterChooseMessage);
			// The caller receives the filter under "filterChooseMessage" with result code 1000.
			setResult(1000, intent);
			finish();
			break;
		case R.id.reset_choose:
			// Reset zeroes every filter field, including region ids, and sets the default brand
			// and city labels.
			filterChooseMessage.setBrand(0);
			filterChooseMessage.setModel(0);
			filterChooseMessage.setGas(0);
			filterChooseMessage.setKilometre(0);
			filterChooseMessage.setPrice(0);
			filterChooseMessage.setSubbrand(0);
			filterChooseMessage.setTransmission(0);
			filterChooseMessage.setYears(0);
			filterChooseMessage.setCarbrandname("品牌");
			filterChooseMessage.setEmission(0);
			filterChooseMessage.setAid(0);
			filterChooseMessage.setCid(0);
			txtCity.setText("全国");
			lvContent.setVisibility(View.VISIBLE);
			if(intFlag==0){
				sidebar.setVisibility(View.VISIBLE);
			}else {
				sidebar.setVisibility(View.GONE);
			}
			RelSubMenu.setVisibility(View.GONE);
			listString.clear();
			// Default labels are read again from resources into both the static array and
			// listString, undoing every slot a pick has overwritten.
			FilterChooseMessage.filtersArray= getResources().getStringArray(R.array.filter_name);
			if(FilterChooseMessage.filtersArray!=null){
				for (int i = 0; i < FilterChooseMessage.filtersArray.length; i++) {
					listString.add(FilterChooseMessage.filtersArray[i]);
				}
			}
			filterCarAdapter.changeData(listString);
			filterContentAdapter.setSeclection(0);
			filterContentAdapter.notifyDataSetChanged();
			requestNum();
			break;
		}

	}

	private void requestNum() {
		// pro2 spins until handler receives the reply; the count then arrives in the
		// MyDefaultShowCarListModel branch of switchModel.
		pro2.setVisibility(View.VISIBLE);
		MyDefaultShowCarListModel allCarModel= new MyDefaultShowCarListModel(1, filterChooseMessage, 1);
		HttpDataRequest.request(allCarModel, handler);
	}
	
	private void ifNotInitParams() {
		OptionListModel  optionListModel= new OptionListModel();
		// The reply is handled by the OptionListModel branch of switchModel.
		HttpDataRequest.timerRequest(optionListModel, handler);
	}
	
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseModel model = null;
			// With no obj the model stays null; switchModel then does nothing, since instanceof is
			// false for null.
			if (msg.obj != null) {
				model = (BaseModel) msg.obj;
			} 
			// Every reply, success or failure, hides all spinners and the dialog before it is
			// dispatched.
			pro_content.setVisibility(View.GONE);
			pro22.setVisibility(View.GONE);
			pro2.setVisibility(View.GONE);
			if (mDialog.isShowing()) {
				mDialog.hide();
			}
			switch (msg.what) {
			// what 0 is a failed request and only shows a toast; what 1 carries a model for
			// switchModel.
			case 0:
				Toast.makeText(MyNewFilterCarActivity.this, "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
				break;
			case 1:
				switchModel(model);
				break;
			}
		};
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CITYCODE:
			if(data!=null){
				System.out.println("resultCode"+resultCode);
			    // Result 300 only changes the city label; the region ids in the filter keep their
			    // earlier values.
			    if(resultCode==300){
			    	txtCity.setText(data.getStringExtra("city"));
			    	System.out.println("city"+data.getStringExtra("city"));
			    }else{
			    	String proviceid = data.getStringExtra("proviceid");
					String provicename = data.getStringExtra("provicename");
					String cityname = data.getStringExtra("cityname");
					String cityid = data.getStringExtra("cityid");
					txtCity.setText(cityname);
					// Integer.parseInt throws NumberFormatException if the picker sends a missing
					// or non-numeric id.
					filterChooseMessage.setAid(Integer.parseInt(proviceid));
					filterChooseMessage.setCid(Integer.parseInt(cityid));
			    }
			}else{
				// Returning with no data leaves the filter's region unchanged.
				Toast.makeText(this, "未选择城市", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
		
	}

}
