/*
 * Shows one user's profile header and a paged list of their articles, and lets the viewer follow
 * or unfollow that user. initView builds the header and connects the list and swipe layout to this
 * activity. getAllReportData fetches page pageIndex of pageSize articles for the intent's userId,
 * then fills both the header and mArticleList. Pull-to-refresh and bus events reset pageIndex to 1
 * and load-more advances it, so every fetch reads that shared state. Follow clicks go through
 * addAttentionData, which switches the two header labels and posts an addAttention event.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.AllArticle;
import com.belnelia.docstudioforpatient.model.entities.Article;
import com.belnelia.docstudioforpatient.model.entities.Attention;
import com.belnelia.docstudioforpatient.model.event.MessageEvent;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddAttentionBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.AllArticleResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.IntResponse;
import com.belnelia.docstudioforpatient.ui.adapter.TalkAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.ui.widget.VerticalSwipeRefreshLayout;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.belnelia.docstudioforpatient.utils.AvatarUtil;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Registered on the EventBus from initView until onDestroy, and acts as the refresh listener for
 * the swipe layout and the load-more listener for the XListView.
 */
@NBSInstrumented
public class AllReportActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XListView
        .IXListViewListener {

    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.listview)
    XListView mListview;

    private View mHeadView;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvAttentionNumber;
    private TextView mTvReportNumber;
    private TextView mTvConcerned;
    /**
     * Shared with mTalkAdapter, which is notified after in-place changes, so the reference itself
     * must stay the same.
     */
    private List<Article> mArticleList = new ArrayList<>();
    private TalkAdapter mTalkAdapter;
    private TextView mTvConcern;

    /**
     * One-based page number sent with each request.
     */
    private int pageIndex = 1;
    /**
     * The success handler compares result sizes with the literal 5 rather than this field, so both
     * must change together.
     */
    private int pageSize = 5;

    private String mUserId;

    @BindView(R.id.swipe_layout)
    VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Header payload from the most recent successful fetch, whether a refresh or a load-more.
     */
    private AllArticle mAllArticle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_report);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mButtonLeft.setText("全部");
        mHeadView = View.inflate(this, R.layout.head_view_allarticle, null);
        mIvAvatar = (ImageView) mHeadView.findViewById(R.id.iv_avatar);
        mTvName = (TextView) mHeadView.findViewById(R.id.tv_name);
        mTvAttentionNumber = (TextView) mHeadView.findViewById(R.id.tv_attention_number);
        mTvReportNumber = (TextView) mHeadView.findViewById(R.id.tv_report_number);
        mTvConcerned = (TextView) mHeadView.findViewById(R.id.tv_concerned);
        mTvConcern = (TextView) mHeadView.findViewById(R.id.tv_concern);
        // Both follow labels route to onClick below, and once data has loaded at most one of them
        // is visible.
        mTvConcerned.setOnClickListener(this);
        mTvConcern.setOnClickListener(this);
        mTalkAdapter = new TalkAdapter(this, mArticleList);
        // Load-more stays off until a first page comes back full.
        mListview.setPullLoadEnable(false);
        mListview.setXListViewListener(this);
        mListview.setAdapter(mTalkAdapter);
        mListview.addHeaderView(mHeadView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright);
        mSwipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        getAllReportData(true, false);
    }

    private void getAllReportData(boolean isProgressShowing, final boolean isLoadMore) {
        // The user id is read again from the launching intent on every fetch, and addAttentionData
        // relies on it having been set here first.
        mUserId = getIntent().getStringExtra("userId");
        final AppointmentDataSource dataSource = new AppointmentDataSource();
        dataSource.getArticleListByUserId(mUserId, pageIndex, pageSize).enqueue(new ResponseCallBack<AllArticleResponse>
                (AllReportActivity.this, isProgressShowing) {
            @Override
            public void onSuccess(Response<AllArticleResponse> response) {
                mAllArticle = response.body().Data;
                Glide.with(AllReportActivity.this).load(mAllArticle.getIconPath()).placeholder(AvatarUtil
                        .getDefaultAvatar(mAllArticle.getSex())).transform(new GlideCircleTransform(AllReportActivity
                        .this)).into(mIvAvatar);
                mTvName.setText(mAllArticle.getUserNickName());
                mTvAttentionNumber.setText(mAllArticle.getAttentionCount() + "");
                mTvReportNumber.setText(mAllArticle.getPublishCount() + "");
                // On the user's own profile both labels are hidden; otherwise tv_concerned shows
                // when already following and tv_concern when not.
                if (mAllArticle.isSelf()) {
                    mTvConcerned.setVisibility(View.GONE);
                    mTvConcern.setVisibility(View.GONE);
                } else {
                    if (mAllArticle.isAttention()) {
                        mTvConcerned.setVisibility(View.VISIBLE);
                        mTvConcern.setVisibility(View.GONE);
                    } else {
                        mTvConcerned.setVisibility(View.GONE);
                        mTvConcern.setVisibility(View.VISIBLE);
                    }
                }
                List<Article> articleList = response.body().Data.getArticleList();
                // Appending before the size check means rows already loaded count too, so an empty
                // load-more page still takes the non-empty branch, where its 0 items are under 5
                // and turn load-more off.
                mArticleList.addAll(articleList);
                if (mArticleList.size() > 0) {
                    // A page shorter than 5 is treated as the last one; for example, pages of 5
                    // then 3 items turn load-more off after the second.
                    if (articleList.size() < 5) {
                        mListview.setPullLoadEnable(false);
                    }
                    if (isLoadMore) {
                        mTalkAdapter.notifyDataSetChanged();
                        mListview.stopLoadMore();
                    } else {
                        // A fresh load replaces everything with the first page
                        mArticleList.clear();
                        mArticleList.addAll(articleList);
                        mTalkAdapter.notifyDataSetChanged();
                        // Only a first page of exactly 5 items turns load-more on.
                        if (mArticleList.size() == 5)
                            mListview.setPullLoadEnable(true);
                    }
                } else {
                    // With nothing to show at all, an empty placeholder is added as a footer and
                    // pull-to-refresh is turned off.
                    mListview.addFooterView(View.inflate(AllReportActivity.this, R.layout.empty_layout, null));
                    mSwipeRefreshLayout.setEnabled(false);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                // Only a failed load-more has a footer spinner to stop; a failed refresh keeps the
                // current list.
                if (isLoadMore) {
                    pageIndex--;
                    mListview.stopLoadMore();
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The left button closes the screen.
     */
    @OnClick(R.id.button_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                this.finish();
                break;
        }
    }

    /**
     * Handles clicks on the two header labels, wrapped between the trace engine's enter and exit
     * calls.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_concerned:
                // Unfollowing asks for confirmation first, while following sends the request at
                // once; both paths send the same request.
                new DialogUtils(AllReportActivity.this, "", "确定不再关注此人？", "确定", "取消", new DialogUtils.DialogClick() {
                    @Override
                    public void click() {
                        addAttentionData();
                    }
                });
                break;
            case R.id.tv_concern:
                addAttentionData();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Sends an attention request of type 0 for mUserId. The reply's Data picks the label: 0 shows
     * tv_concerned and any other value shows tv_concern. Either way an addAttention event is
     * posted, which onMessageEvent in this class ignores.
     */
    private void addAttentionData() {
        Attention attention = new Attention();
        attention.setAttentionId(mUserId);
        attention.setAttentionType(0);
        AddAttentionBody addAttentionBody = new AddAttentionBody(attention);
        AppointmentDataSource dataSource = new AppointmentDataSource();
        dataSource.addAttention(addAttentionBody).enqueue(new ResponseCallBack<IntResponse>(this){
            @Override
            public void onSuccess(Response<IntResponse> response) {
                int reuslt = response.body().Data;
                if (reuslt == 0) {
                    mTvConcerned.setVisibility(View.VISIBLE);
                    mTvConcern.setVisibility(View.GONE);
                    EventBus.getDefault().post(new MessageEvent("addAttention"));
                } else {
                    mTvConcerned.setVisibility(View.GONE);
                    mTvConcern.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MessageEvent("addAttention"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; any message other than addAttention reloads from page 1 with the
     * progress indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        String message = event.getMessage();
        if (!"addAttention".equals(message)) {
            pageIndex = 1;
            getAllReportData(true, false);
        }
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 without the progress dialog, since the swipe spinner is already
        // showing.
        pageIndex = 1;
        getAllReportData(false, false);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request. A failed request steps the index back.
        pageIndex++;
        getAllReportData(false, true);
    }

    /**
     * This and the remaining lifecycle overrides only report to the trace engine and state monitor
     * around the base call.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
