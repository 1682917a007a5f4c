/*
 * Hosts a five-page ViewPager of broker car lists, with a row of tabs above it and an underline
 * that slides under the selected tab. onCreateView first restores the filter, flag and uid from
 * the arguments when the filter field is unset. It then wires the tabs, sizes the underline to a
 * fifth of the screen width, builds the five list fragments and attaches them to the pager, in
 * that order because each step uses fields set by the one before. Filter changes, checkbox
 * visibility and refreshes for deleted ids go to all five lists alike. List data is read from
 * whichever list currently reports itself visible to the user.
 */
package symeto.application.cheyuanwang.fragment.modular;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.adapter.MyFragmentPagerAdapter;
import symeto.application.cheyuanwang.base.BaseCarFragment;
import symeto.application.cheyuanwang.base.BaseShowCarList;
import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.showcarlist.BrokerDefaultShowCarList;

/**
 * Lint check is silenced for the argument constructors. The three-argument one also keeps its
 * values in the arguments, which onCreateView reads back when the system has recreated the
 * fragment through the no-arg constructor.
 */
@SuppressLint("ValidFragment")
public class BrokerFragment extends BaseCarFragment {

	/**
	 * Underline under the selected tab. InitWidth sets its width, and onPageSelected moves it
	 * sideways with a TranslateAnimation.
	 */
	private TextView imgViewBottomLine;
	/**
	 * Index of the page last shown. onPageSelected reads it as the start point of the underline
	 * slide before overwriting it with the new page.
	 */
	private int currIndex = 0;// 当前滑动的页面
	/**
	 * These four fields are x offsets in pixels of the underline for pages one to four; page zero
	 * sits at offset 0.
	 */
	private int position_one;// 底部条第一页的位置
	private int position_two;// 底部条第二页的位置
	private int position_three;// 底部条第三页的位置
	private int position_fore;// 底部条第四页的位置
	private ViewPager viewPager; // 滑动选项卡

	/**
	 * Price sort direction. It flips on each click on the price tab and also picks the arrow
	 * drawable when the price page is reached by swiping.
	 */
	private boolean isASCE = true; // 是否正序
	private TextView txtDefault, txtTopic, txtLess, txtCarAge, txtPrice;

	private ImageView imgViewPrice;

	private LinearLayout relPrice;

	private MyFragmentPagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragmentsList;

	/**
	 * The five page fragments, in pager order dsc, tsc, psc, lsc, asc. baselist holds whichever
	 * one getBaseShowCarList last found visible.
	 */
	protected BaseShowCarList baselist, dsc, tsc, lsc, asc;
	/**
	 * Typed as BrokerDefaultShowCarList so that the price tab can call setorderby on it.
	 */
	protected BrokerDefaultShowCarList psc;

	private Animation animation = null;

	private Resources resources;

	private int uid;
	
	/**
	 * 查询条件对象
	 */
	protected FilterChooseMessage filterChooseMessage;
	/**
	 * When true, onCreateView turns on the checkboxes of all five lists once they exist.
	 */
	private boolean flag;

	public BrokerFragment() {

	}

	/**
	 * Keeps the filter only in the field, so a fragment made this way and recreated by the system
	 * comes back without it.
	 */
	public BrokerFragment(FilterChooseMessage filterChooseMessage) {
		this.filterChooseMessage = filterChooseMessage;
	}

	public BrokerFragment(FilterChooseMessage filterChooseMessage,
			boolean flag, int uid) {
		this.filterChooseMessage = filterChooseMessage;
		this.flag = flag;
		this.uid = uid;
		Bundle args = new Bundle();
		args.putSerializable("filter", filterChooseMessage);
		args.putBoolean("flag", flag);
		args.putInt("uid", uid);
		setArguments(args);
	}

	/**
	 * Replaces only this fragment's field. The five lists keep the filter they were built with
	 * until doFilterChooseMessage runs.
	 */
	public void setFilterChooseMessage(FilterChooseMessage filterChooseMessage) {
		this.filterChooseMessage = filterChooseMessage;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frament_basecar, container, false);
		// Arguments are read only when the field is empty, so a filter given directly through a
		// constructor or the setter wins over the stored one.
		if (filterChooseMessage == null && getArguments() != null) {
			filterChooseMessage = (FilterChooseMessage) getArguments().getSerializable("filter");
			flag = getArguments().getBoolean("flag");
			uid = getArguments().getInt("uid");
		}
		/** 初始化控件并添加监听 */
		initViewAndListener(view);
		/** 排序的位置 */
		InitWidth();
		/** 初始化SHowCarList */
		initBaseShowCarList();
		/** 初始化ViewPager */
		InitViewPager();

