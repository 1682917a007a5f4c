package symeto.application.cheyuanwang.view;

import android.content.Context;
import android.util.AttributeSet;

import com.roamer.slidelistview.SlideListView;

/**
 * 显示全部行的侧滑ListView，用于ScrollView中
 */
public class SlideNoScrollListView extends SlideListView {

	public SlideNoScrollListView(Context context) {
		super(context);
	}

	public SlideNoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
