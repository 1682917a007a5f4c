/*
 * Lets the user build a car-source filter, a FilterChooseMessage passed in under
 * "bundle"/"choosemessage", and see a live count of matching cars. The left menu (listString) has
 * one label per filter slot: slot 0 is the brand and slots 1 to 8 are option categories. The right
 * list shows either brands sorted by pinyin or the options of the chosen category, and an
 * expandable list shows the series of a picked brand. Every network call goes through
 * HttpDataRequest with the handler, which passes results to switchModel by model type. Each choice
 * is written into filterChooseMessage and its pifafiltersArray, then requestNum refreshes the
 * count. Brand and option lists are cached in static FinalContent fields and reused by later
 * instances.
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

public class PiFaFilterCarActivity extends BaseActivity implements
		View.OnClickListener {
	private ExpandableListView expandableListView;
	private LinearLayout relReturn, linZongBrand;
	private RelativeLayout relChooseCity, RelSubMenu,reSetChoose;
	private TextView txtCarMessage, txtCity, dialog, txtNotCarXi,txtCarName;
	private ImageView imgViewIcon;
	private ProgressBar pro_content, pro2, pro22;
	private String where;
	/**
	 * Request code for the city picker, matched again in onActivityResult.
	 */
	private final int CITYCODE = 100;
	/**
	 * brand is the id of the brand last tapped in the content list, where 0 is the "不限品牌" row.
	 * intFlag is the menu slot the content list currently shows (0 for brands, 1 to 8 for option
	 * lists), and the content click handler uses it to pick which setter to call.
	 */
	private int brand, intFlag;
	private Dialog mDialog;
	private SideBar sidebar;
	private ListView lvMenu, lvContent;
	// 字符解析
	private CharacterParser characterParser;
	/**
	 * listData holds the series group names in the order they arrive and keys mapSubBrandMessages.
	 * listString holds the menu labels, where index i is filter slot i, mirrored into
	 * pifafiltersArray.
	 */
	private List<String> listData,listString;
	private FilterContentAdapter filterContentAdapter;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Rows currently handed to filterContentAdapter; it is replaced, not mutated, on each menu
	 * switch.
	 */
	private List<SortMessage> SourceDateList;
	/**
	 * Option lists for slots 1 to 8; it stays null until FinalContent holds them or an
	 * OptionListModel reply arrives.
	 */
	private OptionListMessage olist;
	private PinyinComparator pinyinComparator;
	private FilterCarSubAdapter filterCarSubAdapter;
	private FilterChooseMessage filterChooseMessage = new FilterChooseMessage(); // 保存品牌筛选返回的车源条件信息
	private FilterCarAdapter filterCarAdapter;
	/**
	 * Keeps the setup in onResume to the first resume, so returning from the city picker keeps the
	 * current choices.
	 */
	private boolean isInit = false;
	/**
	 * Last menu position tapped, so an option list that arrives later can fill the right category.
	 */
	private int tempClickItem;
	private String carbrandname;
	private HashMap<String, List<SubbrandEntity>> mapSubBrandMessages; // 二次品牌最后显示的分组列表，包括分组名称以及每组内容与数量

	/**
	 * Any reply first hides all three progress bars and the loading dialog. A what of 0 shows a
	 * network toast, and 1 hands the model to switchModel. A null obj reaches switchModel as null,
	 * where no instanceof branch matches, so nothing changes.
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
				mDialog.hide();
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(PiFaFilterCarActivity.this,
						"您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
				break;
			case 1:
				switchModel(model);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtercar);
		// The dialog shown here stays up until the first handler message hides it.
		mDialog = DialogUtil.createDialog(this, "");
		mDialog.show();
		// The caller must supply a "bundle" extra holding "choosemessage"; without it,
		// getBundleExtra returns null and this line throws.
		filterChooseMessage = (FilterChooseMessage) getIntent().getBundleExtra(
				"bundle").getSerializable("choosemessage");

		// Falls back to the default menu labels when the caller passed none.
		if ((filterChooseMessage.pifafiltersArray) == null) {
			filterChooseMessage.pifafiltersArray = getResources()
					.getStringArray(R.array.filter_name);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Order matters: instantiateData creates the lists and filterCarAdapter that
		// initViewAndListener attaches, and initData uses views that initViewAndListener looks up.
		if (!isInit) {
			olist = FinalContent.optionlistmessage;
			// A cached option list lets menu clicks fill categories directly instead of requesting
			// them.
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

	private void initConfig() {
		// Used only for the brand logo in the series header. A missing or failing URL shows test1,
		// and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1).cacheOnDisk(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismiss rather than hide, so the dialog window is released along with the activity.
		mDialog.dismiss();
	}

	/**
	 * The reply lands in the FilterBrandModel branch of switchModel, which caches the brands and
	 * requests the count.
	 */
	private void requestBrandData() {
		FilterBrandModel brandModel = new FilterBrandModel();
		HttpDataRequest.request(brandModel, handler);
	}

	@SuppressWarnings("unchecked")
	private void instantiateData() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		listData = new ArrayList<String>();
		listString = new ArrayList<String>();
		// Copies the labels so that index i of listString and of the array name the same slot.
		if(filterChooseMessage.pifafiltersArray!=null){
			for(int i =0;i<filterChooseMessage.pifafiltersArray.length;i++){
				listString.add(filterChooseMessage.pifafiltersArray[i]);
			}
		}
		
		mapSubBrandMessages = new HashMap<String, List<SubbrandEntity>>();
		filterCarAdapter = new FilterCarAdapter(this, listString);
	}

	private void initViewAndListener() {
		pro_content = (ProgressBar) this.findViewById(R.id.progressbar_content);
		lvMenu = (ListView) this.findViewById(R.id.filter_menu);
		lvContent = (ListView) this.findViewById(R.id.filter_content);
		sidebar = (SideBar) this.findViewById(R.id.sidrbar);
		txtCarMessage = (TextView) this.findViewById(R.id.filter_car_message);
		relReturn = (LinearLayout) this.findViewById(R.id.filter_return);
		
		reSetChoose = (RelativeLayout)this.findViewById(R.id.reset_choose);
		reSetChoose.setOnClickListener(this);

		relChooseCity = (RelativeLayout) this.findViewById(R.id.filter_choose_city);
		txtCity = (TextView) this.findViewById(R.id.txt);
		txtCity.setText(filterChooseMessage.getCityname());
		relChooseCity.setOnClickListener( this);

		dialog = (TextView) this.findViewById(R.id.dialog);
		sidebar.setTextView(dialog);

		RelSubMenu = (RelativeLayout) PiFaFilterCarActivity.this
				.findViewById(R.id.rel_sub_manue);
		imgViewIcon = (ImageView) this.findViewById(R.id.filter_image);
		txtCarName = (TextView) this.findViewById(R.id.filter_title);
		txtNotCarXi = (TextView) this.findViewById(R.id.no_brand_car);
		expandableListView = (ExpandableListView) this
				.findViewById(R.id.sub_brand_message);
		linZongBrand = (LinearLayout) this.findViewById(R.id.main_brand_car);
		pro2 = (ProgressBar) this.findViewById(R.id.progress2);
		pro22 = (ProgressBar) this.findViewById(R.id.progress22);

		pro2.setIndeterminate(false);
		pro22.setIndeterminate(false);

		txtCarMessage.setOnClickListener(this);
		relReturn.setOnClickListener(this);
		linZongBrand.setOnClickListener(this);

		lvMenu.setAdapter(filterCarAdapter);  
		viewItemClick();

		txtNotCarXi.setOnClickListener(this);
		filterCarSubAdapter = new FilterCarSubAdapter(this, mapSubBrandMessages,
				listData);
		expandableListView.setAdapter(filterCarSubAdapter);
		expandableListView.setGroupIndicator(null);
		// Picking a series stores the brand and series id, then renames menu slot 0 to the series
		// name. Returning false leaves the default click handling in place.
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				txtNotCarXi.setTextColor(getResources().getColor(
						R.color.text_color));
				filterCarSubAdapter.setSeclection(childPosition, groupPosition);
				filterCarSubAdapter.notifyDataSetChanged();
				filterChooseMessage.setBrand(brand);
				// groupPosition indexes listData, whose entry is the key into mapSubBrandMessages.
				SubbrandEntity series = mapSubBrandMessages
						.get(listData.get(groupPosition)).get(childPosition);
				filterChooseMessage.setSubbrand(series.getSeries_id());
				carbrandname = series.getSeries_name();
				filterChooseMessage.setCarbrandname(carbrandname);
				if(filterChooseMessage.pifafiltersArray!=null){
					filterChooseMessage.pifafiltersArray[0] = carbrandname;
				}
				
				listString.set(0, carbrandname);
				filterCarAdapter.changeData(listString);
				requestNum();
				return false;
			}
		});
	}

	private void viewItemClick() {
		// Any menu tap shows the content list, hides the sidebar and series panel, and clears the
		// content highlight with -1. Position 0 rebuilds the brand list from the cache. If the
		// options are not loaded yet, they are requested, and the OptionListModel reply fills the
		// list for tempClickItem.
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
				if (position == 0) {
					intFlag = 0;
					if (FinalContent.lisCarMessages != null) {
						SourceDateList = filledData(FinalContent.lisCarMessages);
						Collections.sort(SourceDateList, pinyinComparator);
						filterContentAdapter.updateListView(SourceDateList,
								intFlag);
					}
				}
				if (FinalContent.isInitParams == false) {
					ifNotInitParams();
				} else {
					doFilledDataOption(position);
				}
			}
		});
	}

	/**
	 * Maps menu positions to option lists: 1 price, 2 model, 3 age, 4 kilometre, 5 transmission, 6
	 * gas, 7 emission, 8 iswholesale. Other positions, such as 0, leave intFlag and SourceDateList
	 * as they are and only push them to the adapter again. Positions 1 to 8 need a non-null olist.
	 */
	private void doFilledDataOption(int position) {

		if (position == 1) {
			intFlag = 1;
			SourceDateList = filledDataOption(olist.getPrice());
		} else if (position == 2) {
			intFlag = 2;
			SourceDateList = filledDataOption(olist.getModel());
		} else if (position == 3) {
			intFlag = 3;
			SourceDateList = filledDataOption(olist.getAge());
		} else if (position == 4) {
			intFlag = 4;
			SourceDateList = filledDataOption(olist.getKilometre());
		} else if (position == 5) {
			intFlag = 5;
			SourceDateList = filledDataOption(olist.getTransmission());
		} else if (position == 6) {
			intFlag = 6;
			SourceDateList = filledDataOption(olist.getGas());
		} else if (position == 7) {
			intFlag = 7;
			SourceDateList = filledDataOption(olist.getEmission());
		} else if (position == 8) {
			intFlag = 8;
			SourceDateList = filledDataOption(olist.getIswholesale());
		}
		filterContentAdapter.updateListView(SourceDateList, intFlag);
	}

	/**
	 * The content adapter starts empty in brand mode (flag 0). With cached brands, it is filled
	 * and the count is requested at once. Otherwise the brands are fetched first, and the count
	 * follows in the reply handler.
	 */
	private void initData() {
		SourceDateList = new ArrayList<SortMessage>();
		filterContentAdapter = new FilterContentAdapter(PiFaFilterCarActivity.this,
				SourceDateList, 0);
		lvContent.setAdapter(filterContentAdapter);

		if (FinalContent.lisCarMessages == null) {
			requestBrandData();
		} else {
			SourceDateList = filledData(FinalContent.lisCarMessages);
			Collections.sort(SourceDateList, pinyinComparator);
			filterContentAdapter.changeData(SourceDateList);
			// Shown again to cover the count request; the handler hides it when the reply arrives.
			mDialog.show();
			requestNum();
		}

		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Finds the first row for the touched letter. A result of -1 means no row has that
				// letter, so the list does not scroll.
				int position = filterContentAdapter.getPositionForSection(s
						.charAt(0));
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
				String optionName = "";  
				// In brand mode, a tap resets any series selection and opens the series panel with
				// the brand's name and logo.
				if (intFlag == 0) {
					filterCarSubAdapter.setSeclection(-1, -1);
					filterCarSubAdapter.notifyDataSetChanged();
					txtNotCarXi.setTextColor(getResources().getColor(
							R.color.text_color));
					sidebar.setVisibility(View.GONE);
					pro22.setVisibility(View.VISIBLE);
					expandableListView.setVisibility(View.GONE);
					RelSubMenu.setVisibility(View.VISIBLE);
					txtCarName.setText(((SortMessage) filterContentAdapter
							.getItem(position)).getName());
					carbrandname = ((SortMessage) filterContentAdapter
							.getItem(position)).getName();
					imageLoader.displayImage(
							((SortMessage) filterContentAdapter
									.getItem(position)).getImageUrl(),
							imgViewIcon, options);
					brand = ((SortMessage) filterContentAdapter.getItem(position))
							.getId();
					// Id 0 is the "不限品牌" row added by filledData. It clears brand and series and
					// relabels slot 0 without fetching series. Any other id hides the content list
					// and fetches that brand's series, which the FilterSubBrandModel branch
					// displays.
					if (brand != 0) {
						lvContent.setVisibility(View.GONE);
						FilterSubBrandModel filBrandModel = new FilterSubBrandModel(
								((SortMessage) filterContentAdapter
										.getItem(position)).getId());
						HttpDataRequest.request(filBrandModel, handler);
					} else {
						filterChooseMessage.setBrand(0);
						filterChooseMessage.setSubbrand(0);
						if(filterChooseMessage.pifafiltersArray!=null){
							filterChooseMessage.pifafiltersArray[0] = "不限品牌";
						}
						
						RelSubMenu.setVisibility(View.GONE);
						expandableListView.setVisibility(View.GONE);
						listString.set(0, "不限品牌");
						filterCarAdapter.changeData(listString);
						requestNum();
					}
				} else {
					// Row position indexes the option list directly, because filledDataOption
					// keeps the same order and count. If olist is null, optionName stays "" and
					// the slot label is set to that empty string.
					if (olist != null) {
						int selectId;
						if (intFlag == 1) {
							selectId = olist.getPrice().get(position).getId();
							optionName = olist.getPrice().get(position).getName();
							filterChooseMessage.setPrice(selectId);
						} else if (intFlag == 2) {
							optionName = olist.getModel().get(position).getName();
							selectId = olist.getModel().get(position).getId();
							filterChooseMessage.setModel(selectId);
						} else if (intFlag == 3) {
							selectId = olist.getAge().get(position).getId();
							optionName = olist.getAge().get(position).getName();
							filterChooseMessage.setYears(selectId);
						} else if (intFlag == 4) {
							selectId = olist.getKilometre().get(position).getId();
							optionName = olist.getKilometre().get(position).getName();
							filterChooseMessage.setKilometre(selectId);
						} else if (intFlag == 5) {
							optionName = olist.getTransmission().get(position).getName();
							selectId = olist.getTransmission().get(position)
									.getId();
							filterChooseMessage.setTransmission(selectId);
						} else if (intFlag == 6) {
							optionName = olist.getGas().get(position).getName();
							selectId = olist.getGas().get(position).getId();
							filterChooseMessage.setGas(selectId);
						} else if (intFlag == 7) {
							optionName = olist.getEmission().get(position).getName();
							selectId = olist.getEmission().get(position).getId();
							filterChooseMessage.setEmission(selectId);
						} else if (intFlag == 8) {
							optionName = olist.getIswholesale().get(position).getName();
							selectId = olist.getIswholesale().get(position)
									.getId();
							// Unlike the other options, this one is stored as a string, so the id
							// is concatenated onto "".
							filterChooseMessage.setIswholesale("" + selectId);
						}
					}
					// intFlag doubles as the menu slot index, so the chosen option's name replaces
					// that slot's label.
					listString.set(intFlag, optionName);
					if(filterChooseMessage.pifafiltersArray!=null){
						filterChooseMessage.pifafiltersArray[intFlag] = optionName;
					}
					
					filterCarAdapter.changeData(listString);  
					requestNum();
					lvContent.setVisibility(View.VISIBLE);
					sidebar.setVisibility(View.GONE);
					RelSubMenu.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Turns each brand into a row with name, picture and id. The sort letter is the upper-cased
	 * first pinyin letter, for example a pinyin starting with "a" gets "A". A first character
	 * outside A to Z, or the pinyin "buxianpinpai", gets "#". substring(0, 1) needs a non-empty
	 * pinyin. A "不限品牌" row with id 0 and an empty image URL is inserted at index 0 before the
	 * caller sorts.
	 */
	@SuppressWarnings("deprecation")
	private List<SortMessage> filledData(List<SearchCarMessage> list) {
		List<SortMessage> mSortList = new ArrayList<SortMessage>();
		for (int i = 0; i < list.size(); i++) {
			SortMessage sortModel = new SortMessage();
			sortModel.setName(list.get(i).getBrand_name());
			sortModel.setImageUrl(list.get(i).getPic());
			sortModel.setId(list.get(i).getBrand_id());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(list.get(i)
					.getBrand_name());
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (pinyin.equals("buxianpinpai")) {
				sortModel.setSortLetters("#");
			} else {
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
			}
			mSortList.add(sortModel);

		}

		// 设置不限品牌频道
		SortMessage sortModel = new SortMessage();
		sortModel.setName("不限品牌");
		sortModel.setImageUrl("");
		sortModel.setId(0);
		sortModel.setSortLetters("#");
		mSortList.add(0, sortModel);
		return mSortList;
	}

	/**
	 * A null list gives an empty list. Order is kept, so row i is option i, which the content
	 * click handler relies on.
	 */
	private List<SortMessage> filledDataOption(List<OptionMessage> list) {
		List<SortMessage> mSortList = new ArrayList<SortMessage>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				SortMessage sortModel = new SortMessage();
				sortModel.setName(list.get(i).getName());
				sortModel.setId(list.get(i).getId());
				mSortList.add(sortModel);
			}
		}
		return mSortList;
	}

	/**
	 * Replaced by each series reply, so the clear below empties the previous reply's list.
	 */
	List<SubbrandEntity> lisFilterSubBrandMessages = new ArrayList<SubbrandEntity>();

	@Override
	@SuppressWarnings("unchecked")
	public void switchModel(BaseModel model) {
		if (model instanceof FilterSubBrandModel) {
			lisFilterSubBrandMessages.clear();
			mapSubBrandMessages.clear();
			listData.clear();
			lisFilterSubBrandMessages = (List<SubbrandEntity>) model.getResult();
			expandableListView.setVisibility(View.VISIBLE);

			// Adds a group name only when it differs from the last name added, so series of one
			// group must arrive next to each other. For example, groups A, A, B give listData [A,
			// B], each with a fresh empty list in the map.
			for (int i = 0; i < lisFilterSubBrandMessages.size(); i++) {
				if (i > 0) {
					if (!listData.get(listData.size() - 1)
							.equals(lisFilterSubBrandMessages.get(i)
									.getSeries_groupname())) {
						listData.add(lisFilterSubBrandMessages.get(i)
								.getSeries_groupname());
						mapSubBrandMessages.put(lisFilterSubBrandMessages
								.get(i).getSeries_groupname(),
								new ArrayList<SubbrandEntity>());
					}
				} else {
					listData.add(lisFilterSubBrandMessages.get(i)
							.getSeries_groupname());
					mapSubBrandMessages.put(lisFilterSubBrandMessages.get(i)
							.getSeries_groupname(),
							new ArrayList<SubbrandEntity>());
				}
			}

			// The second pass fills each group's list; every group name already has an entry from
			// the first pass.
			for (int i = 0; i < lisFilterSubBrandMessages.size(); i++) {
				mapSubBrandMessages.get(
						lisFilterSubBrandMessages.get(i).getSeries_groupname())
						.add(lisFilterSubBrandMessages.get(i));
			}

			// Every group is expanded, so all series show without tapping headers.
			filterCarSubAdapter.notifyDataSetChanged();
			int groupCount = filterCarSubAdapter.getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				expandableListView.expandGroup(i);
			}
		} else if (model instanceof DefaultShowCarListModel) {
			// Only the total count of the page reply is used, as the label of the return button.
			PageTableMessage listHttpData = (PageTableMessage) model.getPage();
			txtCarMessage.setText("点击查看" + listHttpData.getTotalCount() + "条车源");
		} else if (model instanceof FilterBrandModel) {
			// Caches the brands statically so later instances skip the fetch. A null result leaves
			// SourceDateList as it was.
			FinalContent.lisCarMessages = (List<SearchCarMessage>) model
					.getResult();
			if (FinalContent.lisCarMessages != null) {
				SourceDateList = filledData(FinalContent.lisCarMessages);
				Collections.sort(SourceDateList, pinyinComparator);
			}
			filterContentAdapter.changeData(SourceDateList);
			requestNum();
		} else if (model instanceof OptionListModel) {
			if (model.getResult() != null) {
				// Caches the options and fills the content list for the menu slot tapped before
				// the reply arrived.
				FinalContent.optionlistmessage = (OptionListMessage) model.getResult();
				olist = FinalContent.optionlistmessage;
				doFilledDataOption(tempClickItem);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.filter_return:
			this.finish();
			break;
		case R.id.filter_choose_city:
			Intent intentCity = new Intent(PiFaFilterCarActivity.this,
					ChooseProviceActivity.class);
			intentCity.putExtra("where", "city");
			// The picked city comes back in onActivityResult under CITYCODE.
			this.startActivityForResult(intentCity, CITYCODE);
			break;
		case R.id.main_brand_car:
			lvContent.setVisibility(View.VISIBLE);
			sidebar.setVisibility(View.VISIBLE);
			RelSubMenu.setVisibility(View.GONE);
			break;
		// Keeps the brand picked in the content list but drops any series (subbrand 0), highlights
		// this label and refreshes the count. Menu slot 0 keeps its current label.
		case R.id.no_brand_car:
			txtNotCarXi.setTextColor(getResources().getColor(R.color.yellow));
			filterChooseMessage.setSubbrand(0);
			filterCarSubAdapter.setSeclection(-1, -1);
			filterCarSubAdapter.notifyDataSetChanged();
			filterChooseMessage.setBrand(brand);
			filterChooseMessage.setCarbrandname(carbrandname);
			requestNum();
			
			break;
		case R.id.filter_car_message:
			// setResult only hands the filter back to the caller with code 1000; the class in the
			// Intent does not start an activity.
			Intent intent = new Intent(PiFaFilterCarActivity.this,
					MainPageActivity.class);
			intent.putExtra("filterChooseMessage", filterChooseMessage);
			setResult(1000, intent);
			finish();
			break;
		// Zeros every filter id, resets the brand name and city label, and reloads the default
		// menu labels into both listString and pifafiltersArray. The sidebar returns only when
		// brand mode (intFlag 0) was showing.
		case R.id.reset_choose:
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
			filterChooseMessage.setIswholesale("0");
			filterChooseMessage.setAid(0);
			filterChooseMessage.setCid(0);
			txtCity.setText("全国");
			lvContent.setVisibility(View.VISIBLE);
			if (intFlag == 0) {
				sidebar.setVisibility(View.VISIBLE);
			} else {
				sidebar.setVisibility(View.GONE);
			}
			RelSubMenu.setVisibility(View.GONE);
			listString.clear();
			filterChooseMessage.pifafiltersArray = getResources()
					.getStringArray(R.array.filter_name);
			if(filterChooseMessage.pifafiltersArray!=null){
				for(int i =0;i<filterChooseMessage.pifafiltersArray.length;i++){
					listString.add(filterChooseMessage.pifafiltersArray[i]);
				}
			}
			filterCarAdapter.changeData(listString);
			// Highlights the first content row, which in brand mode is the row built from the
			// "不限品牌" entry.
			filterContentAdapter.setSeclection(0);
			filterContentAdapter.notifyDataSetChanged();
			requestNum();
			break;
		default:
			break;
		}
	}

	// 动态获取对应的数量
	private void requestNum() {
		pro2.setVisibility(View.VISIBLE);
		DefaultShowCarListModel allCarModel = new DefaultShowCarListModel(1,
				filterChooseMessage, 1,
				Integer.parseInt(filterChooseMessage.getUid()));
		HttpDataRequest.request(allCarModel, handler);
	}

	// 参数未初始化时请求选项列表
	private void ifNotInitParams() {
		OptionListModel optionListModel = new OptionListModel();
		HttpDataRequest.timerRequest(optionListModel, handler);
	}

	/**
	 * 返回，包括选择城市返回 获取选择城市信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CITYCODE:
			// Backing out of the picker without data leaves the filter unchanged.
			if (data == null) {
				Toast.makeText(PiFaFilterCarActivity.this, "未选择城市", Toast.LENGTH_SHORT).show();
				return;
			}
			// Result code 300 is the located city, from FinalContent.gps. Other codes carry
			// "cityid", and "proviceid" when a province was picked.
			if (resultCode == 300) {
				txtCity.setText(data.getStringExtra("city"));
				// The city id comes from FinalContent.gps, not from the returned intent, and must
				// parse as an int.
				filterChooseMessage.setCid(Integer.parseInt(FinalContent.gps.getCid()));
			} else {
				String proviceid = data.getStringExtra("proviceid");
				String cityname = data.getStringExtra("cityname");
				String cityid = data.getStringExtra("cityid");
				txtCity.setText(cityname);
				// Aid is set only when a province id came back; otherwise it keeps its earlier
				// value. Cityid must be present and numeric.
				if (proviceid != null) {
					filterChooseMessage.setAid(Integer.parseInt(proviceid));
				}
				filterChooseMessage.setCid(Integer.parseInt(cityid));
			}
			break;
		default:
			break;
		}
	}

}
