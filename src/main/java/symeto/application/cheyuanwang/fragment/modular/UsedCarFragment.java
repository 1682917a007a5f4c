/*
 * Shows five car-list pages in a ViewPager under a row of five tabs, with an underline that slides
 * to the selected tab. onCreateView binds the views and tab click listeners, sizes the underline
 * to one fifth of the screen, builds the five lists and hands them to the pager adapter. Later
 * filter, checkbox and refresh calls are passed on to all five lists. Tab clicks set the wholesale
 * flag on the shared filter and switch pages. Page selection animates the underline and recolours
 * the tabs, using currIndex as the starting tab.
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
import symeto.application.cheyuanwang.showcarlist.DefaultShowCarList;

/**
 *  二手车
 */
@SuppressLint("ValidFragment")
public class UsedCarFragment extends BaseCarFragment
{
	/**
	 * Holds the last underline translation built in onPageSelected; each page change replaces it
	 * before starting it.
	 */
	private Animation animation=null;
	//默认
	private int currIndex=0;
	/**
	 * Left offsets in pixels of tabs 1 to 4, set in InitWidth; with a 1080 px screen they are 216,
	 * 432, 648 and 864.
	 */
	private int position_one,position_two,position_three,position_fore;
	private ViewPager viewPager;
	private TextView imgViewBottomLine;
	
	private TextView txtDefault,txtTopic,txtPrice,txtLess,txtCarAge;
	private LinearLayout relPrice;
	private ImageView imgViewPrice;
	
	private ArrayList<Fragment> fragmentsList;
	private MyFragmentPagerAdapter pagerAdapter;
	
	private Resources resources;
	
	/**
	 * Lists backing pages 0 to 4, in this order; psc is the price page that the click handler
	 * reorders.
	 */
	protected  BaseShowCarList dsc;
	protected  BaseShowCarList tsc;
	protected  DefaultShowCarList psc;
	protected  BaseShowCarList lsc;	
	protected  BaseShowCarList asc;	
	
	/**
	 * Flipped on each price-tab click: true means the next click switches to order 3 with the high
	 * icon, false means order 2 with the low icon.
	 */
	private boolean isASCE=true;
	
	/**
	 * Filter passed to every list at creation; the click listener changes its wholesale flag in
	 * place.
	 */
	protected FilterChooseMessage filterChooseMessage;
	/**
	 * When true, onCreateView shows the checkboxes in all lists once they exist.
	 */
	private boolean flag;
	/**
	 * Last result of getBaseShowCarList; it keeps its previous value when no list reports itself
	 * visible.
	 */
	protected BaseShowCarList baselist;
	
	public UsedCarFragment(FilterChooseMessage filterChooseMessage, boolean flag)
	{
		super();
		this.filterChooseMessage = filterChooseMessage;
		this.flag=flag;
	}
	public UsedCarFragment(FilterChooseMessage filterChooseMessage)
	{
		super();
		this.filterChooseMessage = filterChooseMessage;
	}
	
	/**
	 * Leaves filterChooseMessage null and flag false.
	 */
	public UsedCarFragment(){}
	
