/*
 * EditText whose gravity follows focus: centred while unfocused, and left-aligned, vertically
 * centred while focused.
 */
package symeto.application.cheyuanwang.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * 搜索框：未获得焦点时文字和提示居中，获得焦点后靠左输入
 */
public class CenterEditText extends EditText {

	public CenterEditText(Context context) {
		super(context);
		// Set after super, so it overrides any gravity given in the layout.
		setGravity(Gravity.CENTER);
	}

	public CenterEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public CenterEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Runs after super, so the new gravity applies once focus has actually changed.
		setGravity(focused ? Gravity.LEFT | Gravity.CENTER_VERTICAL
				: Gravity.CENTER);
	}
}
