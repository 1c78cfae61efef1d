/* Stand-in for the Android support library's SwipeRefreshLayout (support-v4 past r7 is not served): a pull down
 * on its child, when the child is scrolled to the top, starts a refresh and shows a spinner until setRefreshing(false). */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar mSpinner;
    private final int mTriggerDistance;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpinner = new ProgressBar(context);
        mSpinner.setVisibility(GONE);
        mTriggerDistance = 8 * ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Colours are ignored in this stub, while the support library's SwipeRefreshLayout tints its
     * spinner with them.
     */
    public void setColorSchemeResources(int... colorResIds) {
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private boolean canPull() {
        View child = getChildAt(0);
        return isEnabled() && !mRefreshing && child != null && !child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        }
        return canPull() && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - mDownY > mTriggerDistance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this stub nothing moves during the pull and the spinner only appears once the finger
        // lifts past the distance, while the support library's spinner follows the finger down.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && canPull() && event.getY() - mDownY > mTriggerDistance) {
            setRefreshing(true);
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
        return true;
    }
}
