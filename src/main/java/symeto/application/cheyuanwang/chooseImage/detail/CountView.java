/*
 * A TextView that shows the current page over the total as "mCounts/totals". Each setter stores
 * its number and rewrites the whole text using the other stored value.
 */
package symeto.application.cheyuanwang.chooseImage.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图片页数显示，如 "2/5"
 */
public class CountView extends TextView {

	private int mCounts;
	private int totals;

	public CountView(Context context) {
		super(context);
	}

	public CountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 当前页，从1开始
	 */
	public void setmCounts(int mCounts) {
		this.mCounts = mCounts;
		// Before setTotals is called, totals is 0, so setmCounts(2) shows "2/0".
		setText(mCounts + "/" + totals);
	}

	/**
	 * 总页数
	 */
	public void setTotals(int totals) {
		this.totals = totals;
		setText(mCounts + "/" + totals);
	}
}
