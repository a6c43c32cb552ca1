/*
 * Draws a circular progress indicator: a full background ring, a percentage label in the middle
 * and an arc that starts at the top and sweeps in proportion to progress/max. The constructor
 * reads colours, widths, text size, max and style from styled attributes, and setters can change
 * them later. onDraw reads these fields on every pass, but only setProgress requests a redraw, so
 * changes made through the other setters appear at the next redraw.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenlenor.StyleableIds;

public class RoundProgressBar extends View {
	private Paint paint;
	private float roundWidth, textSize;
	private float roundWidth1;
	private int max, progress;
	private boolean textVisible;
	private int progressStyle, cricleColor, cricleProgressColor, textColor;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		// Attribute indexes are read by position: 0 ring colour, 1 progress colour, 2 ring width,
		// 3 text colour, 4 text size, 5 max, 6 text visibility, 7 style; the dimension defaults
		// are raw pixels.
		TypedArray traray = context.obtainStyledAttributes(attrs, StyleableIds.RoundProgressBar);
		cricleColor = traray.getColor(0, 0xFFFF0000);
		cricleProgressColor = traray.getColor(1, 0xFF00FF00);
		
		textColor = traray.getColor(3, 0xFF00FF00);
		textSize = traray.getDimension(4, 15);
		roundWidth = traray.getDimension(2, 5);
		max = traray.getInteger(5, 100);
		textVisible = traray.getBoolean(6, true);
		progressStyle = traray.getInt(7, 0);
		traray.recycle();
	}

	public int getCricleColor() {
		return cricleColor;
	}

	public int getCricleProgressColor() {
		return cricleProgressColor;
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public float getRoundWidth1() {
		return roundWidth1;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int cicleX = this.getWidth() / 2;
		// The radius leaves a 3 px margin plus half the stroke width so the ring stays inside the
		// view. For example, width 200 and roundWidth 5 give a centre of 100 and a radius of
		// (int)(100 - 3 - 2.5) = 94. Both centre coordinates come from the width.
		int circle_px = (int) (cicleX - 3 - roundWidth / 2);//记录圆的半径
		//画底部圆
		paint.setColor(cricleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(cicleX, cicleX, circle_px, paint);
		Log.e("log", cicleX+"");
		//画百分比文字
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT);

		// Dividing as floats before scaling keeps the fraction: progress 37 of max 200 gives 0.185
		// * 100, which truncates to 18 and is drawn as "18%".
		int percent = (int) (((float) progress / (float) max) * 100);

		float textWidth = paint.measureText(percent + "%");
		textVisible = true;
		if (textVisible && progressStyle == 0) {
			canvas.drawText(percent + "%", cicleX - textWidth / 2,
					cicleX + textSize * 2 / 5, paint);
		}
		// roundWidth1 is not read from attributes and starts at 0, which Paint draws as a hairline
		// until setRoundWidth1 is called.
		paint.setStrokeWidth(roundWidth1);
		paint.setColor(cricleProgressColor);
		RectF oval = new RectF(cicleX - circle_px, cicleX - circle_px, cicleX
				+ circle_px, cicleX + circle_px);
		switch (progressStyle) {
		case 0:
			paint.setStyle(Paint.Style.STROKE);
			// Android measures angles clockwise from 3 o'clock, so 270 starts the arc at 12
			// o'clock. The sweep uses integer arithmetic, so 360 * 37 / 200 gives 66 degrees.
			canvas.drawArc(oval, 270, 360 * progress / max, false, paint);
			break;
		case 1:
			// Style 1 fills the arc region instead of stroking a ring and draws nothing at zero
			// progress; the label above is drawn only for style 0.
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0) {
				canvas.drawArc(oval, 270, 360 * progress / max, false, paint);
			}
			break;
		}
	}

	public void setCricleColor(int cricleColor) {
		this.cricleColor = cricleColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
	}

	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * Negative values throw, values above max are clamped to max, and postInvalidate allows this
	 * to be called from a background thread.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public void setRoundWidth1(float roundWidth1) {
		this.roundWidth1 = roundWidth1;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
}
