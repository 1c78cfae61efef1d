/*
 * Lists the comments returned by the my-comment-article request, or shows an empty-state message
 * when there are none. ButterKnife binds the views in initView. initData then sends the request,
 * and its callback fills the ListView. The left button's click, wired through the binding class,
 * closes the screen. The result is set to RESULT_OK at the start, so the caller receives OK
 * however this screen is left.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Comment;
import com.belnelia.docstudioforpatient.model.wrapper.response.CommentResponse;
import com.belnelia.docstudioforpatient.ui.adapter.ReplayCommentAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import retrofit2.Response;

/**
 * description：我的回复的评论
 */
@NBSInstrumented
public class ReplayCommentActivity extends BaseActivity implements TraceFieldInterface {

    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.lv_replay_comment)
    ListView mLvReplayComment;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_replay_comment);
        // Binding must follow setContentView, because the views are looked up in the window's
        // decor view; the returned Unbinder is not kept.
        ButterKnife.bind(this);
        mButtonLeft.setText("回复评论");
        setResult(RESULT_OK);
    }

    @Override
    protected void initData() {
        //获取我的评论列表
        AppointmentDataSource dataSource = new AppointmentDataSource();
        dataSource.getMyCommentArticle().enqueue(new ResponseCallBack<CommentResponse>(this) {
            @Override
            public void onSuccess(Response<CommentResponse> response) {
                // When IsSuccess is false, the server's ErrorMsg is shown as a toast and the list
                // is left untouched. A success with an empty Data hides the list and shows the
                // empty message instead of setting an adapter.
                if (response.body().IsSuccess) {
                    List<Comment> list = response.body().Data;
                    if (list.size() > 0) {
                        mLvReplayComment.setAdapter(new ReplayCommentAdapter(ReplayCommentActivity.this, list));
                    } else {
                        mLvReplayComment.setVisibility(View.GONE);
                        mTvEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    //提示
                    ToastUtil.getNormalToast(ReplayCommentActivity.this, response.body().ErrorMsg);
                }
            }
        });
    }

    /**
     * Wired by the binding class inside a debouncing listener, so rapid repeat taps do not call
     * finish more than once.
     */
    @OnClick(R.id.button_left)
    public void onViewClicked() {
        finish();
    }

    /**
     * Tracing starts after super.onCreate, while onStart and onStop report to the state monitor
     * before calling super.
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
