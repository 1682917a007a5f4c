/*
 * Static helpers for the app's folder paths and its cache folder, recursive emptying of a folder,
 * the installed versionCode, and writing or reading one Java-serialized object on a stream.
 */
package symeto.application.cheyuanwang.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 文件工具类：拍照目录、缓存目录、对象读写
 */
public class FileUtils {

	/**
	 * 拍照图片保存的目录
	 */
	public static String getCameraFilePath() {
		// Only builds the path string; the folder is not created here.
		return FileManager.getSaveFilePath() + "camera/";
	}

	/**
	 * 图片处理缓存目录
	 */
	public static String getMosaicCacheFilePath() {
		return FileManager.getSaveFilePath() + "mosaic/";
	}

	/**
	 * Deletes everything inside the folder at path; the folder itself stays.
	 */
	public static void deleteFiles(String path) {
		// listFiles gives null when the path is not a folder or cannot be read, and then nothing
		// is deleted.
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// A folder has to be emptied first, because File.delete fails on a folder that is
				// not empty.
				deleteFiles(file.getPath());
			}
			file.delete();
		}
	}

	/**
	 * 缓存目录：有sd卡用外部缓存，否则用内部缓存
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		String cachePath;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				&& context.getExternalCacheDir() != null) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		// The File is not created on disk here.
		return new File(cachePath + File.separator + uniqueName);
	}

	/**
	 * 应用的versionCode
	 */
	public static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the package name is not found, and then the result is 1.
		return 1;
	}

	/**
	 * 把对象序列化写入流
	 */
	public static void writeObjectFromStream(OutputStream os, Object obj)
			throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(os);
		oos.writeObject(obj);
		// Closing the object stream also closes os.
		oos.close();
	}

	/**
	 * 从流中读出对象，失败返回null
	 */
	public static Object getObjectFromStream(InputStream ins) {
		try {
			// Returns null on an IO or class failure. In that case ins is not closed here; on
			// success it is.
			ObjectInputStream ois = new ObjectInputStream(ins);
			Object obj = ois.readObject();
			ois.close();
			return obj;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
