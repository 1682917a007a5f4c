/*
 * Callback pair that a WheelView notifies when a scroll starts and when it ends.
 */
package symeto.application.cheyuanwang.pickerview;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
