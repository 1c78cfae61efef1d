/*
 * Both touch entry points delegate to ViewPager and turn an IllegalArgumentException into a
 * logged, unhandled event instead of a crash.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager。PhotoView 双指缩放时手指序号会对不上，ViewPager 抛出
 * IllegalArgumentException(pointerIndex out of range)，这里接住它，这次触摸不翻页
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means the pager neither intercepts nor consumes this event, so the
            // child keeps receiving the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
