package symeto.application.cheyuanwang.util;

import android.os.Environment;

public class CommonUtil {

	/**
	 * 是否有可写的sd卡
	 */
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * The sd card's root, or the phone's data folder without one; ends with a slash.
	 */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/";
		} else {
			return Environment.getDataDirectory().getAbsolutePath() + "/data/";
		}
	}
}
