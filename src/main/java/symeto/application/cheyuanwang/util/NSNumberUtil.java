/*
 * Collects device, app and network details: manifest meta-data values, version name, device id,
 * brand and model, screen size, carrier name and connection type, plus a launch counter kept in
 * SharedPreferences. Network type is worked out in three steps. NetworkType reads the active
 * connection, NGNet maps a mobile subtype to a class of 2, 3, 4 or 0, and getNetType turns the
 * resulting code into a label. Only getOperators uses the TelephonyManager captured by the
 * constructor.
 */
package symeto.application.cheyuanwang.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

public class NSNumberUtil {

	/**
	 * Codes 2, 3 and 4 match the classes NGNet returns, and 0 stands for no network or an unmapped
	 * type.
	 */
	public static final int TYPE_WIFI = 5;
	public static final int TYPE_CT_WAP_2G = 2;
	public static final int TYPE_CT_WAP_3G = 3;
	public static final int TYPE_CT_WAP_4G = 4;
	public static final int TYPE_CT_WAP_0 = 0;
	private TelephonyManager telephonyManager;

	public NSNumberUtil(Context context) {

		this.telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

	}

	public int getWebSite(Context context) {
		int website = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// A missing key yields the Bundle default of 0, and so does a NameNotFoundException.
			website = appInfo.metaData.getInt("website");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return website;

	}
	public String getUrl(Context context) {
		String website = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Null when the key is absent or the lookup fails.
			website = appInfo.metaData.getString("appurl");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return website;

	}

	public static String getUniqueCode(Context context) {
		TelephonyManager TelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Fetches its own TelephonyManager, since a static method cannot reach the instance field.
		String szImei = TelephonyMgr.getDeviceId();
		return szImei;
	}
    
	/**
	 * 统计打开次数：首次打开为0，之后距上次打开超过12小时则次数加1
	 * @return 当前的打开次数
	 */
	public int returnCount(Context context) {
		int returnCount = 0;
		SharedPreferences shPreferences = context.getSharedPreferences(
				"returnCountData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shPreferences.edit();
		// Times are in seconds, as returned by getTime.
		long lastTime = shPreferences.getLong("LastTime", 0);
		int firstCount = shPreferences.getInt("firstCount", 0);
		int count = shPreferences.getInt("returnCount", 0);

		// LastTime is replaced on every call, but lastTime was read first. So the gap below is
		// measured between consecutive calls, not since the last increment.
		editor.putLong("LastTime", getTime());
		if (firstCount != 0) {
			// 12*60*60 = 43200 seconds. For example, last 1000 and now 44201 give a gap of 43201
			// and a count increase, while a gap of exactly 43200 does not.
			if (getTime() - lastTime > 12 * 60 * 60) {
				Log.e("", "count = " + (count + 1));
				editor.putInt("returnCount", count + 1);
				returnCount = count + 1;
			} else {
				Log.e("", "count = " + count);
				editor.putInt("returnCount", count);
				returnCount = count;
			}
		} else {
			// On the first call the count starts at 0, 0 is returned, and the first-open time is
			// recorded.
			editor.putInt("returnCount", 0);
			editor.putLong("appFirstTime", getTime());
		}
		// Set on every call, so later calls take the counting branch.
		editor.putInt("firstCount", 1);
		editor.commit();
		return returnCount;
	}
	public long getTime() {
		return System.currentTimeMillis() / 1000;
	}
	
	// 返回版本号   1.得到PackageManager 2.得到PackageInfo 3.返回版本
	public String getVersion(Context context) {
		String version = null;
		try {
			PackageManager manager = context.getPackageManager();

			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);

			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	public String getChannel(Context context) {
		String channel = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("channel");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

	// 手机制造商
	public String getMobileType() {
		// Brand and model joined by "!", e.g. "X!Y".
		return Build.BRAND + "!" + Build.MODEL;
	}

	// 手机系统版本
	public String getMobileSystem() {
		return Build.VERSION.RELEASE;
	}

	// 手机屏幕分辨率
	public String getScreenSize(Context context) {

		// The context must be an Activity, or the cast throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Width then height, e.g. "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * 获取网络运营商
	 * 
	 * @return 移动 联通 电信
	 */
	public String getOperators() {
		String ProvidersName = null;
		// Matched by IMSI prefix; a null IMSI or any other prefix returns null.
		String IMSI = telephonyManager.getSubscriberId();
		if (IMSI != null) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				// 中国移动
				ProvidersName = "中国移动";
			} else if (IMSI.startsWith("46001")) {
				ProvidersName = "中国联通";
			} else if (IMSI.startsWith("46003")) {
				ProvidersName = "中国电信";
			}
		}
		return ProvidersName;
	}

	/**
	 * 获取网络类型
	 * 
	 * @param context
	 * @return
	 */
	public int NetworkType(Context context) {
		// Stays 0 with no active network, with a type other than Wi-Fi or mobile, or with a mobile
		// subtype that NGNet maps to 0.
		int strNetworkType = 0;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null) {
			int nType = networkInfo.getType();
			networkInfo.isConnected();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				strNetworkType = TYPE_WIFI;
			} else if (nType == ConnectivityManager.TYPE_MOBILE) {
				int subType = NGNet(networkInfo);
				if (subType != 0) {
					if (subType == 2) {
						strNetworkType = TYPE_CT_WAP_2G;
					} else if (subType == 3) {
						strNetworkType = TYPE_CT_WAP_3G;
					} else if (subType == 4) {
						strNetworkType = TYPE_CT_WAP_4G;
					}
				}
			}
		}
		return strNetworkType;
	}

