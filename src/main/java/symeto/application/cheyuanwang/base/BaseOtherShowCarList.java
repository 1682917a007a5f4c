/*
 * Base fragment for a paged, pull-to-refresh list of untyped items, shown through an adapter that
 * the subclass passes in. onCreateView inflates the layout and wires up the list, the empty-state
 * frame and the progress bar. Resuming or becoming visible calls the list's onFresh, and the pull
 * callbacks onRefresh and onLoadMore ask the subclass's request for a page number. Replies return
 * through handleCallBack, which sends successful models to switchModel to merge pages into
 * listCarList. The paging counters change only from the page data in a reply.
 */
package symeto.application.cheyuanwang.base;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.PageTableMessage;
import symeto.application.cheyuanwang.view.XListView;

/**
 * Fragment的基类
 */
public abstract class BaseOtherShowCarList extends BaseFragment implements  AdapterView.OnItemClickListener {

	/**
	 * 车辆适配器
	 */
	protected MyOtherBaseAdapter carAdapter;
	/**
	 * 车辆列表
	 */
	 public XListView lvCar;
	/**
	 * 车辆列表数据
	 */
 protected List<Object> listCarList;
	/**
	 * 带分页的数据
	 */
    protected PageTableMessage pageTableMessage;
	/**
	 * 页面总数据
	 */
	protected int intTotalCount;
	/**
	 * 当前页面
	 */
	protected int intCurrentPage;
	/**
	 * 每页的数据数
	 */
	protected int intPageSize = 10;
	/**
	 * 是否初始化了view
	 */
	protected boolean isInit;
	
	protected    FilterChooseMessage filterChooseMessage;

	/**
	 * 构造函数
	 */
	public BaseOtherShowCarList(MyOtherBaseAdapter carAdapter) {
		this.filterChooseMessage = new FilterChooseMessage();
		// The adapter is attached to the list only in initViewAndListener, so it must be supplied
		// here, before onCreateView runs.
		this.carAdapter=carAdapter;
	} 

	/**
	 * 构造函数
	 */
	public BaseOtherShowCarList(FilterChooseMessage filterChooseMessage,MyOtherBaseAdapter carAdapter) 
	{
		if (filterChooseMessage != null) 
		{
			// Both constructors leave a non-null filter, but setFilterChooseMessage stores
			// whatever it is given, null included.
			this.filterChooseMessage = filterChooseMessage;
		} 
		else 
		{
			this.filterChooseMessage = new FilterChooseMessage();
		}
		this.carAdapter=carAdapter;
		
	}
	public  void    setbackgroundcolor ()
	{
		// Needs lvCar, so this must be called only after onCreateView has run.
		lvCar.setBackgroundColor(getActivity().getResources().getColor (R.color.white));
	}
	/**
	 * 返回查询实体类
	 */
	public FilterChooseMessage getFilterChooseMessage()
	{
		return filterChooseMessage;
	}
	/**
	 * 设置查询类
	 */
	public void setFilterChooseMessage(FilterChooseMessage filterChooseMessage)
	{
		this.filterChooseMessage = filterChooseMessage;
	}
	public  List<Object> getListData ()
	{
		// This is the same list object the adapter is given, and it is null before the view is
		// created.
		return this.listCarList;
	}
	
