/*
 * A ViewPager that claims every touch and reports taps. It intercepts all events so that its own
 * onTouchEvent sees them. While it holds more than one child view, it asks its parent not to
 * intercept on down and move. When a touch lifts within 5 pixels of where it went down, it calls
 * onSingleTouch with the current page and consumes the event instead of passing it to ViewPager.
 */
package symeto.application.cheyuanwang.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TeacherViewPager extends ViewPager {
	OnSingleTouchListener onSingleTouchListener;
	PointF downPoint = new PointF();

	public TeacherViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = evt.getX();
			downPoint.y = evt.getY();
			if(getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE :
			if(getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// 移动距离很小时视为单击
			if(PointF.length(evt.getX() - downPoint.x, evt.getY() - downPoint.y)  < 5) {
				onSingleTouch(getCurrentItem());
				return true;
			}
			break;

		}
		return super.onTouchEvent(evt);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends every event, including those aimed at child pages, to onTouchEvent
		// above.
		return true;
	}

	public void onSingleTouch(int position) {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch(position);
		}
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {
		void onSingleTouch(int position);
	}

}
