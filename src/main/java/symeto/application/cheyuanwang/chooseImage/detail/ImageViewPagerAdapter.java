/*
 * Supplies ViewPager pages that each show one image URL from the given list in a zoomable
 * PhotoView. The constructor builds one DisplayImageOptions that every page reuses.
 * instantiateItem inflates a page, adds it to the container and starts an asynchronous load
 * through the shared ImageLoader, whose listener shows the page's ProgressBar while loading and
 * hides it on every outcome. The inflated view is itself the page key, which isViewFromObject and
 * destroyItem rely on.
 */
package symeto.application.cheyuanwang.chooseImage.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import symeto.application.cheyuanwang.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 方法摘要：ImageViewPage 的数据适配器
 * 功能说明：ImageViewPager 的数据适配器 
 **/
public class ImageViewPagerAdapter extends PagerAdapter{
	/**
	 * The process-wide loader singleton; it must already be initialised with a configuration
	 * before the first page is instantiated, or displayImage throws.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private List<String> urllist;
	private Context context;
	private DisplayImageOptions options;//DisplayImageOptions是用于设置图片显示的类
	
	/**
	 * 方法摘要：PagerAdapter 构造参数
	 * 参数：  @param context 父级包装类
	 * 参数：  @param urllist 图片地址的集合
	 */
	public ImageViewPagerAdapter(Context context,List<String> urllist) {
		this.context = context;
		this.urllist = urllist;
		// Options are ready before the pager can ask for any page. They use one fallback drawable
		// for empty URIs and failures, cache in memory and on disk, decode as RGB_565 at 2 bytes
		// per pixel instead of 4, and fade in over 300 ms.
		initConfig();
	}
	
	/**
	 * 初始化ImageLoader
	 */
	private void initConfig() {
		// 显示图片的配置
			options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/***
	 * 方法摘要：获取count
	 */
	public int getCount() {
		// A null list and an empty list both give zero pages, so instantiateItem is then never
		// asked for an index.
		return (urllist!=null&&urllist.size()>0)?urllist.size():0;
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	public int getItemPosition(Object object) {
		// Reports that no page keeps its position, so notifyDataSetChanged destroys and re-creates
		// every page.
		return POSITION_NONE;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.imagepager_item, null);
		final PhotoView pv = (PhotoView) view.findViewById(R.id.imgImageViewPV);
		final ProgressBar pb = (ProgressBar) view.findViewById(R.id.loading_pbPV);
		imageLoader.displayImage(urllist.get(position), pv, options, new ImageLoadingListener() {

			public void onLoadingStarted(String imageUri, View view) {
				pb.setVisibility(View.VISIBLE);
			}

			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				//设置从容器中拉伸
				pv.setScaleType(ImageView.ScaleType.FIT_CENTER); 
				pb.setVisibility(View.GONE);
				
			}

			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				pb.setVisibility(View.GONE);

			}

			public void onLoadingCancelled(String imageUri, View view) {
				//设置从容器中拉伸
				pv.setScaleType(ImageView.ScaleType.FIT_CENTER); 
				pb.setVisibility(View.GONE);
			}
		});
		
		// The page must be added to the container here before it is returned, because destroyItem
		// later removes this same view.
		container.addView(view, 0);
		return view;
	}
}