		// Must come after initBaseShowCarList, because setCheckBoxVisible calls into the five
		// lists, which are null until then.
		if (flag) {
			setCheckBoxVisible(flag);
		}
		return view;
	}

	private void initViewAndListener(View view) {

		// A fresh list each time the view is built, so that InitViewPager never appends to
		// fragments from an earlier view.
		fragmentsList = new ArrayList<Fragment>();

		resources = getResources();
		viewPager = (ViewPager) view.findViewById(R.id.buycar_vPager);
		imgViewBottomLine = (TextView) view.findViewById(R.id.buycar_bottom_line);
		txtDefault = (TextView) view.findViewById(R.id.buycar_top_default);
		txtTopic = (TextView) view.findViewById(R.id.buycar_top_topic);
		imgViewPrice = (ImageView) view.findViewById(R.id.buycar_img_price);
		txtLess = (TextView) view.findViewById(R.id.buycar_top_less);
		txtCarAge = (TextView) view.findViewById(R.id.buycar_top_carage);
		txtPrice = (TextView) view.findViewById(R.id.buycar_top_price);
		relPrice = (LinearLayout) view.findViewById(R.id.lin_price);

		// Each listener carries the page index it jumps to. The price tab listens on its container
		// relPrice rather than on txtPrice.
		txtDefault.setOnClickListener(new MyOnClickListener(0));
		txtTopic.setOnClickListener(new MyOnClickListener(1));
		relPrice.setOnClickListener(new MyOnClickListener(2));
		txtLess.setOnClickListener(new MyOnClickListener(3));
		txtCarAge.setOnClickListener(new MyOnClickListener(4));

	}

	/**
	 * 初始化宽度
	 */
	private void InitWidth() {
		// On a screen 1080 px wide, position_one is 216 and the other offsets are 432, 648 and
		// 864, so each of the five tabs gets a 216 px slot and the underline is 216 px wide.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		position_one = (int) (screenW / 5.0);
		position_two = position_one * 2;
		position_three = position_one * 3;
		position_fore = position_one * 4;
		// The cast needs the underline's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgViewBottomLine
				.getLayoutParams();
		params.width = position_one;
		imgViewBottomLine.setLayoutParams(params);
	}

	
	/**
	 * 初始化SHowCarList
	 */
	protected void initBaseShowCarList() {
		// All five lists share the same filter and uid and differ only in the second constructor
		// argument.
		dsc = new BrokerDefaultShowCarList(filterChooseMessage, 1,uid);
		tsc = new BrokerDefaultShowCarList(filterChooseMessage, 1, uid);
		psc = new BrokerDefaultShowCarList(filterChooseMessage, 3,uid);
		lsc = new BrokerDefaultShowCarList(filterChooseMessage, 4,uid);
		asc = new BrokerDefaultShowCarList(filterChooseMessage, 5,uid);
	}

	private void InitViewPager() {
		
		// This order fixes each list's page index, which must match the indices given to the tab
		// listeners and the cases in onPageSelected.
		fragmentsList.add(dsc);
		fragmentsList.add(tsc);
		fragmentsList.add(psc);
		fragmentsList.add(lsc);
		fragmentsList.add(asc);

		pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),
				fragmentsList);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// A limit of 5 covers all four other pages, so the pager keeps every list alive and none
		// is rebuilt when switching tabs.
		viewPager.setOffscreenPageLimit(5);
		// The listener is attached after setCurrentItem(0), so the initial selection does not run
		// onPageSelected; currIndex already starts at 0.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 
	 * 在筛选条件改变之后，判断筛选的方式
	 * 
	 */
	@Override
	public void doFilterChooseMessage(FilterChooseMessage filterMessage) {
		// Each list gets the new filter first, then the adapter is handed the same fragment list
		// so the pager can redraw.
		changeList(filterMessage);
		pagerAdapter.changeData(fragmentsList);
	}

	private void changeList(FilterChooseMessage filterMessage) {
		dsc.setFilterChooseMessage(filterMessage);
		tsc.setFilterChooseMessage(filterMessage);
		psc.setFilterChooseMessage(filterMessage);
		lsc.setFilterChooseMessage(filterMessage);
		asc.setFilterChooseMessage(filterMessage);
	}

	/**
	 * 滑动的TextView监听
	 * 
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;

		}

		@Override
		public void onClick(View v) {
			// When this changes the page it also fires onPageSelected, which moves the underline
			// and recolours the tabs.
			viewPager.setCurrentItem(index);
			// 价格选项：每次点击切换升序/降序并刷新
			if (index == 2) {
				// Each click flips the direction, even when the price page is already shown. From
				// ascending it shows the high drawable and sets order 3; otherwise it shows the
				// low drawable and sets order 2. Either way the price list then reloads.
				if (isASCE) {
					imgViewPrice
							.setBackgroundResource(R.drawable.buy_car_resource_price_high);
					isASCE = false;
					psc.setorderby(3);
					psc.onRefresh();
				} else {
					imgViewPrice
							.setBackgroundResource(R.drawable.buy_car_resource_price_low);
					isASCE = true;
					psc.setorderby(2);
					psc.onRefresh();
				}
			}
		}
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// 被选中的页面视图设置
			switch (position) {
			// Each case builds a slide from the offset of currIndex to the offset of the new page,
			// turns the old tab black and the new one orange. For example, going from page 1 to
			// page 3 on a 1080 px screen slides the underline from 216 to 648.
			case 0: {
				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, 0, 0, 0);
					txtTopic.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, 0, 0, 0);
					txtPrice.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three, 0, 0, 0);
					txtLess.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 4) {
					animation = new TranslateAnimation(position_fore, 0, 0, 0);
					txtCarAge.setTextColor(resources.getColor(R.color.black));
				}
				txtDefault.setTextColor(resources
						.getColor(R.color.orange_back));
				break;
			}
			case 1: {
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_one, 0, 0);
					txtDefault.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two,
							position_one, 0, 0);
					txtPrice.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three,
							position_one, 0, 0);
					txtLess.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 4) {
					animation = new TranslateAnimation(position_fore,
							position_one, 0, 0);
					txtCarAge.setTextColor(resources.getColor(R.color.black));
				}
				txtTopic.setTextColor(resources
						.getColor(R.color.orange_back));
				break;
			}
			case 2: {
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_two, 0, 0);
					txtDefault.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one,
							position_two, 0, 0);
					txtTopic.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three,
							position_two, 0, 0);
					txtLess.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 4) {
					animation = new TranslateAnimation(position_fore,
							position_two, 0, 0);
					txtCarAge.setTextColor(resources.getColor(R.color.black));
				}
				txtPrice.setTextColor(resources
						.getColor(R.color.orange_back));
				// Reapplies the arrow for the current isASCE value when the price page is reached
				// by swiping instead of a click.
				if (isASCE) {
					imgViewPrice
							.setBackgroundResource(R.drawable.buy_car_resource_price_high);
				} else {
					imgViewPrice
							.setBackgroundResource(R.drawable.buy_car_resource_price_low);
				}
				break;
			}
			case 3: {
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_three, 0, 0);
					txtDefault.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one,
							position_three, 0, 0);
					txtTopic.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two,
							position_three, 0, 0);
					txtPrice.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 4) {
					animation = new TranslateAnimation(position_fore,
							position_three, 0, 0);
					txtCarAge.setTextColor(resources.getColor(R.color.black));
				}
				txtLess.setTextColor(resources
						.getColor(R.color.orange_back));
				break;
			}
			case 4: {
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_fore, 0, 0);
					txtDefault.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one,
							position_fore, 0, 0);
					txtTopic.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two,
							position_fore, 0, 0);
					txtPrice.setTextColor(resources.getColor(R.color.black));
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three,
							position_fore, 0, 0);
					txtLess.setTextColor(resources.getColor(R.color.black));
				}
				txtCarAge.setTextColor(resources
						.getColor(R.color.orange_back));
				break;
			}
			}
			// Stored before the animation starts so the next selection slides from this page's
			// offset.
			currIndex = position;

			// setFillAfter keeps the underline drawn at the end offset after the 300 ms slide. The
			// view itself never moves, so every slide uses offsets measured from 0.
			animation.setFillAfter(true);
			animation.setDuration(300);
			imgViewBottomLine.startAnimation(animation);

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	@Override
	public void setCheckBoxVisible(boolean flag) {
		changeListVisible(flag);
	}

	private void changeListVisible(boolean flag) {
		dsc.setCheckBoxVisible(flag);
		tsc.setCheckBoxVisible(flag);
		psc.setCheckBoxVisible(flag);
		lsc.setCheckBoxVisible(flag);
		asc.setCheckBoxVisible(flag);
	}

	/**
	 * 获取baselist
	 */
	private BaseShowCarList getBaseShowCarList() {

		// Checks the lists in pager order and takes the first that reports itself visible to the
		// user. If none does, baselist keeps its previous value, which is null until one has been
		// found.
		if (dsc.getUserVisibleHint()) {
			baselist = dsc;
		} else if (tsc.getUserVisibleHint()) {
			baselist = tsc;
		} else if (psc.getUserVisibleHint()) {
			baselist = psc;
		} else if (lsc.getUserVisibleHint()) {
			baselist = lsc;
		} else if (asc.getUserVisibleHint()) {
			baselist = asc;
		}
		return baselist;
	}

	
	@Override
	public List<Boolean> getCheckedState() {
		getBaseShowCarList();
		return null;
	}
	@Override
	public List<DefaultDataMessage> getListData() {
		// Calls getBaseShowCarList only to update baselist, then reads the data of that list.
		getBaseShowCarList();
		return baselist.getListData();
	}

	@Override
	public void doRefreshPage(int[] delids) {
		// Every list gets the deleted ids, not only the visible one, so the entries are dropped
		// from all tabs.
		dsc.refreshData(delids);
		tsc.refreshData(delids);
		psc.refreshData(delids);
		lsc.refreshData(delids);
		asc.refreshData(delids);
	}
}
