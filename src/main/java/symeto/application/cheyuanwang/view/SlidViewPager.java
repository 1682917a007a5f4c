/*
 * An image carousel. setdata takes an array of image URLs, clears the view and resets the lists,
 * then runs GetListTask, whose onPostExecute calls initUI on the main thread. initUI inflates
 * dolayout, builds one ImageView and one indicator dot per URL, and attaches a pager whose adapter
 * loads each image with the shared ImageLoader when the page is instantiated. MyPageChangeListener
 * keeps the dots and currentItem in step with the visible page and wraps around at either end.
 * Tapping an image opens LookDetailImageActivity with the full URL list and currentItem.
 * imageViewsList, dotViewsList and images are rebuilt on each setdata and shared by the adapter,
 * the listeners and the click handler.
 */
package symeto.application.cheyuanwang.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.chooseImage.detail.LookDetailImageActivity;
import symeto.application.cheyuanwang.util.Optionhelpler;

/**
 * @todo 图片轮播
 */
public class SlidViewPager extends FrameLayout {
	/**
	 * URLs from the latest setdata; each becomes one page.
	 */
	private String[] imageUrls;
	private List<View> dotViewsList;
	private ViewPager viewPager;
	/**
	 * One ImageView per URL, indexed by page position; the adapter adds and removes these same
	 * instances instead of creating new views.
	 */
	private List<ImageView> imageViewsList;
	private ScheduledExecutorService scheduledExecutorService;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 轮播banner的数量
	private static final int IMAGE_COUNT = 5;
	// 自动轮播的时间间隔
	private static final int TIME_INTERVAL = 5;
	// 自动轮播启用开关 
	private static final boolean isAutoPlay = false;
	// 当前轮播页  
	private int currentItem = 0;
	/**
	 * Kept from the constructor to inflate the layout and to start the detail activity.
	 */
	private Context context;
	/**
	 * Same URLs as imageUrls, kept as a list to hand to the detail activity.
	 */
	private List<String> images;

	public SlidViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public SlidViewPager(Context context) {
		this(context, null);
	}

