// Small replacement of the roamer SlideListView library's SlideBaseAdapter, written for this
// project.
package com.roamer.slidelistview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.example.swiplistview.R;

/**
 * Adapter of a SlideListView: each row is a front layout over optional left and right back layouts
 * (layout id 0 for none), which a swipe on the row reveals.
 */
public abstract class SlideBaseAdapter extends BaseAdapter {
	private final Context context;

	public SlideBaseAdapter(Context context) {
		this.context = context;
	}

	public abstract int getFrontViewId(int position);

	public abstract int getLeftBackViewId(int position);

	public abstract int getRightBackViewId(int position);

	/** Builds a row: the back views, hidden until a swipe, under the front view. */
	protected View createConvertView(int position) {
		FrameLayout row = new FrameLayout(context);
		addBackView(row, getLeftBackViewId(position), R.id.slide_id_left_back_view, Gravity.LEFT);
		addBackView(row, getRightBackViewId(position), R.id.slide_id_right_back_view, Gravity.RIGHT);
		View front = LayoutInflater.from(context).inflate(getFrontViewId(position), row, false);
		front.setId(R.id.slide_id_front_view);
		if (front.getBackground() == null) {
			// the back views must not show through the front
			front.setBackgroundColor(Color.WHITE);
		}
		row.addView(front);
		return row;
	}

	private void addBackView(FrameLayout row, int layout, int id, int gravity) {
		if (layout != 0) {
			View back = LayoutInflater.from(context).inflate(layout, row, false);
			back.setId(id);
			back.setVisibility(View.INVISIBLE);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) back.getLayoutParams();
			lp.gravity = gravity;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			row.addView(back);
		}
	}
}
