/*
 * Provides a list with a tappable footer that asks for the next page. Loading starts from a footer
 * tap or when scrolling stops with the last row visible. startLoadMore sets a busy flag and calls
 * the listener. The caller then calls stopLoadMore to allow another request, or setFooterText to
 * block further ones. setPullLoadEnable adds or removes the footer and resets the flag.
 */
package com.belnelia.docstudioforpatient.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可上拉加载更多的列表。只有底部的加载更多，没有头部(下拉刷新由外层 SwipeRefreshLayout 负责)，
 * 所以点击的 position 就是数据的下标
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Footer row whose text shows the current loading state.
     */
    private final TextView mFooter;
    private IXListViewListener mListener;
    /**
     * True while a request runs or after the last page is reached; while set, it blocks further
     * onLoadMore calls.
     */
    private boolean mPullLoading;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooter.setPadding(0, padding, 0, padding);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * 打开或关闭加载更多，关闭时去掉底部
     */
    public void setPullLoadEnable(boolean enable) {
        // Removing first keeps repeated calls from adding the footer twice.
        removeFooterView(mFooter);
        mPullLoading = false;
        if (enable) {
            mFooter.setText("查看更多");
            // Added as not selectable, so the footer does not act as a list item.
            addFooterView(mFooter, null, false);
        }
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooter.setText("查看更多");
    }

    /**
     * 已经是最后一页
     */
    public void setFooterText() {
        // Reuses the busy flag, so no load starts until stopLoadMore or setPullLoadEnable clears
        // it.
        mPullLoading = true;
        mFooter.setText("没有更多数据了");
    }

    private void startLoadMore() {
        // Requiring the footer to be present means no requests go out while loading is disabled.
        if (!mPullLoading && getFooterViewsCount() > 0 && mListener != null) {
            mPullLoading = true;
            mFooter.setText("加载中…");
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so this fires when the footer is on screen as scrolling
        // stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
