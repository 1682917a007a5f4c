/*
 * EditText whose right compound drawable serves as a clear icon. The icon is shown only while the
 * field has focus and text, updated from the focus and text callbacks. A tap released over the
 * icon area empties the text.
 */
package symeto.application.cheyuanwang.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有文字时右侧显示清除图标，点击图标清空
 */
public class ClearEditText extends EditText {

	/**
	 * Kept here because the icon is removed from the view while hidden.
	 */
	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The icon is the right drawable given in the layout, or the platform's clear icon.
	 */
	private void init() {
		// Index 2 is the right drawable; the order is left, top, right, bottom.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(
					android.R.drawable.ic_menu_close_clear_cancel);
			// Bounds are required because setCompoundDrawables uses the drawable's own bounds; the
			// icon is sized to one line's height.
			clearDrawable.setBounds(0, 0, getLineHeight(), getLineHeight());
		}
		// The icon starts hidden until focus and text are both present.
		setClearIconVisible(false);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// Keeps the other three drawables and swaps only the right one.
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getTotalPaddingRight covers the right padding plus the icon, so only a tap released in
		// that strip counts.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			// Emptying the text runs onTextChanged, which hides the icon again.
			setText("");
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Focus is the only condition that can change here, so visibility is rechecked with it.
		setClearIconVisible(focused && length() > 0);
	}

	/**
	 * Also runs from TextView's constructor, before init has set the icon.
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore,
			int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (clearDrawable != null) {
			setClearIconVisible(hasFocus() && text.length() > 0);
		}
	}
}
