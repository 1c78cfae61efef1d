/*
 * Keeps a pull-to-refresh container from taking over gestures that move sideways. Interception
 * follows each gesture from its down point. Once a move passes the touch slop horizontally and is
 * wider than it is tall, the gesture is flagged and handed to children for the rest of its life.
 * Every other event falls through to the standard refresh logic.
 */
package com.belnelia.docstudioforpatient.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只响应竖直下拉的刷新布局；横向滑动（如里面的 ViewPager、横向列表）不会被当成下拉拦截
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * System touch slop in pixels; sideways movement must pass it before a gesture counts as
     * horizontal.
     */
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    // 本次手势已判定为横向滑动
    private boolean mHorizontalDrag;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is flagged, its later moves skip the base class, so the base
                // class never intercepts them.
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(event.getX() - mStartX);
                float dy = Math.abs(event.getY() - mStartY);
                // With a slop of 8, dx 20 and dy 5 is horizontal. dx 6 and dy 2 is still undecided
                // and goes on to the base class.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
