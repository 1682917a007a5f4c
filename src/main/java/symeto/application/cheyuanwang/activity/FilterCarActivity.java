/*
 * Lets the user build a used-car search filter and returns it to the caller. The left menu
 * (lvMenu) lists filter categories. The right list (lvContent) shows either brands or the options
 * of the chosen category, and an expandable list shows a brand's series. Each choice is written
 * into the FilterChooseMessage passed in through the intent, and into the menu titles and the
 * static FilterChooseMessage.filtersArray. requestNum then asks the server how many cars match.
 * Every server reply goes through handler, which hides the progress views and dispatches to
 * switchModel by model type. Brand and option lists are cached in static FinalContent fields so
 * later visits skip those requests.
 */
package symeto.application.cheyuanwang.activity;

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
import symeto.application.cheyuanwang.model.DefaultShowCarListModel;
import symeto.application.cheyuanwang.model.FilterBrandModel;
import symeto.application.cheyuanwang.model.FilterSubBrandModel;
import symeto.application.cheyuanwang.model.OptionListModel;
import symeto.application.cheyuanwang.util.CharacterParser;
import symeto.application.cheyuanwang.util.DialogUtil;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.PinyinComparator;
import symeto.application.cheyuanwang.view.SideBar;

/**
 * Screen state shared by the listeners: intFlag says which category lvContent shows, tempClickItem
 * holds the last menu row clicked, and brand holds the brand id last chosen in lvContent.
 */
public class FilterCarActivity extends BaseActivity implements View.OnClickListener{

