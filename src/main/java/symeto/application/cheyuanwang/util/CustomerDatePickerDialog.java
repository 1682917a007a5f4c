/*
 * A DatePickerDialog that sets its title to the year and month each time the picked date changes;
 * this class does not set the title before the first change.
 */
package symeto.application.cheyuanwang.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 只选年月的日期对话框，标题随选择显示年月
 */
public class CustomerDatePickerDialog extends DatePickerDialog {

	@SuppressWarnings("deprecation")
	public CustomerDatePickerDialog(Context context,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		// The holo theme keeps the spinner picker, whose day column DateUtil.preparedb hides.
		super(context, THEME_HOLO_LIGHT, callBack, year, monthOfYear,
				dayOfMonth);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		// The month is zero-based, so a picked January arrives as 0 and shows as 1月.
		setTitle(year + "年" + (month + 1) + "月");
	}
}
