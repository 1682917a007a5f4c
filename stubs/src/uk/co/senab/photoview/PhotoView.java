// Small replacement of the senab PhotoView library's PhotoView, written for this project.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that a double tap zooms to twice the fitted size about the tap point, and the next
 * double tap shows as before.
 */
public class PhotoView extends ImageView {
	private final GestureDetector detector;
	/** The scale type before zooming, or null when not zoomed. */
	private ScaleType unzoomedType;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				toggleZoom(e.getX(), e.getY());
				return true;
			}
		});
	}

	private void toggleZoom(float x, float y) {
		Drawable d = getDrawable();
		if (unzoomedType != null) {
			setScaleType(unzoomedType);
			unzoomedType = null;
		} else if (d != null) {
			Matrix m = new Matrix();
			m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
			m.postScale(2, 2, x, y);
			unzoomedType = getScaleType();
			setScaleType(ScaleType.MATRIX);
			setImageMatrix(m);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return true;
	}
}
