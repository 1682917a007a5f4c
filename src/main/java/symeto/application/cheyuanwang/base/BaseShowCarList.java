/*
 * Base fragment for a paged car list of DefaultDataMessage items, with an optional disk cache.
 * onCreateView builds the list and a DefaultAdapter over listCarList. The first time the fragment
 * is visible after a view is created, showData opens the cache, and ReadObjTask loads the list
 * stored under cacheName in the background, shows it and calls the list's onFresh. The pull
 * callbacks ask the subclass's request for pages, and handleCallBack and switchModel merge each
 * reply. After a refresh, switchModel writes a reply to the cache through WriteObjTask, and
 * onDestroy closes the cache.
 */
package symeto.application.cheyuanwang.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.CarDetailActivity;
import symeto.application.cheyuanwang.adapter.DefaultAdapter;
import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.PageTableMessage;
import com.jakewharton.disklrucache.DiskLruCache;
import symeto.application.cheyuanwang.util.FileUtils;
import symeto.application.cheyuanwang.util.Syso;
import symeto.application.cheyuanwang.view.XListView;

/**
 * Fragment的基类
 */
public abstract class BaseShowCarList extends BaseFragment
{
	/**
	 * 车辆适配器
	 */
	protected DefaultAdapter carAdapter;
	/**
	 * 车辆列表
	 */
	protected XListView lvCar;
	/**
	 * 车辆列表数据
	 */
	protected List<DefaultDataMessage> listCarList;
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
	/**
	 * disk缓存，保存缓存信息
	 */
	private DiskLruCache disk;
	
	/**
	 * 表示本次返回的数据是否写入缓存
	 * 
	 */
	protected boolean isCacheObject = false;
	/**
	 * 标示是否使用缓存，调用setisCache方法来确定是否使用缓存
	 */
	protected boolean isCache = false;
	/**
	 * 设置缓存对象的名称
	 */
	protected String cacheName = "Default";
	/**
	 * 筛选条件
	 */
	protected FilterChooseMessage filterChooseMessage;
	/**
	 * 无数据时显示的布局
	 * 
	 */
	protected FrameLayout child_framelayout;
	/**
	 *  加载页面
	 */
	protected ProgressBar carlist_prob;
	/**
	 * 传给车辆详情页的agentid
	 */
	private int    agentid;
	/**
	 * 构造函数
	 */
	public BaseShowCarList(FilterChooseMessage filterChooseMessage,int agentid)
	{
		if (filterChooseMessage != null)
		{
			this.filterChooseMessage = filterChooseMessage;
		}
		else
		{
			this.filterChooseMessage = new FilterChooseMessage();
		}
		// agentid is used only as an extra when a row opens the detail screen, and the other
		// constructors leave it 0.
		this.agentid=agentid;
	}
	/**
	 * 构造函数
	 */
	public BaseShowCarList()
	{
		this.filterChooseMessage = new FilterChooseMessage();
	}

	/**
	 * 设置是否使用缓存
	 */
	public void setisCache(boolean isCache)
	{
		// This takes effect only if called before showData first runs, because the cache is opened
		// there. When it is false, disk stays null and both cache tasks do nothing.
		this.isCache = isCache;
	}

