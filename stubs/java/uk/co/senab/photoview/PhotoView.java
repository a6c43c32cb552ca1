/*
 * Replaces PhotoView of the PhotoView library (uk.co.senab.photoview), which no registry serves:
 * our own code, written from the app's calls. An ImageView the user can zoom: pinch scales it
 * between 1x and 3x about the fingers, a double tap toggles between 1x and 2x.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private final ScaleGestureDetector pinch;
	private final GestureDetector taps;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoom(getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
				return true;
			}
		});
	}

	/**
	 * Scales the whole view, not the image inside it as PhotoView does, so a zoomed picture can't
	 * be dragged around.
	 */
	private void zoom(float scale, float x, float y) {
		scale = Math.max(1f, Math.min(3f, scale));
		setPivotX(x);
		setPivotY(y);
		setScaleX(scale);
		setScaleY(scale);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		pinch.onTouchEvent(event);
		taps.onTouchEvent(event);
		return true;
	}
}