	public SlidViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	// 开始轮播图切换  
	private void startPlay() {
		// A single background thread runs SlideShowTask first after 2 seconds and then every 4
		// seconds; the task only computes the index and posts to handler, which moves the pager.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 2,
				4, TimeUnit.SECONDS);
	}

	// 停止轮播图切换  
	private void stopPlay() {
		scheduledExecutorService.shutdown();
	}

	// 初始化相关Data  
	private void initData() {
		imageViewsList = new ArrayList<ImageView>();// 每一个轮播View的列表
		dotViewsList = new ArrayList<View>();// 小点View的列表
		images = new ArrayList<String>();
	}

	// 初始化Views等UI  
	private void initUI(Context context) {
		// A null or empty array builds nothing, leaving the view empty.
		if (imageUrls == null || imageUrls.length == 0)
			return;
		// Inflated with attachToRoot true, so the layout's views become children of this
		// FrameLayout and the findViewById calls below can reach them.
		LayoutInflater.from(context).inflate(R.layout.dolayout,
				this, true);
		//dotlayout  
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		dotLayout.removeAllViews();
		// 热点个数与图片特殊相等  
		for (int i = 0; i < imageUrls.length; i++) {
			ImageView view = new ImageView(context);
			// The URL rides on the view's tag; instantiateItem reads it back to load the image.
			view.setTag(imageUrls[i]);
			images.add(imageUrls[i]);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			//绑定点击事件
			view.setOnClickListener(new onclick());
			//把每个view都加到数组中
			imageViewsList.add(view);

			ImageView dotView = new ImageView(context);
			// Each dot is 40 by 40 pixels, and the -10 margins on both sides overlap neighbours by
			// 20 pixels; the first dot starts as dot2 because page 0 is shown first.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 40);
			if (i == 0) {
				dotView.setBackgroundResource(R.drawable.dot2);
			} else {
				dotView.setBackgroundResource(R.drawable.dot1);
			}
			params.leftMargin = -10;
			params.rightMargin = -10;
			//加入到dotlayout 中
			dotLayout.addView(dotView, params);
			//dot view 加到数组中
			dotViewsList.add(dotView);
		}
		//viewpager
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);
		// The adapter and page listener read the lists filled by the loop, so they are attached
		// only after it.
		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	// 删除View时，传入的bitmap没有被回收引起的内存泄漏问题  
	private void destoryBitmaps() {
		for (int i = 0; i < IMAGE_COUNT; i++) {
			ImageView imageView = imageViewsList.get(i);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
		}
	}
	

	public void setdata(String[] image) {
		imageUrls = image;
		// The pager of an earlier call goes before its lists are replaced; initUI builds a new one.
		removeAllViews();
		initData();
		new GetListTask().execute("");
	}

	// 小点之间的切换效果  
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Despite the name, it records whether the pager has settled since the last drag: DRAGGING
		 * clears it and SETTLING sets it.
		 */
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动  
				isAutoPlay = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:// 界面切换  
				isAutoPlay = true;
				break;
			case ViewPager.SCROLL_STATE_IDLE:// 滑动结束  
				// 当前为最后一张，此时从右向左滑，则切换到第一张  
				if (viewPager.getCurrentItem() == viewPager.getAdapter()
						.getCount() - 1
						&& !isAutoPlay) {
					// If the pager goes idle on the last page without settling since the last
					// drag, it jumps to the first page; a normal swipe passes through SETTLING and
					// is left alone.
					viewPager.setCurrentItem(0);
				}
				// 当前为第一张，此时从左向右滑，则切换到最后一张  
				else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
					// The mirror case: idle on page 0 with no settling since the drag jumps to the
					// last page.
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
				}
				break;
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			// currentItem feeds both the detail activity's start position and the slideshow's next
			// step.
			currentItem = pos;
			// Only the dot at pos gets dot2; every other dot is reset to dot1.
			for (int i = 0; i < dotViewsList.size(); i++) {
				if (i == pos) {

					dotViewsList.get(pos)
							.setBackgroundResource(R.drawable.dot2);
				} else {
					dotViewsList.get(i)
							.setBackgroundResource(R.drawable.dot1);
				}
			}
		}
	}
	// 填充ViewPager的页面适配器  
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViewsList.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// 绑定图片数据    
			ImageView view = imageViewsList.get(position);
			// The tag is turned into a String by concatenation, and the image is loaded again into
			// the cached view each time its page is instantiated, using the options from
			// Optionhelpler.
			imageLoader.displayImage(view.getTag()+"",view,Optionhelpler.getimageOption());
			((ViewPager) container).addView(imageViewsList.get(position));

			return imageViewsList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the ImageViews themselves, so the key returned by instantiateItem is
			// compared by identity.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}

	private class SlideShowTask implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				// Advances with wrap-around; for example, with 3 images 2 becomes (2 + 1) % 3 = 0.
				currentItem = (currentItem + 1) % imageViewsList.size();
				//在主线程中发送一条消息到消息队列   
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the view, so setCurrentItem runs there and
	 * not on the scheduler thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
		}

	};

	/* 
	 * 异步类 
	 */
	class GetListTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			boolean booleans;
			try {
				booleans = true;
			} catch (Exception e) {
				booleans = false;
				e.printStackTrace();
			}
			return booleans;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Runs in onPostExecute on the main thread, where initUI can inflate and attach views.
			if(result){
				initUI(context);
			}
		}
	}

	/**
	 * One shared listener for every page; it opens the viewer at currentItem, the page last
	 * selected, rather than checking which view was tapped.
	 */
	public class onclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, LookDetailImageActivity.class);
			// The cast holds because initData always creates images as an ArrayList.
			intent.putStringArrayListExtra("url", (ArrayList<String>) images);
			intent.putExtra("where", "detail");
			intent.putExtra("currentPosition",currentItem);
			context.startActivity(intent);
		}
	}
	
}