	protected FrameLayout child_framelayout;
	/**
	 *  加载页面
	 */
	protected ProgressBar carlist_prob;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.isInit = true;
		View view = inflater.inflate(R.layout.child_default, container, false);
		initViewAndListener(view);
		return view;
	}

	/**
	 * 初始化view和listener
	 */
	protected void initViewAndListener(View view) {
		  // A fresh list is made on each view creation, so a recreated view starts empty even
		  // though the adapter instance is reused.
		  listCarList = new ArrayList<Object> ();
		lvCar = (XListView) view.findViewById(R.id.lv_defult);
		 
		child_framelayout=(FrameLayout) view.findViewById(R.id.child_framelayout);
		carlist_prob=(ProgressBar) view.findViewById(R.id.carlist_prob);
	 

		lvCar.setPullLoadEnable(true);
		lvCar.setAdapter(carAdapter);
		// This fragment receives the list's pull events and its row clicks.
		lvCar.setXListViewListener(this);
		lvCar.setOnItemClickListener(this);
	}
	@Override
	public void onResume() 
	{
	    super.onResume();
		if (lvCar != null || getUserVisibleHint()) 
		{ // 手动得到是否可见
		showdata();
	    } 
  
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) 
	{
	    super.setUserVisibleHint(isVisibleToUser);
	    // The null check matters because the hint can change before onCreateView, while lvCar is
	    // still unset.
	    if (isVisibleToUser && lvCar != null) 
{ // 判断是否可见
	showdata();
    }
	}
	/**
	 * 显示数据，刷新列表
	 * 
	 */
	private void showdata() {
		// This only delegates to the list's onFresh, and no page is requested directly here.
		lvCar.onFresh();

		
	}
	/**
	 * 若无数据 ，显示该布局
	 */
	public void setVisible (int data)
	{
		// A value of 1 shows the empty-state frame, and any other value hides it.
		if(data==1)
		{
			child_framelayout.setVisibility(View.VISIBLE);
		}
		else
		{
			child_framelayout.setVisibility(View.GONE);
		}
	}

	// --------------------------- 回调函数 ---------------------------

	/**
	 * Hander回调信息
	 * 
	 * @param msg
	 *            回调信息
	 */
	@Override
	public void handleCallBack(Message msg) {
		BaseModel model = null;
		if (msg.obj != null) {
			model = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		case 0: // 请求失败
			Toast.makeText(getActivity(), "\u60a8\u5f53\u524d\u7684\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG)
					.show();
			// On failure the empty frame appears only when the adapter reports no items, so a list
			// already on screen stays visible.
			if (carAdapter.getCount() == 0) {
				setVisible(1);
			} else {
				setVisible(0);
			}
			carlist_prob.setVisibility(View.GONE);
			break;
		case 1: // 请求成功
			switchModel(model);
			break;
		default:
			break;
		}

		// Runs for every message code, so the refresh and load-more spinners stop on failure,
		// success and unknown codes alike.
		onLoad();
	}

	/**
	 * 其他数据数据处理
	 * 
	 * @param model
	 *            返回数据
	 */
	public void switchModel(BaseModel model) {
		// 取消网页显示等待
		carlist_prob.setVisibility(View.GONE);
		@SuppressWarnings("unchecked")
 List<Object> listHttpData = (List<Object>) model.getResult();
		// A null result and an empty result both show the empty frame, but only the empty case
		// clears the items.
		if (listHttpData != null) {
			if (listHttpData.size() == 0) {
				 
				setVisible(1);
				listCarList.clear();
				carAdapter.changeListData(listCarList);
			} else {
				setVisible(0);
				
				// Page data is read only for non-empty replies, so an empty reply leaves the
				// counters as they were.
				pageTableMessage = (PageTableMessage) model.getPage();
				intTotalCount = pageTableMessage.getTotalCount();
				intCurrentPage = pageTableMessage.getCurrentPage();
				intPageSize = pageTableMessage.getPageSize();
				 
				// 当第一页刷新的时候，清空所有的数据
				if (intCurrentPage == 1) {
					listCarList.clear();
				}
				// Pages after the first are appended after the items already held.
				listCarList.addAll(listHttpData);
				carAdapter.changeListData(listCarList);
				// 如果目前获得的数据的个数和本地数据的个数与总个数相等，则停止上拉加载
				if (intPageSize * (intCurrentPage - 1) + listHttpData.size() == intTotalCount || listHttpData.size() < intPageSize) {
					// Example: size 10, page 3 holding 5 items, total 25 gives 10*2+5 = 25, so
					// load-more turns off and the footer is shown. A page shorter than the page
					// size also turns it off.
					lvCar.setPullLoadEnable(false);
					carAdapter.setfootviewshow();
				} else {
					lvCar.setPullLoadEnable(true);
				}
			}
		}
		else
		{
			setVisible(1);
		}

	}

	/**
	 * 停止刷新
	 */
	private void onLoad()

	{
		lvCar.stopRefresh();
		lvCar.stopLoadMore();
	}

	/**
	 * 下拉刷新动作，查询第一页
	 */
	public void onRefresh() {
		// The page is reset before the request, so the reply for page 1 clears the old items in
		// switchModel.
		intCurrentPage = 1;

		request(intCurrentPage);
		 
		// Re-enables load-more if the last page had turned it off, and switchModel may turn it off
		// again when the reply arrives.
		lvCar.setPullLoadEnable(true);

	}

	/**
	 * 上拉加载动作，若判断不是最后一页，则查询；若是最后一页，则查询并让上拉加载不能
	 */
	public void onLoadMore() {
		// The counter moves only when switchModel takes the page from the reply, so a failed page
		// is asked for again.
		int intNextPage = intCurrentPage + 1;
		// Example: total 25, size 10 gives 25/10+1 = 3. Page 2 is below 3 and is requested; page 3
		// equals 3, so it is requested and load-more is disabled. Later pages send nothing.
		if (intTotalCount / intPageSize + 1 > intNextPage) 
		{
			request(intNextPage);
		} else 
		{// 刷完最后一页数据，则让上拉加载不能
			if (intTotalCount / intPageSize + 1 == intNextPage)
			{
				request(intNextPage);
				lvCar.setPullLoadEnable(false);
			}
			 
			 
		}
	}

	/**
	 * 名字 : request
	 * 
	 * 功能 : 填入需要查询的页数，查询车辆基本实体集合
	 * 
	 */
	public abstract void request(int page);

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
