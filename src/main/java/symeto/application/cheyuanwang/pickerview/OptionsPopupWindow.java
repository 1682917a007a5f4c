/*
 * Builds in code a full-width bottom popup: a bar with cancel and confirm above one WheelView.
 * Callers give the wheel its items with setPicker, may preset a row with setSelectOptions, and set
 * the listener before showing it. onClick then hands the wheel's current index to the listener.
 */
package symeto.application.cheyuanwang.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 底部弹出的单列选择器："取消"、"确定"按钮下面一个WheelView
 */
public class OptionsPopupWindow extends PopupWindow implements
		View.OnClickListener {

	private WheelView wheelOptions;
	private TextView btnSubmit;
	private OnOptionsSelectListener optionsSelectListener;

	public OptionsPopupWindow(Context context) {
		super(context);
		// Twelve dp in pixels; for example a density of 2.0 gives 24 px of padding on each side of
		// both buttons.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		TextView btnCancel = new TextView(context);
		btnCancel.setText("取消");
		btnCancel.setPadding(pad, pad, pad, pad);
		btnCancel.setOnClickListener(this);
		btnSubmit = new TextView(context);
		btnSubmit.setText("确定");
		btnSubmit.setGravity(Gravity.RIGHT);
		btnSubmit.setPadding(pad, pad, pad, pad);
		btnSubmit.setOnClickListener(this);
		// Zero width with weight 1 for each button splits the bar into two equal halves. The
		// right-hand gravity of btnSubmit keeps its text at the far edge.
		bar.addView(btnCancel, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(btnSubmit, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(bar);

		wheelOptions = new WheelView(context);
		layout.addView(wheelOptions);

		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable with a non-null background lets a tap outside the popup
		// or the back key dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 设置选项，列表按当前内容显示
	 */
	public void setPicker(final ArrayList<String> optionsItems) {
		wheelOptions.setAdapter(new WheelAdapter() {

			@Override
			public int getItemsCount() {
				// Reads the caller's list on each call, so later changes to that list show on the
				// next redraw.
				return optionsItems.size();
			}

			@Override
			public String getItem(int index) {
				return optionsItems.get(index);
			}

			@Override
			public int getMaximumLength() {
				// Length of the longest item in chars; an empty list gives 0.
				int max = 0;
				for (String item : optionsItems) {
					max = Math.max(max, item.length());
				}
				return max;
			}
		});
	}

	/**
	 * 设置默认选中项
	 */
	public void setSelectOptions(int option1) {
		// Stored unchecked; WheelView skips drawing any index outside the list.
		wheelOptions.setCurrentItem(option1);
	}

	public void setOnoptionsSelectListener(
			OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

	/**
	 * "确定" reports the wheel's item (the second and third options are always 0); both buttons close.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnSubmit && optionsSelectListener != null) {
			optionsSelectListener.onOptionsSelect(
					wheelOptions.getCurrentItem(), 0, 0);
		}
		dismiss();
	}

	/**
	 * 选中回调
	 */
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}
}
