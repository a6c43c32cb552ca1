/*
 * ProgressBar that paints its progress as a whole-number percentage centred on the bar.
 * setProgress refreshes the stored text, and onDraw measures and centres it on every draw.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressBar extends ProgressBar {

	private String text;
	private Paint paint;

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();

	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();

	}

	public MyProgressBar(Context context) {
		super(context);
		initPaint();

	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);

	}

	private void setTextProgress(int progress) {
		// Float math keeps the ratio from collapsing to 0 in integer division; the result
		// truncates, so 37 of max 200 gives 18%.
		int intPro = (int) (1.0f * progress / this.getMax() * 100);
		text = String.valueOf(intPro) + '%';
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		int x = (int) (this.getWidth() / 2 - rect.centerX());
		// Text bounds sit above the baseline, so centerY is negative and subtracting it lowers the
		// baseline until the glyphs are centred vertically.
		int y = (int) (this.getHeight() / 2 - rect.centerY());
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public synchronized void setProgress(int pro) {
		super.setProgress(pro);
		setTextProgress(pro);
	}
}
