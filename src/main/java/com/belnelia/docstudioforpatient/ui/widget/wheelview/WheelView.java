/*
 * Draws a picker wheel without child views. Items come from the adapter, are laid out and drawn
 * straight onto the canvas each frame, and are kept in a recycle queue. Position is held as
 * currentItem plus a pixel scrollingOffset. Dragging, flinging and snapping all feed pixel deltas
 * into doScroll, which rolls the offset into a new current item and notifies change listeners. The
 * Scroller is replayed from computeScroll, where scrollMode tells whether a finished fling must be
 * followed by a snap. A tap without a drag maps the touch position to an item and notifies click
 * listeners.
 */
package com.belnelia.docstudioforpatient.ui.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.widget.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件。条目由 WheelViewAdapter 提供，当前项画在中间两条线之间；
 * 手指拖动或快速滑动后会自动停到最近的一项。当前项变化、点击某一项时通知各自的监听器
 */
public class WheelView extends View {

    // 控件高度不定时按可见条目数算高度
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Fallback item height in dp, used when there are no items or the first item measures to zero.
     */
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    /**
     * Duration in ms of the snap to the nearest item.
     */
    private static final int JUSTIFY_DURATION = 300;

    /**
     * Which animation computeScroll is running: none, a fling that ends in a justify, or the
     * justify itself.
     */
    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_FLING = 1;
    private static final int SCROLL_JUSTIFY = 2;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * Cached item height. Zero means not yet measured, and dataChanged resets it to zero.
     */
    private int itemHeight = 0;
    // 内容相对当前项的偏移（像素），正数表示向下拖
    private int scrollingOffset = 0;

    // 条目视图的父布局（只给适配器用，不加到界面上）和可复用的条目视图
    private final LinearLayout itemsParent;
    /**
     * Views taken from the adapter, passed back as convertView so drawing reuses them.
     */
    private final LinkedList<View> recycledItems = new LinkedList<>();

