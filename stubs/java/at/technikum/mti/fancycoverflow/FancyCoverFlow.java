/*
 * Replaces FancyCoverFlow of the FancyCoverFlow library (at.technikum.mti.fancycoverflow), which no
 * registry serves: our own code, written from the app's calls. A Gallery that draws the items
 * other than the selected one smaller (unselected scale) and paler (unselected saturation); the
 * unselected alpha is Gallery's own.
 */
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {

	private float unselectedScale = 1f;
	private final Paint unselectedPaint = new Paint();
	private boolean desaturate;

	public FancyCoverFlow(Context context) {
		this(context, null);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	/** 1 keeps the colours, 0 makes the unselected items grey. */
	public void setUnselectedSaturation(float saturation) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(saturation);
		unselectedPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
		desaturate = saturation < 1f;
		invalidate();
	}

	/** The size of the unselected items against the selected one. */
	public void setUnselectedScale(float scale) {
		unselectedScale = scale;
		invalidate();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		super.getChildStaticTransformation(child, t);
		// Unlike the library, which scales and rotates each item by its distance from the centre,
		// this stub gives every item except the selected one the same fixed scale and applies no
		// rotation.
		if (child != getSelectedView()) {
			t.getMatrix().setScale(unselectedScale, unselectedScale, child.getWidth() / 2f, child.getHeight() / 2f);
			t.setTransformationType(Transformation.TYPE_BOTH);
		}
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (!desaturate || child == getSelectedView()) {
			return super.drawChild(canvas, child, drawingTime);
		}
		int saved = canvas.saveLayer(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), unselectedPaint);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(saved);
		return more;
	}
}
