/*
 * Shows a paged list of articles from followed sources, fetched through AppointmentDataSource with
 * pageIndex and a page size of 5. Pull-to-refresh and any EventBus MessageEvent reset pageIndex to
 * 1 and replace the list, while XListView's load more advances pageIndex and appends. The fragment
 * fills mArticleList in place and tells TalkAdapter to redraw from it. It registers with EventBus
 * in initView and unregisters in onDestroy. The post button opens ViewPostsActivity for the group
 * id stored in preferences.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Article;
import com.belnelia.docstudioforpatient.model.event.MessageEvent;
import com.belnelia.docstudioforpatient.model.wrapper.response.ArticleResponse;
import com.belnelia.docstudioforpatient.ui.ViewPostsActivity;
import com.belnelia.docstudioforpatient.ui.adapter.TalkAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.ui.widget.VerticalSwipeRefreshLayout;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 关注
 */

@NBSInstrumented
public class FollowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {
    private XListView mGropLv;
    private TextView mEmptyTv;
    private VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * TalkAdapter reads this same list, so it is only cleared and refilled, never reassigned, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<Article> mArticleList = new ArrayList<>();
    private TalkAdapter mTalkAdapter;
    /**
     * The 1-based page number sent with each request. Every caller sets it before calling
     * initData.
     */
    private int pageIndex = 1;
    private int pageSize = 5;//每页大小
    private ImageView mPostedIv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_follow);
        // Paired with unregister in onDestroy, so onMessageEvent stops firing once the fragment is
        // destroyed.
        EventBus.getDefault().register(this);
        mEmptyTv = (TextView) getViewById(R.id.tv_empty);
        mGropLv = (XListView) getViewById(R.id.lv_group);
        // Load more starts off and is turned on only when a first page comes back full.
        mGropLv.setPullLoadEnable(false);//隐藏加载更多
        mGropLv.setXListViewListener(this);
        mSwipeRefreshLayout = (VerticalSwipeRefreshLayout) getViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTalkAdapter = new TalkAdapter(getActivity(), mArticleList);
        mGropLv.setAdapter(mTalkAdapter);
        mPostedIv = (ImageView) getViewById(R.id.iv_posted);
        mPostedIv.setOnClickListener(this);
        // Only this first load passes true, so ResponseCallBack shows its progress; refreshes and
        // load more rely on the list's own indicators.
        initData(true, false);
    }


    /**
     * 初始化数据  isProgressShowing 是否显示进度条，isLoadMore 是否为加载更多
     */
    private void initData(boolean isProgressShowing, final boolean isLoadMore) {
        new AppointmentDataSource().getAttentionArticleList(pageIndex, pageSize).enqueue(new ResponseCallBack<ArticleResponse>(getActivity(), isProgressShowing) {
            @Override
            public void onSuccess(Response<ArticleResponse> response) {
                List<Article> articleList = response.body().Data;
                // An empty first page hides the list and the post button. An empty load-more page
                // takes the branch below, which keeps the loaded items and turns load more off.
                if (articleList.size() == 0 && !isLoadMore) {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mPostedIv.setVisibility(View.GONE);
                } else {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    mEmptyTv.setVisibility(View.GONE);
                    mPostedIv.setVisibility(View.VISIBLE);
                    // Example with pages of 5: a page of 3 turns load more off. A full first or
                    // refreshed page of 5 turns it on below. A full load-more page leaves it on.
                    if (articleList.size() < 5) {
                        mGropLv.setPullLoadEnable(false);
                    }
                    if (isLoadMore) {
                        mArticleList.addAll(articleList);
                        mTalkAdapter.notifyDataSetChanged();
                        mGropLv.stopLoadMore();
                    } else {
                        mArticleList.clear();
                        mArticleList.addAll(articleList);
                        mTalkAdapter.notifyDataSetChanged();
                        if (mArticleList.size() == 5) {
                            mGropLv.setPullLoadEnable(true);
                        }
                    }
                }
                // Clears the pull-to-refresh spinner on success, as onFailure does on failure, so
                // it never stays spinning.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // On failure, the list is left as it was, and a failed load more steps pageIndex
                // back so the same page is asked for again.
                if (isLoadMore) {
                    pageIndex = pageIndex - 1;
                    mGropLv.stopLoadMore();
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_posted:
                // The group id comes from the "GROUPID" preference and is an empty string when
                // none is stored.
                startActivity(new Intent(getActivity(), ViewPostsActivity.class).putExtra("groupId", PreferenceUtils.getString(getActivity(), "GROUPID","")));
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Reloads from page 1, which replaces the list.
        pageIndex = 1;
        initData(false, false);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1, and the non-load-more branch then replaces the list.
        pageIndex = 1;
        initData(false, false);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; if it fails, onFailure steps pageIndex back so a retry requests
        // the same page.
        pageIndex = pageIndex + 1;
        initData(false, true);
    }
}
