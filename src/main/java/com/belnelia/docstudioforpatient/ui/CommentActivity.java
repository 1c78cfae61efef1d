/*
 * Shows the comments on the current user's articles. Butter Knife fills the annotated views in
 * initView, after the layout is set. initData fetches the list with AppointmentDataSource: a
 * non-empty result gets a CommentAdapter, and an empty one hides the list and shows the empty
 * text. The left button closes the screen.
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
import com.belnelia.docstudioforpatient.ui.adapter.CommentAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import retrofit2.Response;

@NBSInstrumented
public class CommentActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Butter Knife assigns these fields directly, so they cannot be private.
     */
    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.lv_comment)
    ListView mLvComment;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment);
        // Binding must follow setContentView so that the ids resolve; a required view that is
        // missing makes it throw.
        ButterKnife.bind(this);
        mButtonLeft.setText("评论");
        // -1 equals Activity.RESULT_OK. Setting it here means the caller gets OK however the
        // screen closes.
        setResult(-1);
    }

    @Override
    public void initData() {
        new AppointmentDataSource().getMyArticleCommentList().enqueue(new ResponseCallBack<CommentResponse>(this) {
            @Override
            public void onSuccess(Response<CommentResponse> response) {
                // The response's Data is assumed non-null; size 0 selects the empty-state view.
                List<Comment> data = response.body().Data;
                if (data.size() > 0) {
                    mLvComment.setAdapter(new CommentAdapter(CommentActivity.this, data));
                } else {
                    mLvComment.setVisibility(View.GONE);
                    mTvEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Butter Knife wires this method to clicks on the left button.
     */
    @OnClick(R.id.button_left)
    public void onViewClicked() {
        finish();
    }

    //nbs start

    @Override
    protected void onCreate(Bundle bundle) {
        // The networkbench hooks report lifecycle events. Tracing starts after super.onCreate; the
        // other hooks report before calling super.
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }


    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    //nbs end
}
