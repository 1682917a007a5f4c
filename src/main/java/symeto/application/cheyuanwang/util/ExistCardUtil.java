/*
 * Instance methods that report whether external storage is mounted, list this app's folders on
 * each storage volume, and measure free space under a path.
 */
package symeto.application.cheyuanwang.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * sd卡是否存在及剩余空间
 */
public class ExistCardUtil {

	public boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * This app's folder on each mounted storage, the built-in card first.
	 */
	public String[] getExistSDList(Context context) {
		List<String> paths = new ArrayList<String>();
		// Entries are null for volumes that are not mounted; they are skipped, so the array may be
		// empty.
		for (File dir : ContextCompat.getExternalFilesDirs(context, null)) {
			if (dir != null) {
				paths.add(dir.getAbsolutePath());
			}
		}
		return paths.toArray(new String[paths.size()]);
	}

	/**
	 * 剩余空间，单位MB
	 */
	public long getSDFreeSizeMB(String path) {
		StatFs sf = new StatFs(path);
		// Casting before multiplying keeps large cards from overflowing an int. For example,
		// 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which gives 3906 MB.
		return (long) sf.getAvailableBlocks() * sf.getBlockSize() / 1024 / 1024;
	}
}
