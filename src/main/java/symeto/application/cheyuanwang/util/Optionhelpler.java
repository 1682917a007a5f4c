package symeto.application.cheyuanwang.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import symeto.application.cheyuanwang.R;

/**
 * Universal Image Loader setup and shared display options.
 */
public class Optionhelpler {
	/**
	 * 初始化imagloader
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// Must run once before ImageLoader.getInstance() loads images. Priority is NORM_PRIORITY -
		// 2 = 3. LIFO loads the most recently requested images first. Memory keeps one size per
		// URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);

	}

	/**
	 * 大图显示
	 * 
	 * @return
	 */
	public static DisplayImageOptions getimageOption() {
		// Memory-only cache. RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. One
		// placeholder covers loading, empty URI and failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bigcarreplace)
				.showImageOnFail(R.drawable.bigcarreplace).cacheOnDisk(false)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.bigcarreplace).build();
		return options;

	}

	/**
	 * 列表图片的显示
	 * 
	 * @return
	 */

	public static DisplayImageOptions getlistimageOption() {
		// Same settings as getimageOption, with the small list placeholder.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.smallcar)
				.showImageOnFail(R.drawable.smallcar).cacheOnDisk(false)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.smallcar).build();
		return options;

	}

	public static DisplayImageOptions getsampleOption() {
		// Caches nothing and sets only a loading image. An empty URI or a failure shows no
		// placeholder.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisk(false)
				.cacheInMemory(false).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.test1).build();
		return options;

	}

	

	/**
	 * 测试图片
	 * 
	 * @return
	 */
	public static DisplayImageOptions gettestOption() {
		// Caches both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.test1).build();
		return options;

	}

	/**
	 * usericon
	 * 
	 * @return
	 */

	public static DisplayImageOptions getusericon() {
		// No cacheOnDisk call, so the library default applies.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.usericon)
				.showImageOnFail(R.drawable.usericon).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.usericon).build();
		return options;

	}

	/**
	 * userdetailback
	 * 
	 * @return
	 */

	public static DisplayImageOptions getbackicon() {
		// Caches both in memory and on disk, with one placeholder for every state.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.userdetailback)
				.showImageOnFail(R.drawable.userdetailback).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.userdetailback).build();
		return options;

	}

	/**
	 * Builds display options with default loading / failure images caching on
	 * disc but without caching in memory
	 * 
	 * @param loadImgId
	 *            load image resource id
	 * @param EmptyImgId
	 *            default failure image resource id
	 * @param FailImgId
	 *            display failure image resource id
	 * @param time
	 *            display image fade_in animation's duration
	 * 
	 * @return displayImageOptinos
	 */
	public static DisplayImageOptions getNormalOption(int loadImgId,
			int EmptyImgId, int FailImgId, int time) {
		// No cacheInMemory call, so only disk caching is set. EXIF orientation is applied. time is
		// the fade-in duration in milliseconds.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadImgId)
				.showImageForEmptyUri(EmptyImgId).showImageOnFail(FailImgId)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(time)).build();
		return options;

	}

	/**
	 * Builds display options with default loading / failure images caching on
	 * disc but without caching in memory
	 * 
	 * @param loadImgId
	 *            load image resource id
	 * @param EmptyImgId
	 *            default failure image resource id
	 * @param FailImgId
	 *            display failure image resource id
	 * @param roundArg
	 *            attach image of the rounded corners
	 * 
	 * @return displayImageOptinos
	 */
	public static DisplayImageOptions getNormalOption_Round(int loadImgId,
			int EmptyImgId, int FailImgId, int roundArg) {
		// roundArg is the corner radius in pixels used by RoundedBitmapDisplayer.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadImgId)
				.showImageForEmptyUri(EmptyImgId).showImageOnFail(FailImgId)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(roundArg)).build();
		return options;

	}

}