	/**
	 * 构造函数
	 */
	public BaseShowCarList(FilterChooseMessage filterChooseMessage)
	{
		if (filterChooseMessage != null)
		{
			this.filterChooseMessage = filterChooseMessage;
		}
		else
		{
			this.filterChooseMessage = new FilterChooseMessage();
		}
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
	public  List<DefaultDataMessage> getListData ()
	{
		// After a cache read this is the list that ReadObjTask loaded, not the one created in
		// initViewAndListener.
		return this.listCarList;
	}
	public      void  refreshData (int[] delids)
	{
		// Each deleted id is compared against the item ids, and matches are removed from
		// listCarList in place by index. The list is then re-sent to the adapter, and a null array
		// throws NullPointerException.
		for(int i=0;i<delids.length;i++)
		{
			for(int j=0;j<listCarList.size();j++)
			{
				if(listCarList.get(j).getId() == delids[i])
				{
					listCarList.remove(j);
				}
			}
		}
		carAdapter.changeListData(listCarList);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// isInit lets showData open and read the cache once for each view creation.
		this.isInit = true;
		View view = inflater.inflate(R.layout.child_default, container, false);
		initViewAndListener(view);
		return view;
	}

	/**
	 * 初始化disk
	 */
	protected void initDiskLruCache()
	{
		if (this.isCache == true)
		{
			// The cache lives in an "object" directory, which is created if it is missing.
			File fileCache = FileUtils.getDiskCacheDir(getActivity(),
					"object");
			if (!fileCache.exists())
			{
				fileCache.mkdirs();
			}
			try
			{
				// Holds one value per key, with a limit of 10485760 bytes (10 MiB). The app
				// version is passed so the library discards old entries when it changes, and if
				// opening fails, disk stays null and caching is skipped.
				disk = DiskLruCache.open(fileCache,
						FileUtils.getAppVersion(getActivity()), 1,
						10485760L);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化view和listener
	 */
	protected void initViewAndListener(View view)
	{
		listCarList = new ArrayList<DefaultDataMessage>();
		lvCar = (XListView) view.findViewById(R.id.lv_defult);
		child_framelayout=(FrameLayout) view.findViewById(R.id.child_framelayout);
		carlist_prob=(ProgressBar) view.findViewById(R.id.carlist_prob);
		// The adapter starts on the same list object that listCarList refers to.
		carAdapter = new DefaultAdapter(getActivity(), listCarList);
		// setCheckBoxVisible must be called before the view is created for its flag to reach the
		// adapter.
		if(flag==true)
		{
			carAdapter.setVisibleFlag(flag);
		}
		lvCar.setPullLoadEnable(true);
		lvCar.setAdapter(carAdapter);
		lvCar.setXListViewListener(this);
		lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Positions are shifted down by one before indexing the adapter and listCarList,
				// so row 1 maps to item 0. The adapter decides for each item whether a click opens
				// the details.
				if(carAdapter.getclickable(position-1))
				{
					Intent intent = new Intent(getActivity(),
							CarDetailActivity.class);
					intent.putExtra("id", listCarList.get(position-1).getId());
					intent.putExtra("agentid", agentid);
					startActivity(intent);
				}
			}

		});
	}
	private   boolean flag;
	public    void  setCheckBoxVisible(boolean flag)
	{
		this.flag=flag;
	}
	@Override
	public void onResume() 
	{
	    super.onResume();
		// This runs on every visible resume, but showData does work only while isInit is still
		// true.
		if (getUserVisibleHint()) { // 手动得到是否可见
			showData();
	    } 
  
	}
	
	/**
	 * 显示数据并初始化disk(via onResume(), setUserVisibleHint(boolean));
	 */
	protected void showData()
	{

		if (isInit)
		{
			initDiskLruCache();
			// Reads the cache off the main thread, using cacheName as the key.
			new ReadObjTask().execute(cacheName);
			isInit=false;
		}
		
		
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    // This can run before onCreateView, when isInit is still false, so showData then does
	    // nothing.
	    if (isVisibleToUser) 
{ // 判断是否可见
		    showData();
    }
	}
	/**
	 * 若无数据 ，显示该布局
	 */
	public void setVisible (int data)
	{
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
	public void handleCallBack(Message msg)
	{

		BaseModel model = null;
		if (msg.obj != null)
		{
			model = (BaseModel) msg.obj;
		}
		switch (msg.what)
		{
		case 0: // 请求失败
			Toast.makeText(getActivity(), "\u60a8\u5f53\u524d\u7684\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG)
					.show();
			// On failure the empty frame appears only if the adapter holds no items.
			if (carAdapter.getCount() == 0)
			{
				setVisible(1);
				
			}
			else
			{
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

		// Called for every message code, so both list spinners always stop.
		onLoad();
	}

	/**
	 * 其他数据数据处理
	 * 
	 * @param model
	 *            返回数据
	 */
	public void switchModel(BaseModel model)
	{
		// 取消网页显示等待
		carlist_prob.setVisibility(View.GONE);
		@SuppressWarnings("unchecked")
 List<DefaultDataMessage> listHttpData = (List<DefaultDataMessage>) model
				.getResult();
		if (listHttpData != null)
		{
			if (listHttpData.size() == 0)
			{
				listCarList.clear();
				setVisible(1);
				carAdapter.changeListData(listCarList);
			}
			else
			{
				// A reply is cached only when caching is on and a refresh has set isCacheObject.
				// WriteObjTask clears the flag when it finishes, so normally the first reply after
				// a pull is the one stored.
				if (isCache == true && isCacheObject == true)
				{
					new WriteObjTask().execute(listHttpData);
				}
				setVisible(0);
				// Page counters are taken only from non-empty replies.
				pageTableMessage = (PageTableMessage) model.getPage();
				intTotalCount = pageTableMessage.getTotalCount();
				intCurrentPage = pageTableMessage.getCurrentPage();
				intPageSize = pageTableMessage.getPageSize();
				// 当第一页刷新的时候，清空所有的数据
				if (intCurrentPage == 1)
				{
					listCarList.clear();
				}
				listCarList.addAll(listHttpData);
				carAdapter.changeListData(listCarList);
				// 如果目前获得的数据的个数和本地数据的个数与总个数相等，则停止上拉加载
				if (intPageSize * (intCurrentPage - 1) + listHttpData.size() == intTotalCount || listHttpData.size() < intPageSize)
				{
					// Example: size 10, page 3 with 5 items, total 25 gives 10*2+5 = 25, so
					// load-more is disabled and the footer is shown. A short page disables it too.
					lvCar.setPullLoadEnable(false);
					carAdapter.setfootviewshow();
				} 
				else
				{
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
	 * 下拉刷新动作，查询第一页，并允许写入缓存
	 */
	public void onRefresh()
	{
		intCurrentPage = 1;
		request(intCurrentPage);
		lvCar.setPullLoadEnable(true);
		// This allows the next non-empty reply handled by switchModel to be written to the cache.
		isCacheObject = true;
	}

	/**
	 * 上拉加载动作，若判断不超过最后一页，则查询
	 */
	public void onLoadMore()
	{
		// The counter moves only when switchModel takes the page from the reply, so a failed page
		// is asked for again.
		int intNextPage = intCurrentPage + 1;
		// Example: total 25, size 10 gives 25/10+1 = 3, so pages 2 and 3 are requested and page 4
		// is not. Load-more is not turned off here; that happens only in switchModel. A page size
		// of 0 from the last reply would throw ArithmeticException here.
		if (intTotalCount / intPageSize + 1 > intNextPage)
		{
			request(intNextPage);
		} else if (intTotalCount / intPageSize + 1 == intNextPage)
		{
			request(intNextPage);
		}

	}

	/**
	 * 名字 : request
	 * 
	 * 功能 : 填入需要查询的页数，查询车辆基本实体集合
	 * 
	 */
	public abstract void request(int page);

	/**
	 * 
	 * 名字 onDestroy
	 * 
	 * 功能 disk 非空值判断，disk关闭
	 */
	 
	@Override
	public void onDestroy() {
		super.onDestroy();
		// disk is null when caching was never enabled or failed to open.
		if (disk != null) {
			try {
				Syso.println("disk is closed");
				disk.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public class WriteObjTask extends
			AsyncTask<List<DefaultDataMessage>, Integer, Void>
	{

		@Override
		protected Void doInBackground(List<DefaultDataMessage>... params)
		{
			if (disk != null)
			{

				DiskLruCache.Editor editor = null;
				try
				{
					// The library returns a null editor while another edit of the same key is
					// open, and then nothing is written.
					editor = disk.edit(cacheName);
					System.out.println("cacheName = " + cacheName);
					List<DefaultDataMessage> templist = params[0];
					if (editor != null)
					{
						OutputStream os = editor.newOutputStream(0);
						// The whole list is serialized into value index 0 under cacheName.
						FileUtils.writeObjectFromStream(os, templist);

						editor.commit();
						System.out.println("\u5199\u5165\u7f13\u5b58\u6210\u529f");
					}

				} catch (IOException e)
				{
					e.printStackTrace();
					try
					{
						editor.abort();
					} catch (IOException e1)
					{
						e1.printStackTrace();
					}
				}

				try
				{
					// Flushes after both success and failure so the cache journal is written out.
					disk.flush();
				} catch (IOException e)
				{
					e.printStackTrace();

				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			// Runs on the main thread after the write and disables further writes until the next
			// refresh.
			isCacheObject = false;
		}
	}

	public class ReadObjTask extends
			AsyncTask<String, Integer, List<DefaultDataMessage>>
	{

		@Override
		protected List<DefaultDataMessage> doInBackground(String... params)
		{

			List<DefaultDataMessage> list = null;
			if (disk != null)
			{
				DiskLruCache.Snapshot shot;
				try
				{
					// A missing key gives a null snapshot, and the task then returns null.
					shot = disk.get(params[0]);

					if (shot != null)
					{
						InputStream ins = shot.getInputStream(0);
						list = (List<DefaultDataMessage>) FileUtils
								.getObjectFromStream(ins);
						System.out.println("\u8bfb\u53d6\u7f13\u5b58\u6210\u529f");
					}
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<DefaultDataMessage> result)
		{

			// On the main thread this hides the loading bar and swaps in the cached list if there
			// is one. It then calls the list's onFresh whether or not the cache held data.
			carlist_prob.setVisibility(View.GONE);
			if (result != null)
			{
				// listCarList is replaced by the cached list, so getListData and later merges work
				// on that object.
				listCarList = result;
				carAdapter.changeListData(result);
				carAdapter.notifyDataSetChanged();
			}
			lvCar.onFresh();

		}
	}

}
