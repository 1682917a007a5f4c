package symeto.application.cheyuanwang.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * 日期对话框工具
 */
public class DateUtil {

	/**
	 * Hides the day column of a shown CustomerDatePickerDialog, leaving year and month.
	 */
	public static void preparedb(Dialog dialog) {
		DatePicker picker = ((DatePickerDialog) dialog).getDatePicker();
		picker.setCalendarViewShown(false);
		int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
		View day = picker.findViewById(dayId);
		if (day != null) {
			day.setVisibility(View.GONE);
		}
	}
}