	public int NGNet(NetworkInfo networkInfo) {
		int netClass = 0;
		// 2G: 1xRTT, CDMA, EDGE, GPRS, IDEN. 3G: EVDO 0/A/B, HSDPA, HSPA, HSUPA, UMTS, EHRPD,
		// HSPAP. 4G: LTE. Every other subtype gives 0.
		switch (networkInfo.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			Log.e("", "NETWORK_CLASS_2_G");
			netClass = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			Log.e("", "NETWORK_CLASS_2_G");
			netClass = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			Log.e("", "NETWORK_CLASS_2_G");
			netClass = 2;
			break;

		case TelephonyManager.NETWORK_TYPE_GPRS:
			Log.e("", "NETWORK_CLASS_2_G");
			netClass = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			Log.e("", "NETWORK_CLASS_3_G");
			netClass = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			Log.e("", "NETWORK_CLASS_3_G");
			netClass = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			Log.e("", "NETWORK_CLASS_3_G");
			netClass = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			Log.e("", "NETWORK_CLASS_3_G");
			netClass = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			Log.e("", "NETWORK_CLASS_3_G");
			netClass = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			Log.e("", "NETWORK_CLASS_3_G");
			netClass = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			Log.e("", "NETWORK_CLASS_3_G");
			netClass = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			Log.e("", "NETWORK_CLASS_3_G");
			netClass = 3;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			Log.e("", "NETWORK_CLASS_3_G");
			netClass = 3;
			break;

		case TelephonyManager.NETWORK_TYPE_IDEN:
			Log.e("", "NETWORK_CLASS_2_G");
			netClass = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			Log.e("", "NETWORK_CLASS_4_G");
			netClass = 4;
			break;
			// Unknown
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			Log.e("", "NETWORK_CLASS_UNKNOWN");
			netClass = 0;
			break;
		default:
			Log.e("", "NETWORK_CLASS_UNKNOWN");
			netClass = 0;
			break;
		}
		return netClass;
	}

	public String getNetType(Context context) {
		String strNetType = "";
		// NetworkType returns only 0, 2, 3, 4 or 5, so each maps to a named label. For example,
		// mobile on EDGE gives 2 and "2G", and no connection gives 0 and "NO NET".
		switch (NetworkType(context)) {
		case TYPE_CT_WAP_2G:
			strNetType = "2G";
			break;
		case TYPE_CT_WAP_3G:
			strNetType = "3G";
			break;
		case TYPE_CT_WAP_4G:
			strNetType = "4G";
			break;
		case TYPE_WIFI:
			strNetType = "WIFI";
			break;
		case TYPE_CT_WAP_0:
			strNetType = "NO NET";
			break;
		default:
			Log.e("", "default...................");
			strNetType = "UNKNOWN";
			break;
		}
		return strNetType;
	}

}
