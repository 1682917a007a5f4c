package symeto.application.cheyuanwang.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Adapter whose count and item id are fixed at 0 and whose item and view are null. changeListData
 * stores the given list and notifies observers, and setfootviewshow has an empty body.
 * BaseOtherShowCarList calls both on the instance it is given and reads getCount to choose its
 * empty state.
 */
public class MyOtherBaseAdapter extends BaseAdapter
{

	/**
	 * 填充view的类
	 */
	protected LayoutInflater mInflater;
	/**
	 * 存有item数据集合
	 */
	protected  List<Object> listMessages;
	/**
	 * 下载图片缓存配置
	 */
	protected DisplayImageOptions options;
	
	
	/**
	 * 是否已显示到底的布局
	 */
 public	  boolean  footerShown=false;
	
 /**
	 * 正常的对象
	 */
	public final  int  normalitem=1;
	
	/**
	 * 最后一个对象
	 */
	public final  int  lastitem=2;

	/**
	 * 改变数据集合
	 * 
	 * @param result
	 *            输入的数据列表
	 */
	public void changeListData(List<Object> result)
	{
		this.listMessages = result;
		this.notifyDataSetChanged();
	}

	

	@Override
	public int getCount()
	{
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		 
		return null;
	}



	public void setfootviewshow() {
		
	}

}