    private final Scroller scroller;
    private int scrollMode = SCROLL_NONE;
    /**
     * Scroller y already applied, so each frame feeds only the difference into doScroll.
     */
    private int lastScrollY;
    /**
     * Set once a drag passes the slop or an animated setCurrentItem begins, and cleared when
     * scrolling finishes. On ACTION_UP it decides between fling or justify and a tap.
     */
    private boolean isScrollingPerformed;
    private VelocityTracker velocityTracker;
    /**
     * Down position, used for the slop test.
     */
    private float downY;
    /**
     * Advanced by whole pixels only, so fractional finger movement is not lost.
     */
    private float lastTouchY;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private final Paint linePaint = new Paint();
    /**
     * Both shadows are white gradients that fade to transparent toward the centre, dimming rows
     * away from the selection.
     */
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF});

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    /**
     * Any adapter notification re-measures and recentres the wheel through dataChanged.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onInvalidated() {
            dataChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(context.getResources().getColor(R.color.line));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /**
     * 设置条目适配器，当前项回到第一项
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        // Unregistering from the old adapter stops its later changes from reaching this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Cached views came from the old adapter and may not suit the new one.
        recycledItems.clear();
        currentItem = 0;
        stopScrolling();
        dataChanged();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 选中某一项；animated 为 true 时滚过去
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped; for example, 9 with 5 items becomes 4.
        index = Math.max(0, Math.min(index, count - 1));
        if (animated) {
            startScrolling();
            // Stops any running fling so its remaining motion does not add to this one.
            scroller.forceFinished(true);
            scrollMode = SCROLL_JUSTIFY;
            lastScrollY = 0;
            // Moving from item 1 with offset 10 to item 3 at height 40 scrolls -(2*40)-10 = -90
            // px, which ends with item 3 centred. doScroll changes the current item along the way.
            scroller.startScroll(0, 0, 0, -(index - currentItem) * getItemHeight() - scrollingOffset, JUSTIFY_DURATION);
            invalidate();
        } else {
            stopScrolling();
            if (index != currentItem) {
                // Listeners fire only on an actual change.
                changeCurrentItem(index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * 条目高度：量第一项得到；没有条目时用默认高度
     */
    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        // Measures item 0 with no constraint, reusing a recycled view and returning it to the
        // queue afterwards.
        if (getItemsCount() > 0) {
            View view = viewAdapter.getItem(0, recycledItems.poll(), itemsParent);
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = view.getMeasuredHeight();
                recycledItems.add(view);
            }
        }
        // Covers three cases: no items, a null view or a zero-height view.
        if (itemHeight <= 0) {
            itemHeight = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    private void dataChanged() {
        // Forces the next getItemHeight call to measure again against the new data.
        itemHeight = 0;
        int count = getItemsCount();
        // Pulls currentItem back into the new range without notifying listeners; with 0 items it
        // becomes 0.
        if (currentItem > count - 1) {
            currentItem = Math.max(0, count - 1);
        }
        scroller.forceFinished(true);
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener may add listeners while it is being notified.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Natural height is five rows plus padding, for example 5*40 = 200 px. EXACTLY replaces it
        // and AT_MOST caps it.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        int width = widthSize;
        // The width comes from item 0 only when it is unconstrained; otherwise the offered width
        // is used as is.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
            if (getItemsCount() > 0) {
                View view = viewAdapter.getItem(0, recycledItems.poll(), itemsParent);
                if (view != null) {
                    view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    width = Math.max(width, view.getMeasuredWidth() + getPaddingLeft() + getPaddingRight());
                    recycledItems.add(view);
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getItemHeight();
        float centerY = getHeight() / 2f;
        if (getItemsCount() > 0 && width > 0) {
            // 当前项的上边，其余各项依次排在上下
            float currentTop = centerY - h / 2f + scrollingOffset;
            // Rows drawn on each side cover half the height plus one spare; for example,
            // ceil(100/40)+1 = 4.
            int half = (int) Math.ceil(centerY / h) + 1;
            List<View> used = new ArrayList<>();
            for (int i = currentItem - half; i <= currentItem + half; i++) {
                float top = currentTop + (i - currentItem) * h;
                // Skips rows that lie wholly outside the view.
                if (top + h < 0 || top > getHeight()) {
                    continue;
                }
                View convertView = recycledItems.poll();
                // Indexes past either end ask for an empty item, which may be null.
                View view = (i >= 0 && i < getItemsCount())
                        ? viewAdapter.getItem(i, convertView, itemsParent)
                        : viewAdapter.getEmptyItem(convertView, itemsParent);
                // A null view leaves the row blank, and the polled convertView goes back to the
                // queue.
                if (view == null) {
                    if (convertView != null) {
                        recycledItems.add(convertView);
                    }
                    continue;
                }
                // Each view is measured and laid out at full inner width and row height, then
                // drawn at its row on a translated canvas.
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, h);
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                view.draw(canvas);
                canvas.restore();
                used.add(view);
            }
            // Views return to the queue only after the loop, so one view is never reused for two
            // rows in the same frame.
            recycledItems.addAll(used);
        }

        // 上下渐隐，中间两条线框出当前项
        int shadowHeight = (int) (centerY - h / 2f);
        topShadow.setBounds(0, 0, getWidth(), shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes touches.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                scrollMode = SCROLL_NONE;
                downY = event.getY();
                lastTouchY = downY;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Asks parents not to intercept, so the vertical drag stays with the wheel.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after the finger moves past the slop from the down point;
                // smaller moves may still end as a tap.
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    startScrolling();
                }
                if (isScrollingPerformed) {
                    // Only whole pixels are applied, and lastTouchY advances by that amount so the
                    // remaining fraction carries into the next move.
                    int delta = (int) (event.getY() - lastTouchY);
                    if (delta != 0) {
                        lastTouchY += delta;
                        doScroll(delta);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isScrollingPerformed) {
                    // Velocity in px per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(velocity);
                    } else {
                        justify();
                    }
                } else {
                    // 没拖动就是点击：算出点中的是哪一项
                    float distance = event.getY() - getHeight() / 2f - scrollingOffset;
                    int index = currentItem + Math.round(distance / getItemHeight());
                    if (index >= 0 && index < getItemsCount()) {
                        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    // A cancelled drag still snaps to the nearest item.
                    justify();
                }
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 内容移动 delta 像素；越过半项就换当前项，两端最多多拉出一项
     */
    private void doScroll(int delta) {
        int h = getItemHeight();
        int count = getItemsCount();
        // With h 40 at item 3, an offset of 25 rounds to one step, so pos becomes 2. The offset
        // becomes 25 - 40 = -15, leaving the same pixels on screen.
        scrollingOffset += delta;
        int pos = currentItem - Math.round((float) scrollingOffset / h);
        // At either end pos is clamped, so the offset keeps growing instead of rolling over.
        pos = Math.max(0, Math.min(pos, count - 1));
        scrollingOffset -= (currentItem - pos) * h;
        // Pinning the offset and stopping the Scroller ends a fling that runs off an end;
        // computeScroll then justifies back.
        if (scrollingOffset > h || scrollingOffset < -h) {
            scrollingOffset = scrollingOffset > 0 ? h : -h;
            scroller.forceFinished(true);
        }
        if (pos != currentItem) {
            changeCurrentItem(pos);
        }
        invalidate();
    }

    private void fling(int velocity) {
        scrollMode = SCROLL_FLING;
        lastScrollY = 0;
        // The range is effectively unbounded; the fling ends either in doScroll at an end or when
        // it runs out.
        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        invalidate();
    }

    /**
     * 停到最近的一项
     */
    private void justify() {
        if (scrollingOffset != 0) {
            scrollMode = SCROLL_JUSTIFY;
            lastScrollY = 0;
            // Scrolls by the negative offset so the current item lands on the centre line.
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
            invalidate();
        } else {
            scrollMode = SCROLL_NONE;
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; it replays the Scroller's position as deltas
        // until the animation finishes.
        if (scrollMode == SCROLL_NONE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        // A finished fling is followed by a justify, and a finished justify ends scrolling.
        if (scrollMode == SCROLL_FLING) {
            justify();
        } else {
            scrollMode = SCROLL_NONE;
            finishScrolling();
        }
    }

    private void startScrolling() {
        isScrollingPerformed = true;
    }

    private void finishScrolling() {
        isScrollingPerformed = false;
        invalidate();
    }

    /**
     * 立即停在当前项（不动画）
     */
    private void stopScrolling() {
        scroller.forceFinished(true);
        scrollMode = SCROLL_NONE;
        scrollingOffset = 0;
        finishScrolling();
    }
}
