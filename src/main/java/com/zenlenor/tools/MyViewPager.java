/*
 * ViewPager that, once it starts intercepting a touch gesture to page, asks its parent chain to
 * stop intercepting the rest of that gesture, so outer scrolling containers cannot take over the
 * swipe.
 */
package com.zenlenor.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret=super.onInterceptTouchEvent(event);
        if(ret){
              getParent().requestDisallowInterceptTouchEvent(true);
        }
        return ret;
    }
}
