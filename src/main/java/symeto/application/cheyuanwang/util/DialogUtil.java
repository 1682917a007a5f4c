/*
 * Builds a title-less loading dialog in code; callers must call show and dismiss themselves.
 */
package symeto.application.cheyuanwang.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class DialogUtil {

	/**
	 * A spinner with msg under it (no text when msg is empty). Touching outside does not close it.
	 */
	public static Dialog createDialog(Context context, String msg) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// Sixteen dp of padding, converted to pixels with the screen density.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		// A null or empty msg leaves only the spinner.
		if (msg != null && msg.length() > 0) {
			TextView text = new TextView(context);
			text.setText(msg);
			layout.addView(text);
		}
		Dialog dialog = new Dialog(context);
		// Must run before setContentView, or Android throws when the feature is requested.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		// Back still cancels it, since cancelable is left at its default.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
