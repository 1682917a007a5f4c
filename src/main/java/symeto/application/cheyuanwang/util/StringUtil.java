/*
 * Static helpers for parsing, formatting and checking strings: integer parsing with a zero
 * fallback, seconds to h:m:s text, comma grouping, date text, distance text, ten-thousand unit
 * text, and pattern or value checks. Each method stands alone and keeps no state.
 */
package symeto.application.cheyuanwang.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此方法可直接调用
 */
public class StringUtil {


	/**
	 * 将字符串类型数据转为int型intType
	 * 
	 * @param tag
	 * @return int
	 */
	public static int string2Int(String tag) {
		// Any parse failure, such as null or "12.5", prints the stack trace and leaves 0, so 0 is
		// also what bad input returns.
		int intType = 0;
		try {
			intType = Integer.valueOf(tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intType;
	}

	/**
	 * 将秒转为时分秒
	 * 
	 * @param time
	 * @return 格式为 1:1:1
	 */
	public static String timeFormat(int time) {
		int hour = 0;
		int min = 0;
		int second = 0;
		// Example: 3725 gives yushu 125, hour 1, min 2, second 5, so "1:2:5". Parts are not
		// zero-padded, and 125 gives "0:2:5".
		int yushu = time % 3600;
		if (time >= 3600) {
			hour = time / 3600;
			if (yushu != 0) {
				if (yushu >= 60) {
					min = yushu / 60;
					if (yushu % 60 != 0) {
						second = yushu % 60;
					}
				} else {
					second = yushu;
				}
			}

		} else {
			min = time / 60;
			if (time % 60 != 0) {
				second = time % 60;
			}
		}
		return hour + ":" + min + ":" + second;
	}

	/**
	 * 将多位数每个三位之间加逗号
	 * 
	 * @param tag
	 * @return String
	 */
	public static String numFormat(String tag) {
		// Grouping counts back from the decimal point, or from the end when there is none. For
		// "1234567.89", k is 7: i=7 gives "1234,567.89", then i=4 gives "1,234,567.89". Inserting
		// to the right of i never moves the positions still to be visited.
		int k = tag.lastIndexOf(".");
		if (k < 0) {
			k = tag.length();
		}
		for (int i = k; i > 3; i = i - 3) {
			tag = tag.substring(0, i - 3) + "," + tag.substring(i - 3, tag.length());
		}
		return tag;
	}

	/**
	 * 将时间转换为String格式返回
	 * 
	 * @param date
	 * @return String
	 */
	public static String formatDate(Date date) {
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * 判断手机号码
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean isMobileNO(String mobile) {
		// matches() tests the whole string against the alternatives, so "13812345678" is true and
		// any longer or shorter string is false.
		Pattern p = Pattern
				.compile("^1[3|5|7|8][0-9]{9}$|14[0-9]{9}|15[0-9]{9}$|18[0-9]{9}$");
		Matcher m = p.matcher(mobile);
		return m.matches();
	}

	/**
	 * 判断字符串是否为空或为"" 为空或者为""返回true，其余返回false
	 * 
	 * @param tag
	 * @return boolean
	 */
	public static boolean isEmpty(String tag) {
		if (tag == null || tag.equals("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断Email的正式 不正确返回false，正确返回true
	 * 
	 * @param email
	 * @return boolean
	 */
	public static boolean isEmail(String email) {
		String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
		// A null email throws NullPointerException here.
		if (email.matches(EMAIL_REGEX)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否为0
	 * 什么都没有，0，或者其他文字也算在内...
	 * 
	 * @param tag
	 * @return boolean 
	 */
	public static boolean isZero(String tag){
		// Comparisons are exact and case-sensitive, so "Zero" or "0.000" return false.
		if(tag == null || tag.equals("") || tag.equals("0") || tag.equals("0.0") || tag.equals("0.00") || 
				tag.equals("零") || tag.equals("zero") || tag.equals("ZERO") ||
				tag.equals("null") || tag.equals("NULL")){
			return true;
		}
		return false;
	}	
	/**
	 * 距离单位
	 * 
	 * @param dou
	 * @return
	 */
	public static String getDistance(double dou) {
		String distanceStr;
		// Metres are truncated, not rounded: 523.7 gives "523m".
		if (dou < 1000) {
			distanceStr = String.valueOf(dou);
			int index = distanceStr.indexOf(".");
			if (index != -1) {
				distanceStr = distanceStr.substring(0, distanceStr.indexOf("."))
						+ "m";
			} else {
				distanceStr += "m";
			}
		} else {
			// Kilometres keep two decimals by cutting or padding: 1500 gives "1.5", padded to
			// "1.50km"; 12345 gives "12.345", cut to "12.34km"; 2000 gives "2.00km".
			distanceStr = String.valueOf(dou / 1000);
			int index = distanceStr.indexOf(".");
			if (index != -1) {
				if(index == distanceStr.length() - 3){
					distanceStr += "km";
				}else if(index == distanceStr.length() - 2){
					distanceStr += "0km";
				}else{
					distanceStr = distanceStr.substring(0, distanceStr.indexOf(".") + 3) + "km";
				}
			} else {
				distanceStr += ".00km";
			}
		}
		return distanceStr;
	}

	/**
	 * 万元数值转换 注：此方法有一定局限性（若低于百元将无法显示） 若有改进之法，请自行更改
	 * 
	 * @param money
	 * @return String
	 */
	public static String MoenyToW(String money) {
		// Works on character positions: it drops the last two digits and puts the point four from
		// the end. "123456" gives "12.34", "4567" is padded to "04567" and gives "0.45", and two
		// or fewer characters give "0.00".
		int wan = money.length();
		if (wan == 4) {
			money = "0" + money;
		} else if (wan == 3) {
			money = "00" + money;
		} else if (wan <= 2) {
			money = "0.00";
			return money;
		}
		wan = money.length();
		money = money.substring(0, wan - 4) + "."
				+ money.substring(wan - 4, wan - 2);
		return money;
	}

	public static boolean judgeString(String s) {
		// True only for a non-null value other than "", "0" and "0.00".
		if (s != null && !s.equals("") && !s.equals("0.00") && !s.equals("0")) {
			return true;
		}
		return false;
	}
}