	private ListView lvMenu,lvContent;
	private TextView txtCarMessage;
	private LinearLayout relReturn,linZongBrand;
	private RelativeLayout reSetChoose,relChooseCity,RelSubMenu;
	private FilterCarAdapter filterCarAdapter;
	private FilterContentAdapter filterContentAdapter;
	private List<String> listString;
	private List<SortMessage> SourceDateList;
	private List<String> listData;
	private PinyinComparator pinyinComparator;
	private ProgressBar pro_content;
	private SideBar sidebar;
	private TextView dialog;
	private TextView txtCity,txtCarName,txtNotCarXi;
	/**
	 * Request code for the city picker, matched again in onActivityResult.
	 */
	private final int CITYCODE = 100;
	private Dialog mDialog;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView imgViewIcon;
	private DisplayImageOptions options;
	/**
	 * intFlag is 0 for brands and 1 to 8 for option categories, and it also indexes listString and
	 * filtersArray. brand is 0 for the synthetic "不限品牌" entry.
	 */
	private int intFlag,tempClickItem,brand;
	private ExpandableListView expandableListView;
	private FilterCarSubAdapter filterCarSubAdapter;
	/**
	 * Maps a series group name to its series. listData keeps the group names in display order.
	 * Both instances are handed to FilterCarSubAdapter and are cleared and refilled in place by
	 * switchModel.
	 */
	private HashMap<String, List<SubbrandEntity>> mapSubBrandMessages;
	/**
	 * Makes onResume run the setup only the first time the screen resumes.
	 */
	private boolean isInit = false;
	/**
	 * pro2 shows while a match count is loading and pro22 while a brand's series load; handler
	 * hides both on any reply.
	 */
	private ProgressBar pro2,pro22;
	private FilterChooseMessage filterChooseMessage;
	/**
	 * carbrandname holds the brand or series name last chosen; it is copied into
	 * filterChooseMessage and the brand menu title.
	 */
	private String carbrandname,where;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Shows the loading dialog and reads the filter to edit. Callers must pass a bundle extra
		// named "bundle" holding "choosemessage". View setup is left to onResume.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtercar);
		mDialog = DialogUtil.createDialog(FilterCarActivity.this, "");
		mDialog.show();
		filterChooseMessage = (FilterChooseMessage) getIntent().getBundleExtra("bundle").getSerializable("choosemessage");
	}
	
	@Override
	protected void onResume() {
		// The order matters here. instantiateData builds listString and filterCarAdapter before
		// initViewAndListener attaches them, and initData needs lvContent and sidebar found by
		// initViewAndListener.
		super.onResume();
		if (!isInit) {
			// A cached option list marks the parameters as ready, so menu rows 1 to 8 fill from
			// olist without a network request.
			olist =  FinalContent.optionlistmessage;
			if (olist != null) {
				FinalContent.isInitParams = true;
			}
			instantiateData();
			initConfig();
			initViewAndListener();
			initData();
			isInit = true;
		}
	}
	
	private void initConfig(){
        // Options for the brand logo in the series panel. The fallback drawable covers the "不限品牌"
        // entry, whose image URL is empty, and any failed load.
        options = new DisplayImageOptions.Builder()      
                .showImageForEmptyUri(R.drawable.test1)  // 设置图片Uri为空或是错误的时候显示的图片，默认null   
                .showImageOnFail(R.drawable.test1)       // 设置图片加载/解码过程中错误时候显示的图片，默认null   
                .cacheOnDisk(true)                       // 设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)	  
                .considerExifParams(true)                // 是否考虑JPEG图像EXIF参数（旋转，翻转）  
                .displayer(new FadeInBitmapDisplayer(300))  // 自定义显示
                .build();                                // 创建配置过得DisplayImageOption对象   
    }
	 
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is only hidden on replies, so it is dismissed here when the screen closes.
		mDialog.dismiss();
	}
	/**
	 * 获取品牌数据
	 */
	private void requestBrandData() {
		// The reply reaches switchModel as a FilterBrandModel.
		FilterBrandModel brandModel = new FilterBrandModel();
		HttpDataRequest.request(brandModel, handler);
	}
	
	private void instantiateData() {
		// listString is a copy of the static filter titles used as the menu labels, with index 0
		// for brand and 1 to 8 for the option categories. If filtersArray is null, the menu starts
		// empty.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		listData = new ArrayList<String>();
		listString = new ArrayList<String>();
		if (FilterChooseMessage.filtersArray !=null) {
			for (int i = 0; i < FilterChooseMessage.filtersArray.length; i++) {
				listString.add(FilterChooseMessage.filtersArray[i]);
			}
		}
		mapSubBrandMessages = new HashMap<String, List<SubbrandEntity>>();
		filterCarAdapter = new FilterCarAdapter(this, listString);
	}

	private void initViewAndListener() {
		pro_content = (ProgressBar) findViewById(R.id.progressbar_content);
		lvMenu = (ListView) findViewById(R.id.filter_menu);
		lvContent = (ListView) findViewById(R.id.filter_content);
		sidebar = (SideBar) findViewById(R.id.sidrbar);
		txtCarMessage = (TextView) findViewById(R.id.filter_car_message);// 查看车源数量
		relReturn = (LinearLayout) findViewById(R.id.filter_return);
		reSetChoose = (RelativeLayout) findViewById(R.id.reset_choose);// 重选
		reSetChoose.setOnClickListener(this);
		relChooseCity = (RelativeLayout) findViewById(R.id.filter_choose_city);// 选择地区
		txtCity = (TextView) findViewById(R.id.txt);
		// The city label starts from the city already in the incoming filter.
		txtCity.setText(filterChooseMessage.getCityname());
		relChooseCity.setOnClickListener(this);
		dialog = (TextView) findViewById(R.id.dialog);
		sidebar.setTextView(dialog);
		RelSubMenu = (RelativeLayout)findViewById(R.id.rel_sub_manue);
		imgViewIcon = (ImageView)findViewById(R.id.filter_image);
		txtCarName = (TextView)findViewById(R.id.filter_title);
		txtNotCarXi = (TextView)findViewById(R.id.no_brand_car);
		expandableListView = (ExpandableListView)findViewById(R.id.sub_brand_message);
		linZongBrand = (LinearLayout)findViewById(R.id.main_brand_car);//显示总品牌
		pro2 = (ProgressBar)findViewById(R.id.progress2);
		pro22 = (ProgressBar)findViewById(R.id.progress22);
		pro2.setIndeterminate(false);
		pro22.setIndeterminate(false);
		
		txtCarMessage.setOnClickListener(this);
		relReturn.setOnClickListener(this);
		linZongBrand.setOnClickListener(this);
		lvMenu.setAdapter(filterCarAdapter);
		viewItemClick();
		txtNotCarXi.setOnClickListener(this);
		filterCarSubAdapter = new FilterCarSubAdapter(this,mapSubBrandMessages,listData);
		expandableListView.setAdapter(filterCarSubAdapter);
		expandableListView.setGroupIndicator(null);//去掉箭头
		// Picking a series sets both the brand id and the series id, and its name becomes the
		// brand menu title.
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Restores the "no series" label colour so it no longer looks selected.
				txtNotCarXi.setTextColor(getResources().getColor(R.color.text_color));
				filterCarSubAdapter.setSeclection(childPosition, groupPosition);
				filterCarSubAdapter.notifyDataSetChanged();
				filterChooseMessage.setBrand(brand);
				// listData turns the group index into the map key, and the child index picks the
				// series within that group.
				SubbrandEntity series = mapSubBrandMessages.get(listData.get(groupPosition)).get(childPosition);
				filterChooseMessage.setSubbrand(series.getSeries_id());//车系ID
				carbrandname = series.getSeries_name();
				filterChooseMessage.setCarbrandname(carbrandname);
				if (FilterChooseMessage.filtersArray != null) {
					FilterChooseMessage.filtersArray[0] = carbrandname;				
				}
				listString.set(0, carbrandname);
				filterCarAdapter.changeData(listString);
				requestNum();
				return false;
			}
		});
		
		
		
	}
	
	private void viewItemClick(){
		// Switches the right-hand list to the clicked category and clears its highlighted row.
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				lvContent.setVisibility(View.VISIBLE);
				sidebar.setVisibility(View.GONE);
				RelSubMenu.setVisibility(View.GONE);
				filterCarAdapter.setSeclection(position);
				filterCarAdapter.notifyDataSetChanged();
				filterContentAdapter.setSeclection(-1);
				tempClickItem = position;
				if (position == 0) {// 汽车品牌点击事件
					intFlag = 0;
					// Row 0 reloads the brands from the cache; if the cache is still null, the
					// list keeps its current contents.
					if (FinalContent.lisCarMessages != null) {
						SourceDateList = filledData(FinalContent.lisCarMessages);
						Collections.sort(SourceDateList, pinyinComparator);
						filterContentAdapter.updateListView(SourceDateList,intFlag);
					}
				} 
				// This runs for row 0 too. When parameters are ready, doFilledDataOption(0)
				// matches no case, so intFlag stays 0 and the brand list is re-sent. Otherwise the
				// option list is requested, and its arrival replays tempClickItem through
				// doFilledDataOption.
				if (!FinalContent.isInitParams) {
					ifNotInitParams();
				}else {
					doFilledDataOption(position);
				}

			}


		});
	}
	
	/**
	 * Maps menu rows 1 to 8 to the matching OptionListMessage list. For example, row 3 loads
	 * olist.getAge() and sets intFlag to 3. Any other row leaves intFlag and SourceDateList as
	 * they were. Rows 1 to 8 need olist to be non-null.
	 */
	private void doFilledDataOption(int position){
		if (position == 1) {// 价格
			intFlag = 1;
			SourceDateList = filledDataOption(olist.getPrice());//1
		} else if (position == 2) {// 档次
			intFlag = 2;
			SourceDateList = filledDataOption(olist.getModel());//2
		} else if (position == 3) {// 车龄
			intFlag = 3;
			SourceDateList = filledDataOption(olist.getAge());//3
		} else if (position == 4) {// 行驶里程
			intFlag = 4;
			SourceDateList = filledDataOption(olist.getKilometre());//4
		} else if (position == 5) {// 变速箱
			intFlag = 5;
			SourceDateList = filledDataOption(olist.getTransmission());//5
		} else if (position == 6) {// 燃料
			intFlag = 6;
			SourceDateList = filledDataOption(olist.getGas());//6
		} else if (position == 7) {// 排放标准
			intFlag = 7;
			SourceDateList = filledDataOption(olist.getEmission());//7
		}else if (position == 8) {//是否是经销商
			intFlag = 8;
			SourceDateList = filledDataOption(olist.getIswholesale());//8
		}
		filterContentAdapter.updateListView(SourceDateList,intFlag);
	}
	
	/**
	 * Option lists for every category; null until they come from the FinalContent cache or an
	 * OptionListModel reply.
	 */
	private OptionListMessage olist;
	private void initData() {

		SourceDateList = new ArrayList<SortMessage>();
		// The adapter starts empty in brand mode (flag 0), so the list is attached before any data
		// arrives.
		filterContentAdapter = new FilterContentAdapter(this, SourceDateList,0);
		lvContent.setAdapter(filterContentAdapter);
		// With no cached brands, the count request waits until the brand reply in switchModel.
		// With cached brands, the count is requested at once.
		if (FinalContent.lisCarMessages == null) {
			requestBrandData();//请求数据
		}else {
			SourceDateList = filledData(FinalContent.lisCarMessages);
			Collections.sort(SourceDateList, pinyinComparator);
			filterContentAdapter.changeData(SourceDateList);
			mDialog.show();
			requestNum();
		}
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Jumps to the first row whose section matches the touched letter; -1 means no
				// such row, so the list does not move.
				int position = filterContentAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lvContent.setSelection(position);
				}
			}
		});
		// 点击事件
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 设置背景颜色
				filterContentAdapter.setSeclection(position);
				filterContentAdapter.notifyDataSetChanged();
				filterCarAdapter.setSelectItemId(1);
				String optionName = "";
				// Brand mode: shows the series panel for the clicked brand, or clears the brand
				// filter for the id-0 entry.
				if (intFlag == 0) {// 品牌
					
					filterCarSubAdapter.setSeclection(-1, -1);
					filterCarSubAdapter.notifyDataSetChanged();
				    txtNotCarXi.setTextColor(getResources().getColor(R.color.text_color));
					sidebar.setVisibility(View.GONE);
					pro22.setVisibility(View.VISIBLE);
					expandableListView.setVisibility(View.GONE);
					RelSubMenu.setVisibility(View.VISIBLE);
					txtCarName.setText(((SortMessage)filterContentAdapter.getItem(position)).getName());
					carbrandname = ((SortMessage)filterContentAdapter.getItem(position)).getName();
					imageLoader.displayImage(((SortMessage)filterContentAdapter.getItem(position)).getImageUrl(), imgViewIcon,options);
					brand = ((SortMessage)filterContentAdapter.getItem(position)).getId();
					// Only a real brand id triggers a series request. The list hides until the
					// reply arrives as a FilterSubBrandModel.
					if(brand != 0){
						lvContent.setVisibility(View.GONE);//选中品牌后隐藏listview，请求车系
						FilterSubBrandModel filBrandModel = new FilterSubBrandModel(((SortMessage)filterContentAdapter.getItem(position)).getId());
						HttpDataRequest.request(filBrandModel, handler);
					}else {
						// "不限品牌" clears both brand and series and restores that text as the brand
						// menu title.
						filterChooseMessage.setBrand(0);
						filterChooseMessage.setSubbrand(0);
						if (FilterChooseMessage.filtersArray != null) {
							FilterChooseMessage.filtersArray[0] = "不限品牌";				
						}
						RelSubMenu.setVisibility(View.GONE);
						expandableListView.setVisibility(View.GONE);
						listString.set(0, "不限品牌");
						filterCarAdapter.changeData(listString);
						requestNum();
					}
				} else {
					// position indexes the same olist list that doFilledDataOption showed for
					// intFlag. For example, with intFlag 1 and position 2, olist.getPrice().get(2)
					// supplies the id stored by setPrice.
					if (olist!=null) {
						int selectId = 0;
						if (intFlag == 1) {
							selectId = olist.getPrice().get(position).getId();//price
							optionName = olist.getPrice().get(position).getName();							
							filterChooseMessage.setPrice(selectId);
						} else if (intFlag == 2) {
							optionName = olist.getModel().get(position).getName();//model
							selectId = olist.getModel().get(position).getId();
							filterChooseMessage.setModel(selectId);
						} else if (intFlag == 3) {
							selectId = olist.getAge().get(position).getId();//age
							optionName = olist.getAge().get(position).getName();
							filterChooseMessage.setYears(selectId);
						} else if (intFlag == 4) {
							selectId = olist.getKilometre().get(position).getId();//kilometre
							optionName = olist.getKilometre().get(position).getName();
							filterChooseMessage.setKilometre(selectId);
						} else if (intFlag == 5) {
							optionName = olist.getTransmission().get(position).getName();//transmission
							selectId = olist.getTransmission().get(position).getId();
							filterChooseMessage.setTransmission(selectId);
						} else if (intFlag == 6) {
							optionName =olist.getGas().get(position).getName();//gas
							selectId = olist.getGas().get(position).getId();
							filterChooseMessage.setGas(selectId);
						} else if (intFlag == 7) {
							optionName = olist.getEmission().get(position).getName();
							selectId = olist.getEmission().get(position).getId();//emission
							filterChooseMessage.setEmission(selectId);
						}else if (intFlag == 8) {
							optionName = olist.getIswholesale().get(position).getName();
							selectId = olist.getIswholesale().get(position).getId();//是否是经销商
							// This field is stored as text, so the id is turned into a string.
							filterChooseMessage.setIswholesale(selectId+"");
						}					
					} 
					// The chosen option name replaces the menu title at the same index as intFlag.
					// Without olist, optionName stays an empty string.
					listString.set(intFlag, optionName);
					if (FilterChooseMessage.filtersArray != null) {
						FilterChooseMessage.filtersArray[intFlag] = optionName;				
					}
					filterCarAdapter.changeData(listString);
					// Each option change refreshes the match count and returns to the plain option
					// list.
					requestNum();
					lvContent.setVisibility(View.VISIBLE);
					sidebar.setVisibility(View.GONE);
					RelSubMenu.setVisibility(View.GONE);
				}
				
			}
		});
	}

	/**
	 * The last series list from the server; switchModel replaces it with each new reply.
	 */
	List<SubbrandEntity> lisFilterSubBrandMessages = new ArrayList<SubbrandEntity>();
	/**
	 * 将品牌数据转换为按首字母排序用的列表，首项为“不限品牌”
	 * @param list
	 * @return
	 */
	private List<SortMessage> filledData(List<SearchCarMessage> list) {
		// Each brand keeps its name, logo URL and id. Its sort letter is the first pinyin letter
		// in upper case when that letter is A to Z, and "#" otherwise. A name whose pinyin is
		// "buxianpinpai" also gets "#".
		List<SortMessage> mSortList = new ArrayList<SortMessage>();

		for (int i = 0; i < list.size(); i++) {
			SortMessage sortModel = new SortMessage();
			sortModel.setName(list.get(i).getBrand_name());
			sortModel.setImageUrl(list.get(i).getPic());
			sortModel.setId(list.get(i).getBrand_id());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(list.get(i).getBrand_name());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if(pinyin.equals("buxianpinpai")){
				sortModel.setSortLetters("#");
			}else if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		// The synthetic "不限品牌" entry has id 0 and no image. Callers sort the list afterwards with
		// pinyinComparator, so its final place depends on that comparator.
		SortMessage sortModel = new SortMessage();
		sortModel.setName("不限品牌");
		sortModel.setImageUrl("");
		sortModel.setId(0);
		sortModel.setSortLetters("#");
		mSortList.add(0, sortModel);
		return mSortList;
	}
	
	/**
	 * Copies only the name and id of each option, with no sort letters. A null list gives an empty
	 * result.
	 */
	private List<SortMessage> filledDataOption(List<OptionMessage> list) {
		List<SortMessage> mSortList = new ArrayList<SortMessage>();
		if (list!=null) {
		for (int i = 0; i < list.size(); i++) {
			SortMessage sortModel = new SortMessage();
			sortModel.setName(list.get(i).getName());
			sortModel.setId(list.get(i).getId());
			mSortList.add(sortModel);
		}
		return mSortList;
		}else {
			return mSortList;
		}
	}

	@Override
	public void switchModel(BaseModel model) {
		// Series reply: rebuilds the group names and the group-to-series map, then opens every
		// group.
		if (model instanceof FilterSubBrandModel) {//二级列表显示
			lisFilterSubBrandMessages.clear();
			mapSubBrandMessages.clear();
			listData.clear();
			lisFilterSubBrandMessages = (List<SubbrandEntity>) model.getResult();
			expandableListView.setVisibility(View.VISIBLE);
			// A group starts only when its name differs from the one just before it. For example,
			// groups A, A, B give listData [A, B]. For A, B, A, the name A is added twice and its
			// map entry is replaced by a new list, which the next loop then fills with both A
			// series.
			for (int i = 0; i < lisFilterSubBrandMessages.size(); i++) {
				if (i > 0) {
					if (!listData.get(listData.size() - 1).equals(lisFilterSubBrandMessages.get(i).getSeries_groupname())) {
						listData.add(lisFilterSubBrandMessages.get(i).getSeries_groupname());
						mapSubBrandMessages.put(lisFilterSubBrandMessages.get(i).getSeries_groupname(), new ArrayList<SubbrandEntity>());
					}
				} else {
					listData.add(lisFilterSubBrandMessages.get(i).getSeries_groupname());
					mapSubBrandMessages.put(lisFilterSubBrandMessages.get(i).getSeries_groupname(), new ArrayList<SubbrandEntity>());
				}
			}

			// Second pass: every series is appended to its group's list, in server order.
			for (int i = 0; i < lisFilterSubBrandMessages.size(); i++) {
				mapSubBrandMessages.get(lisFilterSubBrandMessages.get(i).getSeries_groupname()).add(lisFilterSubBrandMessages.get(i));
			}

			filterCarSubAdapter.notifyDataSetChanged();
			
			int groupCount = filterCarSubAdapter.getGroupCount();
			// Expands every group so all series show without tapping.
			for(int i=0;i<groupCount;i++){
				expandableListView.expandGroup(i);
			}
		}else if (model instanceof DefaultShowCarListModel) {//显示多少条车源数据
			// Count reply: the total comes from the page data and is shown on the view-results
			// button.
			PageTableMessage listHttpData = (PageTableMessage) model.getPage();
			txtCarMessage.setText("点击查看"+listHttpData.getTotalCount()+"条车源");
		}else if (model instanceof FilterBrandModel) {//左侧品牌系列 
			// Caches the brands for later visits. If the result is null, SourceDateList keeps its
			// earlier contents.
			FinalContent.lisCarMessages = (List<SearchCarMessage>) model.getResult();
			if (FinalContent.lisCarMessages != null) {
				SourceDateList = filledData(FinalContent.lisCarMessages);
				Collections.sort(SourceDateList, pinyinComparator);
			}
			filterContentAdapter.changeData(SourceDateList);
			requestNum();
		}else if (model instanceof OptionListModel) {
			// Caches the option lists and fills the content list for the menu row clicked before
			// they arrived.
			if (model.getResult() != null) {
				FinalContent.optionlistmessage = (OptionListMessage) model.getResult();
				olist = FinalContent.optionlistmessage;
				doFilledDataOption(tempClickItem);
			}
		}
	}
	
	/**
	 * Created on the UI thread, so replies are handled there. what 0 means a failed request and
	 * shows a toast, and what 1 passes the model to switchModel. Progress views and the dialog are
	 * hidden in both cases.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseModel model = null;
			if (msg.obj != null) {
				model = (BaseModel) msg.obj;
			}
			pro_content.setVisibility(View.GONE);
			pro22.setVisibility(View.GONE);
			pro2.setVisibility(View.GONE);
			if (mDialog.isShowing()) {
				// Hidden rather than dismissed so initData can show it again; onDestroy dismisses
				// it.
				mDialog.hide();
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(FilterCarActivity.this, "您当前的网络不稳定，请重试",
				    		Toast.LENGTH_LONG).show();
				break;
			case 1:
				switchModel(model);
				break;
				
			default:
				break;
			}
		}
	};
	private CharacterParser characterParser;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filter_return:// 返回
			finish();
			break;
		case R.id.filter_car_message:
			// 查看几条数据
			Intent intent = new Intent(this, MainPageActivity.class);
			intent.putExtra("filterChooseMessage", filterChooseMessage);
			setResult(1000, intent);
			finish();
			break;
		case R.id.filter_choose_city:
			Intent intentCity = new Intent(this,
					ChooseProviceActivity.class);
			intentCity.putExtra("where", "city");
			// The chosen city comes back in onActivityResult under CITYCODE.
			startActivityForResult(intentCity, CITYCODE);
			break;
		case R.id.reset_choose: // 重选
			// Reset sets every filter field back to 0, the brand name to "品牌" and the city to 0
			// with the label "全国". It then reloads the menu titles from resources.
			filterChooseMessage.setBrand(0);//车源品牌
			filterChooseMessage.setModel(0);//车源车型
			filterChooseMessage.setGas(0);//燃料
			filterChooseMessage.setKilometre(0);//公里
			filterChooseMessage.setPrice(0);
			filterChooseMessage.setSubbrand(0);
			filterChooseMessage.setTransmission(0);
			filterChooseMessage.setYears(0);//年
			filterChooseMessage.setCarbrandname("品牌");
			filterChooseMessage.setEmission(0);
			filterChooseMessage.setIswholesale("0");
			filterChooseMessage.setAid(0);
			filterChooseMessage.setCid(0);
			txtCity.setText("全国");
			lvContent.setVisibility(View.VISIBLE);
			// The letter sidebar makes sense only while brands are listed.
			if (intFlag == 0 ) {
				sidebar.setVisibility(View.VISIBLE);
			}else {
				sidebar.setVisibility(View.GONE);
			}
			RelSubMenu.setVisibility(View.GONE);
			listString.clear();
			// Replaces the static titles with fresh ones from resources, so earlier choices stored
			// in that array are dropped too.
			FilterChooseMessage.filtersArray = getResources().getStringArray(R.array.filter_name);
			if (FilterChooseMessage.filtersArray != null) {
				for (int i = 0; i < FilterChooseMessage.filtersArray.length; i++) {
					listString.add(FilterChooseMessage.filtersArray[i]);
				}
			}
			filterCarAdapter.changeData(listString);
			// Highlights the first row of the current content list.
			filterContentAdapter.setSeclection(0);
			filterContentAdapter.notifyDataSetChanged();
			requestNum();
			break;
		case R.id.main_brand_car:
			lvContent.setVisibility(View.VISIBLE);
			sidebar.setVisibility(View.VISIBLE);
			RelSubMenu.setVisibility(View.GONE);
			break;
		case R.id.no_brand_car:
			// "No series" keeps the current brand but clears the series, and marks the label
			// yellow.
			txtNotCarXi.setTextColor(getResources().getColor(R.color.yellow));
			filterChooseMessage.setSubbrand(0);
			filterCarSubAdapter.setSeclection(-1, -1);
			filterCarSubAdapter.notifyDataSetChanged();
			filterChooseMessage.setBrand(brand);
			filterChooseMessage.setCarbrandname(carbrandname);
			requestNum();
			break;
		default:
			break;
		}
	}
	
	private void requestNum(){
		pro2.setVisibility(View.VISIBLE);
		// Asks for page 1 with the current filter. The reply arrives as a DefaultShowCarListModel,
		// whose total is shown, and handler hides pro2.
		DefaultShowCarListModel allCarModel = new DefaultShowCarListModel(1, filterChooseMessage, 1);
		HttpDataRequest.request(allCarModel, handler);
	}
	
	//筛选参数未初始化时请求筛选数据
	private void ifNotInitParams(){
		// The reply arrives as an OptionListModel in switchModel.
		OptionListModel optionListModel  = new OptionListModel();
		HttpDataRequest.timerRequest(optionListModel, handler);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CITYCODE:
			// With no data returned, the filter keeps its old city and a toast says no city was
			// chosen.
			if (data != null) {
				// Result 300 is the located city, from FinalContent.gps. Any other result sets the
				// city id, and the province id when one is returned.
				if (resultCode == 300) {
					txtCity.setText(data.getStringExtra("city"));
					filterChooseMessage.setCid(Integer.parseInt(FinalContent.gps.getCid()));
				}else {
					// The province id is optional, but the city id must be numeric because it is
					// parsed directly.
					String proviceid = data.getStringExtra("proviceid");
					String cityname = data.getStringExtra("cityname");
					String cityid = data.getStringExtra("cityid");
					txtCity.setText(cityname);
					if (proviceid != null) {
						filterChooseMessage.setAid(Integer.parseInt(proviceid));
					}
					filterChooseMessage.setCid(Integer.parseInt(cityid));
				}
			}else {
				Toast.makeText(FilterCarActivity.this,"未选择城市",Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
