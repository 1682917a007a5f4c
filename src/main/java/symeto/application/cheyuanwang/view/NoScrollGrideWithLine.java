/*
 * Full-height grid that draws divider lines over its cells once the children have been drawn.
 */
package symeto.application.cheyuanwang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 显示全部行的GridView，格子之间画分隔线
 */
public class NoScrollGrideWithLine extends NoScrollGridView {

	/**
	 * Shared by all three constructors, and each one sets the same colour on it.
	 */
	private Paint paint = new Paint();

	public NoScrollGrideWithLine(Context context) {
		super(context);
		paint.setColor(Color.parseColor("#DDDDDD"));
	}

	public NoScrollGrideWithLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#DDDDDD"));
	}

	public NoScrollGrideWithLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(Color.parseColor("#DDDDDD"));
	}

	/**
	 * Draws a line right of every cell but the last in a row, and under every cell.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The lines come after the children, so they are drawn on top of the cells.
		super.dispatchDraw(canvas);
		int columns = getNumColumns();
		for (int i = 0; i < getChildCount(); i++) {
			View cell = getChildAt(i);
			// With 3 columns, the cells at i = 2, 5, 8 end a row and get no right line. When the
			// column count is not positive, every cell gets one.
			if (columns <= 0 || (i + 1) % columns != 0) {
				canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(),
						cell.getBottom(), paint);
			}
			// Every cell gets a bottom line, including cells in the last row.
			canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(),
					cell.getBottom(), paint);
		}
	}
}
