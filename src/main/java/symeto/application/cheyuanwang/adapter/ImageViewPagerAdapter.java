/*
 * Pages through a list of image URLs in a ViewPager, where each page is a zoomable PhotoView with
 * a progress bar on top. instantiateItem inflates a page and asks the shared Universal Image
 * Loader to fetch that page's URL. The fetch uses the options built once in initConfig, and the
 * loading callbacks show and hide the progress bar. destroyItem removes the page view.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager rebuild every
 * page.
 */
package symeto.application.cheyuanwang.adapter;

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

public class ImageViewPagerAdapter extends PagerAdapter {

    /**
     * This is the library singleton, shared with every other adapter here; it must be initialised
     * before the first page is created.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;

    private DisplayImageOptions options;
    private List<String> urllist;

    public ImageViewPagerAdapter(Context context, List<String> urllist) {
        this.context = context;
        this.urllist = urllist;
        initConfig();
    }

    //DisplayImageOptions的显示配置项参数在 initConfig 方法中配置
    private void initConfig() {
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.test1)//设置当uri为空的时候显示的图片
                .showImageOnFail(R.drawable.test1)//设置加载图片遇到失败的时候显示的图片
                .resetViewBeforeLoading(true)//设置图片在下载前是否重置，复位
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片颜色
                .considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new FadeInBitmapDisplayer(300))//设置是否渐显的动画以及动画时间的长短
                .build();
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages instead of throwing.
        return (urllist != null && urllist.size() > 0) ? urllist.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This works because instantiateItem returns the page view itself as the key object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so a data change destroys and recreates all pages instead
        // of keeping any.
        return POSITION_NONE;//让页面刷新
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.imagepager_item, null);
        final PhotoView pv = (PhotoView) view.findViewById(R.id.imgImageViewPV);
        final ProgressBar pb = (ProgressBar) view.findViewById(
                R.id.loading_pbPV);

        // The listener captures this page's pv and pb, so each page's callbacks touch only its own
        // views.
        imageLoader.displayImage(urllist.get(position), pv, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                // Failure and cancel both switch to FIT_CENTER and hide the spinner; success only
                // hides the spinner and keeps the PhotoView's current scale type.
                pv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                pv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                pb.setVisibility(View.GONE);
            }
        });

        // The view is added before it is returned, so the pager can match the returned key to a
        // child of the container.
        container.addView(view, 0);
        return view;
    }

}
