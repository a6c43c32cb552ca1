/*
 * Lays the menu and the content side by side and shows one or the other by scrolling the whole
 * group: scrollX equal to menuWidth means closed, and 0 means open. toggle and a finished drag
 * both call slideTo, which starts the Scroller, and computeScroll then moves the group frame by
 * frame until it stops. onInterceptTouchEvent takes a horizontal drag away from the children once
 * it passes the touch slop, and onTouchEvent then follows the finger.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A horizontal container of two children: the first is the menu, the second the content. Closed,
 * the content fills the view; open, the menu slides in from the left and the content moves right,
 * leaving a strip of it visible. toggle() opens or closes with an animation; when sliding is
 * enabled the user can also drag it open or closed.
 */
public class SlidingMenu extends ViewGroup
{
	private static final int DURATION = 300;

	private final Scroller scroller;
	private final int touchSlop;
	private final Runnable resetTask = new SlidingMenuResetTask(this);
	private int menuWidth;
	private boolean open;
	private boolean ableToSliding = true;
	private boolean dragging;
	private float downX, lastX;
	/** True while an open or close animation runs; SlidingMenuResetTask clears it. */
	boolean animating;

	public SlidingMenu(Context context)
	{
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The menu takes four fifths of the width: in a 1000 px view it is 800 px wide, and the
		// open state leaves a 200 px strip of content.
		menuWidth = width * 4 / 5;
		int height = 0;
		// Only the first two children are measured and laid out; any others stay unmeasured.
		for (int i = 0; i < getChildCount() && i < 2; i++)
		{
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(i == 0 ? menuWidth : width, MeasureSpec.EXACTLY),
					heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int height = b - t;
		if (getChildCount() > 0)
			getChildAt(0).layout(0, 0, menuWidth, height);
		if (getChildCount() > 1)
			getChildAt(1).layout(menuWidth, 0, menuWidth + (r - l), height);
		// When idle, layout snaps to the current state, so after a resize changes menuWidth the
		// closed position still matches.
		if (scroller.isFinished() && !dragging)
			scrollTo(open ? 0 : menuWidth, 0);
	}

	public boolean isOpen()
	{
		return open;
	}

	/**
	 * Opens a closed menu or closes an open one; isOpen() reports the new state at once.
	 */
	public void toggle()
	{
		open = !open;
		slideTo(open ? 0 : menuWidth);
	}

	public void setAbleToSliding(boolean ableToSliding)
	{
		this.ableToSliding = ableToSliding;
	}

	private void slideTo(int x)
	{
		animating = true;
		scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
		// Dropping an earlier pending reset stops an older animation's timer from clearing
		// animating while this one runs.
		removeCallbacks(resetTask);
		postDelayed(resetTask, DURATION);
		invalidate();
	}

	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), 0);
			// Keeps asking for frames until computeScrollOffset reports the scroll done.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (!ableToSliding || animating)
			return false;
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move past the touch slop claims the gesture, so later events go to onTouchEvent
			// instead of the child.
			if (Math.abs(event.getX() - downX) > touchSlop)
			{
				dragging = true;
				lastX = event.getX();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!ableToSliding)
			return super.onTouchEvent(event);
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving right lowers scrollX and opens the menu; clamping keeps scrollX
			// between open (0) and closed (menuWidth).
			int x = getScrollX() + (int) (lastX - event.getX());
			scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
			lastX = event.getX();
			dragging = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The menu settles on the side it was dragged past half way.
			dragging = false;
			// With menuWidth 800, a release at scrollX 350 (below 400) opens and a release at 450
			// closes.
			open = getScrollX() < menuWidth / 2;
			slideTo(open ? 0 : menuWidth);
			break;
		}
		return true;
	}
}
