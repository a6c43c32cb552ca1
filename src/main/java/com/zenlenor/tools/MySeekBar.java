/*
 * SeekBar using the listen_seekbar_time2x image as its thumb and painting a mm:ss time in colour
 * #b24c5466 over that thumb on each draw. The time is a millisecond count stored by setText and
 * returned by getText, separate from progress, so callers update both. The label is placed from
 * the thumb's current bounds and therefore moves with it.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlenor.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Locale;

public class MySeekBar extends SeekBar
{
    private final Paint paint;
    private TextView timeLabel;
    private final NumberFormat percentFormat;
    private Drawable thumbDrawable;
    private Bitmap thumbBitmap;
    private Drawable timeDrawable;
    private int currentTime;


    public MySeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Density scaling: with density 3.0 the 15-unit text size becomes 45 px.
        float factor = getResources().getDisplayMetrics().density;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(15 * factor);
        paint.setColor(Color.parseColor("#b24c5466"));
        timeLabel = new TextView(context);
        timeLabel.setBackgroundResource(R.drawable.listen_seekbar_time2x);
        timeLabel.setFocusable(false);
        timeLabel.setTextColor(Color.BLACK);
        timeLabel.setTextSize(15);
        timeLabel.setGravity(Gravity.CENTER_VERTICAL);
        timeLabel.setPadding(0, 0, 0, 0);
        percentFormat = NumberFormat.getPercentInstance();
        // This drawable is installed as the thumb and moved by the SeekBar; the bitmap-backed copy
        // is only used to hold layout bounds.
        thumbDrawable = getResources().getDrawable(R.drawable.listen_seekbar_time2x);
        thumbBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.listen_seekbar_time2x);
        timeDrawable = new BitmapDrawable(thumbBitmap);
        setThumb(thumbDrawable);
        // Intrinsic width minus itself is 0, so no thumb offset is applied.
        setThumbOffset(timeDrawable.getIntrinsicWidth() - timeDrawable.getIntrinsicWidth());
    }

    public int getText()
    {
        return currentTime;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Rect thumb = thumbDrawable.getBounds();
        Rect progressRect = this.getProgressDrawable().getBounds();
        // Bounds span the thumb's width and the track's height; timeDrawable is not drawn, only
        // used to place the text.
        timeDrawable.setBounds(thumb.left, progressRect.top, thumb.right, progressRect.bottom);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss",Locale.CHINESE);
        // Formatting in UTC treats the value as elapsed time: 125000 ms gives 02:05, and minutes
        // past 59 wrap, so 3660000 ms gives 01:00.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Log.i("getProgress",getProgress()+"");
        // The int is boxed and read by DateFormat as milliseconds since the epoch.
        String timeText=sdf.format(currentTime);


        int yPadding = getPaddingTop();
        int offset = getThumbOffset();
        canvas.save();
        canvas.translate(0 - offset, yPadding);
        float textHeight = paint.ascent();
        // Baseline sits two thirds of the negative ascent below the box top; x insets by
        // width*3/26 in integer math, e.g. a 26 px thumb gives 3 px.
        canvas.drawText(timeText, thumb.width()*3/26+timeDrawable.getBounds().left,timeDrawable.getBounds().top-textHeight*2.0f/3, paint);

    }


    /**
     * No invalidate here, so the new time shows only at the next redraw.
     */
    public void setText(int currentTime)
    {
        this.currentTime = currentTime;
    }
    @Override
    public void setThumb(Drawable thumb)
    {
        super.setThumb(thumb);
    }

    @Override
    public void setThumbOffset(int thumbOffset)
    {
        super.setThumbOffset(thumbOffset);
    }
}
