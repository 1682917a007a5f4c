/*
 * Custom View that draws text rows around currentItem, with the middle row between two divider
 * lines. Vertical drags add to scrollOffset, which shifts the drawn rows; each time the offset
 * passes half a row the index steps by one and the offset is pulled back a full row. Lifting the
 * finger zeroes the offset so the chosen row snaps to the centre. Without an adapter it draws only
 * the dividers and ignores touches.
 */
package symeto.application.cheyuanwang.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择控件：显示5行，中间一行为当前项，上下拖动切换
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private int itemHeight;
	/** Distance dragged since the current item was last changed; positive is downwards. */
	private float scrollOffset;
	private float lastY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		// Forty dp per row; at density 3.0 a row is 120 px, making the view 600 px tall.
		itemHeight = (int) (40 * density);
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		currentItem = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is fixed at five rows whatever the parent allows; the width is whatever the
		// parent offers.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), itemHeight
				* VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Integer division gives 5 / 2 = 2, so the centre row starts two rows down, at 240 px with
		// 120 px rows.
		int centerTop = itemHeight * (VISIBLE_ITEMS / 2);
		paint.setColor(Color.parseColor("#DDDDDD"));
		canvas.drawLine(0, centerTop, getWidth(), centerTop, paint);
		canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop
				+ itemHeight, paint);
		if (adapter == null) {
			return;
		}
		// The ascent is negative, so this puts the baseline where the text sits vertically centred
		// in a row.
		float textOffset = (itemHeight - paint.ascent() - paint.descent()) / 2;
		// Runs i from -3 to 3, one row beyond each visible edge, so rows sliding in during a drag
		// are already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, centerTop
					+ i * itemHeight + scrollOffset + textOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a parent such as a ScrollView from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// Each half row dragged moves the selection one item, within the list's ends.
			while (scrollOffset > itemHeight / 2 && currentItem > 0) {
				// With 120 px rows, a 70 px drag down exceeds 60, so the offset becomes -50 and
				// the selection moves one item up.
				scrollOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (scrollOffset < -itemHeight / 2
					&& currentItem < adapter.getItemsCount() - 1) {
				scrollOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Drops any part-row drag so the selected item is drawn exactly in the centre.
			scrollOffset = 0;
			invalidate();
			break;
		}
		// Consuming every event, DOWN included, is what makes the later MOVE and UP events arrive
		// here.
		return true;
	}
}
