/*
 * Draws the same kind of circular progress ring, but the centre shows an integer set through
 * setText instead of a computed percentage, or the word "pause" when that integer is -2. A max of
 * zero produces an empty arc instead of a division. By default the ring is grey and sits 5 px
 * inside the edge. setText does not redraw on its own, so a new label appears only at the next
 * redraw, such as the one setProgress posts.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenlenor.StyleableIds;

public class RoundProgressBar1 extends View {
	private Paint paint;

	private int cricleColor;
	private int cricleProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth , roundWidth1;
	private int max;
	private int progress;
	private boolean textVisible;
	private int progressStyle;
	/**
	 * Only the text size is stored; position is not used.
	 */
	public void setTextSizeAt(int position , float textSize){
		this.textSize = textSize;
	}
	public RoundProgressBar1(Context context) {
		this(context, null);
	}

	public RoundProgressBar1(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		TypedArray traray = context.obtainStyledAttributes(attrs, StyleableIds.RoundProgressBar);
		// The attribute indexes are the same as in RoundProgressBar: 0 ring colour, 1 progress
		// colour, 2 ring width, 3 text colour, 4 text size, 5 max, 6 text visibility, 7 style.
		cricleColor = traray.getColor(0, Color.parseColor("#838589"));
		cricleProgressColor = traray.getColor(1, 0xFF00FF00);
		textColor = traray.getColor(3, 0xFF00FF00);
		textSize = traray.getDimension(4, 15);
		roundWidth = traray.getDimension(2, 5);
		max = traray.getInteger(5, 100);
		textVisible = traray.getBoolean(6, false);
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
	/**
	 * Holds the value shown in the middle of the ring.
	 */
	private int text ;

	public int getText() {
		return text;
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

		//圆点of canvas
		int cicleX = this.getWidth() / 2;
		//圆的半径
		int circle_px = (int) (cicleX - 5 - roundWidth / 2);
		//绘制底部圆
		paint.setColor(cricleColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);
		// With width 200 and roundWidth 5 the centre is (100, 100) and the radius is (int)(100 - 5
		// - 2.5) = 92; both centre coordinates come from the width, so the ring is centred only in
		// a square view.
		canvas.drawCircle(cicleX, cicleX, circle_px, paint);
		Log.e("log", cicleX+"");
		//绘制中间文字，-2 时显示 pause
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.SANS_SERIF);
		int text = getText();
		float textWidth;
		textVisible = true;
		// -2 selects the "pause" label; any other number, including 0, is printed as its decimal
		// digits.
		if(text==-2){
			textWidth = paint.measureText("pause");
			if (textVisible && progressStyle == 0) {
				// Each label is centred horizontally using its own measured width, and its
				// baseline sits two fifths of the text size below the centre so the glyphs look
				// vertically centred.
				canvas.drawText("pause", cicleX - textWidth / 2,
						cicleX + textSize * 2 / 5, paint);
			}
		}else{
			textWidth = paint.measureText(text+"");
			if (textVisible && progressStyle == 0) {
				canvas.drawText(text + "", cicleX - textWidth / 2,
						cicleX + textSize * 2 / 5, paint);
			}
		}
		// roundWidth1 starts at 0, a hairline, until setRoundWidth1 is called.
		paint.setStrokeWidth(roundWidth1);
		paint.setColor(cricleProgressColor);
		RectF oval = new RectF(cicleX - circle_px, cicleX - circle_px, cicleX + circle_px, cicleX + circle_px);
		switch (progressStyle) {
		case 0:
			paint.setStyle(Paint.Style.STROKE);
			// The arc starts at 270 degrees, which is 12 o'clock. Progress 25 of max 100 sweeps
			// 360 * 25 / 100 = 90 degrees, a clockwise quarter turn.
			canvas.drawArc(oval, 270, max == 0 ? 0 : 360 * progress / max, false, paint);
			break;
		case 1:
			// Style 1 fills the arc region and skips it entirely at zero progress; the label above
			// is drawn only for style 0.
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0) {
				canvas.drawArc(oval, 270, max == 0 ? 0 : 360 * progress / max, false, paint);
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
	 * Negative values throw and values above max are clamped to max. The value is then stored and
	 * a redraw is posted, so this may be called from a background thread.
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

	public void setText(int text) {
		this.text = text;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
