/* Stand-in for the Android support library's RecyclerView (support-v7 is not served): a vertical scrolling
 * list that makes and binds a holder only for the rows in view, and keeps the holders of rows that leave the
 * view, by view type, for the rows that come into it. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ViewGroup {

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        int mItemViewType;
        int mTop;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Every row in view is bound again at the next layout. */
        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.mDataChanged = true;
                mRecyclerView.requestLayout();
            }
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }
    }

    public abstract static class ItemAnimator {
    }

    private Adapter mAdapter;
    private LayoutManager mLayout;
    /** The rows in view, top to bottom. */
    private final List<ViewHolder> mRows = new ArrayList<>();
    /** Holders of rows that left the view, by view type. */
    private final SparseArray<List<ViewHolder>> mRecycled = new SparseArray<>();
    private boolean mDataChanged;
    /** The first row in view and its top, which is 0 or above the list's top when scrolled. */
    private int mFirstPosition;
    private int mFirstTop;
    private final int mTouchSlop;
    private float mLastY;
    private boolean mDragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        layout.mRecyclerView = this;
        requestLayout();
    }

    /**
     * The animator is ignored in this stub, while the support library's RecyclerView uses it to
     * animate rows that are added, removed, moved or changed.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        for (ViewHolder row : mRows) {
            removeViewInLayout(row.itemView);
        }
        mRows.clear();
        mRecycled.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        mFirstPosition = 0;
        mFirstTop = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(heightMeasureSpec);
        int bottom = fill(width, height);
        setMeasuredDimension(width, heightMode == MeasureSpec.EXACTLY ? height : Math.min(Math.max(bottom, 0), height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getMeasuredHeight() != b - t || getMeasuredWidth() != r - l) {
            fill(r - l, b - t);
        }
        placeRows();
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mRows.isEmpty() || y == 0) {
            return;
        }
        mFirstTop -= y;
        fill(getWidth(), getHeight());
        placeRows();
        invalidate();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (mRows.isEmpty()) {
            return false;
        }
        if (direction < 0) {
            return mFirstPosition > 0 || mFirstTop < 0;
        }
        ViewHolder last = mRows.get(mRows.size() - 1);
        return last.mPosition < mAdapter.getItemCount() - 1 || last.mTop + last.itemView.getMeasuredHeight() > getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = event.getY();
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - mLastY) > mTouchSlop) {
            mDragging = true;
            mLastY = event.getY();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - event.getY();
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollBy(0, (int) dy);
                    mLastY = event.getY();
                }
                break;
            // In this stub the scroll stops as soon as the finger lifts, while the support
            // library's RecyclerView tracks the finger's speed and flings on after release.
            default:
                mDragging = false;
        }
        return true;
    }

    /**
     * Lays rows out from the first row in view until the list's height is filled, keeping the rows that stay
     * in view (bound again only after a data change) and recycling the others; returns the bottom of the
     * last row.
     */
    private int fill(int width, int height) {
        Map<Integer, ViewHolder> kept = new HashMap<>();
        for (ViewHolder row : mRows) {
            if (mDataChanged) {
                recycle(row);
            } else {
                kept.put(row.mPosition, row);
            }
        }
        mRows.clear();
        mDataChanged = false;
        int count = mAdapter == null || mLayout == null ? 0 : mAdapter.getItemCount();
        if (count == 0) {
            for (ViewHolder row : kept.values()) {
                recycle(row);
            }
            mFirstPosition = 0;
            mFirstTop = 0;
            return 0;
        }
        if (mFirstPosition >= count) {
            mFirstPosition = count - 1;
            mFirstTop = 0;
        }
        ViewHolder first = row(mFirstPosition, kept, width);
        first.mTop = mFirstTop;
        mRows.add(first);
        boolean moved = true;
        while (moved) {
            moved = false;
            ViewHolder last = mRows.get(mRows.size() - 1);
            while (bottom(last) < height && last.mPosition < count - 1) {
                ViewHolder next = row(last.mPosition + 1, kept, width);
                next.mTop = bottom(last);
                mRows.add(next);
                last = next;
            }
            first = mRows.get(0);
            while (first.mTop > 0 && first.mPosition > 0) {
                ViewHolder previous = row(first.mPosition - 1, kept, width);
                previous.mTop = first.mTop - previous.itemView.getMeasuredHeight();
                mRows.add(0, previous);
                first = previous;
            }
            int shift = 0;
            if (first.mPosition == 0 && first.mTop > 0) {
                shift = -first.mTop;
            } else if (height != Integer.MAX_VALUE && last.mPosition == count - 1 && bottom(last) < height
                    && (first.mTop < 0 || first.mPosition > 0)) {
                shift = first.mPosition > 0 ? height - bottom(last) : Math.min(height - bottom(last), -first.mTop);
            }
            if (shift != 0) {
                for (ViewHolder row : mRows) {
                    row.mTop += shift;
                }
                moved = true;
            }
        }
        while (mRows.size() > 1 && bottom(mRows.get(0)) <= 0) {
            recycle(mRows.remove(0));
        }
        while (mRows.size() > 1 && mRows.get(mRows.size() - 1).mTop >= height) {
            recycle(mRows.remove(mRows.size() - 1));
        }
        for (ViewHolder row : kept.values()) {
            recycle(row);
        }
        mFirstPosition = mRows.get(0).mPosition;
        mFirstTop = mRows.get(0).mTop;
        return bottom(mRows.get(mRows.size() - 1));
    }

    /** The holder for a position: the one already in view, else a recycled or new one, bound; measured to the width. */
    @SuppressWarnings("unchecked")
    private ViewHolder row(int position, Map<Integer, ViewHolder> kept, int width) {
        ViewHolder holder = kept.remove(position);
        if (holder == null) {
            int type = mAdapter.getItemViewType(position);
            List<ViewHolder> recycled = mRecycled.get(type);
            holder = recycled == null || recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            if (holder == null) {
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mItemViewType = type;
            }
            mAdapter.onBindViewHolder(holder, position);
            holder.mPosition = position;
            LayoutParams params = holder.itemView.getLayoutParams();
            addViewInLayout(holder.itemView, -1, params == null ? generateDefaultLayoutParams() : params, true);
        }
        LayoutParams params = holder.itemView.getLayoutParams();
        holder.itemView.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, params.width),
                params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return holder;
    }

    private void recycle(ViewHolder holder) {
        removeViewInLayout(holder.itemView);
        holder.mPosition = -1;
        List<ViewHolder> recycled = mRecycled.get(holder.mItemViewType);
        if (recycled == null) {
            recycled = new ArrayList<>();
            mRecycled.put(holder.mItemViewType, recycled);
        }
        // In this stub the pool for each view type grows without limit, while the support
        // library's RecycledViewPool keeps five holders per view type by default and drops the
        // rest.
        recycled.add(holder);
    }

    private void placeRows() {
        for (ViewHolder row : mRows) {
            // In this stub rows start at the left edge and take the full measured width, ignoring
            // the list's padding and the rows' margins, while the support library's
            // LinearLayoutManager insets rows by both.
            row.itemView.layout(0, row.mTop, row.itemView.getMeasuredWidth(), bottom(row));
        }
    }

    private static int bottom(ViewHolder row) {
        return row.mTop + row.itemView.getMeasuredHeight();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // In this stub rows with no layout params fill the width, while the support library's
        // LinearLayoutManager gives them wrap_content in both directions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