	/**
	 * Only affects lists built afterwards, because initBaseShowCarList reads this field; lists
	 * that already exist are updated through doFilterChooseMessage.
	 */
	public void setFilterChooseMessage(FilterChooseMessage filterChooseMessage)
	{
		this.filterChooseMessage=filterChooseMessage;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.frament_basecar, container, false);
		// Order matters: this creates fragmentsList and finds the underline that InitWidth
		// resizes, and the lists must exist before InitViewPager adds them and before checkbox
		// visibility is set.
		initViewAndListener(view);
		InitWidth();//初始宽度
		initBaseShowCarList();
		InitViewPager();
		if(flag)
		{
			setCheckBoxVisible(flag);
		}
		return view;
	}
	
	/**
	 * 初始化视图，以及事件监听器
	 * @param view 当前的视图
	 */
	private void initViewAndListener(View view)
	{
		fragmentsList=new ArrayList<Fragment>();
		resources=getResources();
		
		viewPager=(ViewPager)view.findViewById(R.id.buycar_vPager);
		imgViewBottomLine=(TextView)view.findViewById(R.id.buycar_bottom_line);
		txtDefault=(TextView)view.findViewById(R.id.buycar_top_default);
		txtTopic=(TextView)view.findViewById(R.id.buycar_top_topic);
		imgViewPrice=(ImageView)view.findViewById(R.id.buycar_img_price);
		txtLess=(TextView)view.findViewById(R.id.buycar_top_less);
		txtCarAge=(TextView)view.findViewById(R.id.buycar_top_carage);
		txtPrice=(TextView)view.findViewById(R.id.buycar_top_price);
		relPrice=(LinearLayout)view.findViewById(R.id.lin_price);
		
		// Each index equals the page position; the price tab listens on its whole LinearLayout,
		// which holds both the text and the arrow icon.
		txtDefault.setOnClickListener(new MyOnClickListener(0));
		txtTopic.setOnClickListener(new MyOnClickListener(1));
		relPrice.setOnClickListener(new MyOnClickListener(2));
		txtLess.setOnClickListener(new MyOnClickListener(3));
		txtCarAge.setOnClickListener(new MyOnClickListener(4));
	}
		
	private void InitWidth()
	{
		DisplayMetrics dm=new DisplayMetrics();
		// Needs the fragment to be attached to an activity.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW=dm.widthPixels;//获取分辨率宽度
		//每个标签占屏幕宽度的五分之一
		position_one = (int) (screenW / 5.0);
		position_two = position_one * 2;
		position_three=position_one*3;
		position_fore=position_one*4;
		
		LinearLayout.LayoutParams para;
		para= (LinearLayout.LayoutParams) imgViewBottomLine.getLayoutParams();
		// The cast assumes the underline sits in a LinearLayout; its width becomes exactly one
		// tab.
		para.width=position_one;
		
		imgViewBottomLine.setLayoutParams(para);
	}
	
	/**
	 * 初始化五个自定义的数据列表
	 */
	protected void initBaseShowCarList()
	{
		// All five share the same filter object; dsc and tsc get the same second argument, 1, and
		// the others get 3, 4 and 5.
		dsc=new DefaultShowCarList(filterChooseMessage, 1);
		tsc=new DefaultShowCarList(filterChooseMessage, 1);
		psc = new DefaultShowCarList(filterChooseMessage, 3);
		lsc = new DefaultShowCarList(filterChooseMessage, 4);
		asc = new DefaultShowCarList(filterChooseMessage, 5);
	}
	
	/**
	 * 初始化viewpager，以及相关数据
	 */
	private void InitViewPager()
	{
		// The order of these adds fixes the page indices that MyOnClickListener and onPageSelected
		// rely on.
		fragmentsList.add(dsc);
		fragmentsList.add(tsc);
		fragmentsList.add(psc);
		fragmentsList.add(lsc);
		fragmentsList.add(asc);
		pagerAdapter=new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// With five pages, a limit of 5 keeps every page alive, so the calls passed on to all
		// lists reach fragments that have been created.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	private void changeList(FilterChooseMessage filterMessage)
	{
		dsc.setFilterChooseMessage(filterMessage);
		tsc.setFilterChooseMessage(filterMessage);
		psc.setFilterChooseMessage(filterMessage);
		lsc.setFilterChooseMessage(filterMessage);
		asc.setFilterChooseMessage(filterMessage);
	}
	
	@Override
	public void doFilterChooseMessage(FilterChooseMessage filterMessage) 
	{
		// Every list takes the new filter before the adapter is told to refresh with the same
		// fragment list.
		changeList(filterMessage);
		pagerAdapter.changeData(fragmentsList);
	}
	
	@Override
	public void setCheckBoxVisible(boolean flag) {
		changeListVisible(flag);
	}
	
	private void changeListVisible(boolean flag)
	{
		dsc.setCheckBoxVisible(flag);
		tsc.setCheckBoxVisible(flag);
		psc.setCheckBoxVisible(flag);
		lsc.setCheckBoxVisible(flag);
		asc.setCheckBoxVisible(flag);
	}
	
	private BaseShowCarList getBaseShowCarList()
	{
		// Checks the lists in page order and takes the first whose user-visible hint is true.
		if(dsc.getUserVisibleHint())
		{
			baselist=dsc;
		}else if(tsc.getUserVisibleHint())
		{
			baselist=tsc;
		}else if(psc.getUserVisibleHint())
		{
			baselist=psc;
		}else if(lsc.getUserVisibleHint())
		{
			baselist=lsc;
		}else if(asc.getUserVisibleHint())
		{
			baselist=asc;
		}
		return baselist;
	}
	
	@Override
	public List<Boolean> getCheckedState()
	{
		// Only updates baselist as a side effect; the method returns null whatever list is found.
		getBaseShowCarList();
		
		return null;
	}
	
	@Override
	public List<DefaultDataMessage> getListData()
	{
		getBaseShowCarList();
		// Depends on some list having reported itself visible at least once, otherwise baselist is
		// still null.
		return baselist.getListData();
	}
	
	@Override
	public void doRefreshPage(int[] delids) {
		// The same id array goes to every list so all pages drop the same entries.
		dsc.refreshData(delids);
		tsc.refreshData(delids);
		psc.refreshData(delids);
		lsc.refreshData(delids);
		asc.refreshData(delids);
	}
	
	public class MyOnClickListener implements View.OnClickListener
	{
		private int index=0;
		public MyOnClickListener(int i)
		{
			index=i;
		}
		@Override
		public void onClick(View v) {
			// Only tab 1 sets wholesale to "1"; clicking any other tab resets it to "0" on the
			// shared filter.
			if(index==1)
			{
				filterChooseMessage.setIswholesale("1");//筛选条件改变为批发
			} else {
				filterChooseMessage.setIswholesale("0");//筛选条件改变为普通发布
			}
			// When the page actually changes, the pager calls onPageSelected, which moves the
			// underline.
			viewPager.setCurrentItem(index);
			if(index==2)
			{
				// Runs on every price-tab click, even when that page is already shown: the first
				// click gives order 3 with the high icon, the next gives order 2 with the low
				// icon, and each reloads the list.
				if(isASCE)
				{
					imgViewPrice.setBackgroundResource(R.drawable.buy_car_resource_price_high);
					isASCE=false;
					psc.setorderby(3);
					psc.onRefresh();
				}else {
					imgViewPrice.setBackgroundResource(R.drawable.buy_car_resource_price_low);
					isASCE=true;
					psc.setorderby(2);
					psc.onRefresh();
				}
			}
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int arg0) {}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageSelected(int arg0) 
		{
			//从当前标签移动底部指示条到选中标签，并切换标签颜色
	        switch(arg0)
	        {
		        case 0:	
		        	if(currIndex==1)
		        	{
		        		animation=new TranslateAnimation(position_one, 0, 0, 0);
		        		txtTopic.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==2)
		        	{
		        		animation=new TranslateAnimation(position_two, 0, 0, 0);
		        		txtPrice.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==3)
		        	{
		        		animation=new TranslateAnimation(position_three, 0, 0, 0);
		        		txtLess.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==4)
		        	{
		        		animation=new TranslateAnimation(position_fore, 0, 0, 0);
		        		txtCarAge.setTextColor(resources.getColor(R.color.black));
		        	}
		        	txtDefault.setTextColor(resources.getColor(R.color.orange_back));
		        break;
		        
		        case 1:
		        	if(currIndex==0)
		        	{
		        		animation=new TranslateAnimation(0, position_one, 0, 0);
		        		txtDefault.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==2)
		        	{
		        		animation=new TranslateAnimation(position_two, position_one, 0, 0);
		        		txtPrice.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==3)
		        	{
		        		animation=new TranslateAnimation(position_three, position_one, 0, 0);
		        		txtLess.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==4)
		        	{
		        		animation=new TranslateAnimation(position_fore, position_one, 0, 0);
		        		txtCarAge.setTextColor(resources.getColor(R.color.black));
		        	}
		        	txtTopic.setTextColor(resources.getColor(R.color.orange_back));
		        break;
	            
	            case 2:
		        	if(currIndex==0)
		        	{
		        		animation=new TranslateAnimation(0, position_two, 0, 0);
		        		txtDefault.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==1)
		        	{
		        		animation=new TranslateAnimation(position_one, position_two, 0, 0);
		        		txtTopic.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==3)
		        	{
		        		animation=new TranslateAnimation(position_three, position_two, 0, 0);
		        		txtLess.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==4)
		        	{
		        		animation=new TranslateAnimation(position_fore, position_two, 0, 0);
		        		txtCarAge.setTextColor(resources.getColor(R.color.black));
		        	}
		        	txtPrice.setTextColor(resources.getColor(R.color.orange_back));
		        	// Reaching the price page by swiping restores the icon for the current order
		        	// direction.
		        	if(isASCE)
					{
						imgViewPrice.setBackgroundResource(R.drawable.buy_car_resource_price_high);
					}else {
						imgViewPrice.setBackgroundResource(R.drawable.buy_car_resource_price_low);
					}
	            break;
	            
	            
	            case 3:
		        	if(currIndex==0)
		        	{
		        		animation=new TranslateAnimation(0, position_three, 0, 0);
		        		txtDefault.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==1)
		        	{
		        		animation=new TranslateAnimation(position_one, position_three, 0, 0);
		        		txtTopic.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==2)
		        	{
		        		animation=new TranslateAnimation(position_two, position_three, 0, 0);
		        		txtPrice.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==4)
		        	{
		        		animation=new TranslateAnimation(position_fore, position_three, 0, 0);
		        		txtCarAge.setTextColor(resources.getColor(R.color.black));
		        	}
		        	txtLess.setTextColor(resources.getColor(R.color.orange_back));
	            break;
	            
	            case 4:
		        	if(currIndex==0)
		        	{
		        		animation=new TranslateAnimation(0, position_fore, 0, 0);
		        		txtDefault.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==1)
		        	{
		        		animation=new TranslateAnimation(position_one, position_fore, 0, 0);
		        		txtTopic.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==2)
		        	{
		        		animation=new TranslateAnimation(position_two, position_fore, 0, 0);
		        		txtPrice.setTextColor(resources.getColor(R.color.black));
		        	}
		        	else if(currIndex==3)
		        	{
		        		animation=new TranslateAnimation(position_three, position_fore, 0, 0);
		        		txtLess.setTextColor(resources.getColor(R.color.black));
		        	}
		        	txtCarAge.setTextColor(resources.getColor(R.color.orange_back));
	            break;
	            default:
	            break;
            }
            // Stored after the switch so the next selection starts its slide from this tab.
            currIndex=arg0;
            // The underline's layout position stays at tab 0, so every slide uses absolute offsets
            // from there rather than distances between tabs.
            animation.setFillAfter(true);// true:图片停在动画结束位置
            animation.setDuration(300);
            imgViewBottomLine.startAnimation(animation);
		}
	}
}
