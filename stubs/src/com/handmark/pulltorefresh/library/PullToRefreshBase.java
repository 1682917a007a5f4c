// Small replacement of the handmark PullToRefresh library's PullToRefreshBase, written for this
// project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds one refreshable view. Dragging down while that view is at its top, or up while it is at its
 * bottom, further than a threshold calls the matching refresh listener, as the mode allows; the
 * view stays refreshing until onRefreshComplete. Children declared inside it in XML go into the
 * refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public static enum Mode {
		PULL_DOWN_TO_REFRESH, BOTH
	}

	/** Called for a pull in either direction. */
	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Called with the direction of the pull. */
	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final int touchSlop;
	private final float pullThreshold;
	private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	private boolean refreshing;
	private boolean dragging;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullThreshold = 60 * context.getResources().getDisplayMetrics().density;
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** Ends the refresh: the content moves back and the next pull refreshes again. */
	public void onRefreshComplete() {
		refreshing = false;
		scrollTo(0, 0);
	}

	/** Children added from XML go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			dragging = canPull(ev.getY() - downY);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				dragging = canPull(dy);
			}
			if (dragging) {
				scrollTo(0, (int) (-dy / 2));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging && Math.abs(dy) > pullThreshold) {
				refresh(dy > 0);
				break;
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (!refreshing) {
				scrollTo(0, 0);
			}
			break;
		}
		return true;
	}

	/** Whether a drag by dy starts a pull: down at the top, or up at the bottom in mode BOTH. */
	private boolean canPull(float dy) {
		return !refreshing && ((dy > touchSlop && !refreshableView.canScrollVertically(-1))
				|| (dy < -touchSlop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)));
	}

	/** Keeps the content moved by half the threshold while refreshing, then calls the listeners. */
	private void refresh(boolean down) {
		dragging = false;
		refreshing = true;
		scrollTo(0, (int) (down ? -pullThreshold / 2 : pullThreshold / 2));
		if (listener != null) {
			listener.onRefresh(this);
		}
		if (listener2 != null) {
			if (down) {
				listener2.onPullDownToRefresh(this);
			} else {
				listener2.onPullUpToRefresh(this);
			}
		}
	}
}
