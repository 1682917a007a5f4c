// Small replacement of the roamer SlideListView library's SlideListView, written for this project.
package com.roamer.slidelistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.example.swiplistview.R;

/**
 * A ListView whose rows (built by SlideBaseAdapter.createConvertView) slide sideways: a swipe moves
 * the front view by the width of the back view on that side, whose buttons then take clicks. A tap
 * elsewhere or a swipe back closes the open row; taps on closed rows work as in a ListView.
 * Attributes (com.example.swiplistview): slideMode none/left/right/both, slideLeftAction and
 * slideRightAction scroll/reveal, slideAnimationTime in ms.
 */
public class SlideListView extends ListView {
	private static final int ACTION_SCROLL = 0;

	private final int touchSlop;
	/** Bit 1: left back views may open, bit 2: right ones. */
	private final int slideMode;
	private final int leftAction;
	private final int rightAction;
	private final int animationTime;

	private float downX;
	private float downY;
	/** The row under the current touch. */
	private View touchedRow;
	/** The row whose back view is shown, or null. */
	private View openRow;
	/** The back view being shown, and its side: -1 right back view (front moves left), 1 left. */
	private View backView;
	private int side;
	private float startX;
	private boolean swiping;
	/** The touch began while a row was open, outside its back view: it ends by closing that row. */
	private boolean closing;

	public SlideListView(Context context) {
		this(context, null);
	}

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideListView);
		slideMode = a.getInt(R.styleable.SlideListView_slideMode, 3);
		leftAction = a.getInt(R.styleable.SlideListView_slideLeftAction, 1);
		rightAction = a.getInt(R.styleable.SlideListView_slideRightAction, 1);
		animationTime = a.getInt(R.styleable.SlideListView_slideAnimationTime, 200);
		a.recycle();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			touchedRow = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			closing = openRow != null && (touchedRow != openRow || !onBackView(downX));
			if (closing) {
				return true;
			}
		} else if (track(ev)) {
			return true;
		} else if (openRow != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// a tap on a back view button: the button takes the click, the row closes
			close();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping && !closing) {
			if (!track(ev)) {
				return super.onTouchEvent(ev);
			}
			// the list was following this touch: end its own press and click handling
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		} else if (!swiping) {
			track(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (swiping) {
				float w = backView.getWidth();
				moveTo(Math.max(side < 0 ? -w : 0, Math.min(side < 0 ? 0 : w, startX + ev.getX() - downX)), false);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			View front = touchedRow == null ? null : touchedRow.findViewById(R.id.slide_id_front_view);
			if (swiping && Math.abs(front.getTranslationX()) > backView.getWidth() / 2) {
				openRow = touchedRow;
				moveTo(side * backView.getWidth(), true);
			} else if (swiping || openRow != null) {
				if (swiping) {
					openRow = touchedRow;
				}
				close();
			}
			swiping = false;
			closing = false;
			break;
		}
		return true;
	}

	/** Closes an open row when the data change, since its view now shows another item. */
	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		if (openRow != null) {
			close();
		}
	}

	/**
	 * Starts a swipe once a move goes sideways past the touch slop, on the open row or, when none is
	 * open, on a row with a back view on that side that the slide mode allows.
	 */
	private boolean track(MotionEvent ev) {
		if (swiping || ev.getActionMasked() != MotionEvent.ACTION_MOVE || touchedRow == null) {
			return swiping;
		}
		float dx = ev.getX() - downX;
		View front = touchedRow.findViewById(R.id.slide_id_front_view);
		if (front == null || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
			return false;
		}
		if (touchedRow != openRow) {
			if (openRow != null) {
				return false;
			}
			side = dx < 0 ? -1 : 1;
			backView = touchedRow.findViewById(side < 0 ? R.id.slide_id_right_back_view : R.id.slide_id_left_back_view);
			if (backView == null || (slideMode & (side < 0 ? 2 : 1)) == 0) {
				return false;
			}
			backView.setVisibility(VISIBLE);
		}
		startX = front.getTranslationX();
		downX = ev.getX();
		swiping = true;
		getParent().requestDisallowInterceptTouchEvent(true);
		return true;
	}

	/** Whether x lies in the part of the open row that its front view no longer covers. */
	private boolean onBackView(float x) {
		View front = openRow.findViewById(R.id.slide_id_front_view);
		float left = front.getLeft() + front.getTranslationX();
		return x < left || x > left + front.getWidth();
	}

	/** Moves the active row's front view to x; with the scroll action the back view moves along. */
	private void moveTo(float x, boolean animated) {
		View front = touchedRow.findViewById(R.id.slide_id_front_view);
		float backX = (side < 0 ? rightAction : leftAction) == ACTION_SCROLL ? x - side * backView.getWidth() : 0;
		if (animated) {
			front.animate().translationX(x).setDuration(animationTime).setListener(null);
			backView.animate().translationX(backX).setDuration(animationTime).setListener(null);
		} else {
			front.setTranslationX(x);
			backView.setTranslationX(backX);
		}
	}

	/** Slides the open row shut and hides its back view. */
	private void close() {
		final View back = backView;
		touchedRow = openRow;
		openRow = null;
		moveTo(0, true);
		back.animate().setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				back.setVisibility(INVISIBLE);
			}
		});
	}
}
