/*
 * Profile tab. It shows the member's avatar, nickname, collection, follow and post counts, plus
 * notice dots for comments, replies and system messages, and routes taps to the matching screens.
 * All data comes from a single getMemberInfo request in initData. That request runs on every
 * onResume, on pull-to-refresh, on any MessageEvent from the default EventBus, and when a screen
 * started for a result returns RESULT_OK. Each response redraws the views through initMeView and
 * stops the refresh spinner. The last member info loaded is kept so the report screen can be
 * opened with its user id.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.MemeberInfo;
import com.belnelia.docstudioforpatient.model.event.MessageEvent;
import com.belnelia.docstudioforpatient.model.wrapper.response.MemeberInfoResponse;
import com.belnelia.docstudioforpatient.ui.AllReportActivity;
import com.belnelia.docstudioforpatient.ui.AttentionActivity;
import com.belnelia.docstudioforpatient.ui.CollectionActivity;
import com.belnelia.docstudioforpatient.ui.CommentActivity;
import com.belnelia.docstudioforpatient.ui.ReplayCommentActivity;
import com.belnelia.docstudioforpatient.ui.SetNickNameActivity;
import com.belnelia.docstudioforpatient.ui.SystemMessageActivity;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.ui.widget.VerticalSwipeRefreshLayout;
import com.belnelia.docstudioforpatient.utils.AvatarUtil;
import com.belnelia.docstudioforpatient.utils.GlideCircleTransform;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Implements OnRefreshListener so the swipe layout calls onRefresh when the user pulls down.
 */
public class MeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_collect_number)
    TextView mTvCollectNumber;
    @BindView(R.id.tv_attention_number)
    TextView mTvAttentionNumber;
    @BindView(R.id.ll_collect)
    LinearLayout mLlCollect;

    @BindView(R.id.ll_attention)
    LinearLayout mLlAttention;
    @BindView(R.id.tv_repost_number)
    TextView mTvRepostNumber;
    @BindView(R.id.iv_comment_notice)
    ImageView mIvCommentNotice;
    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.iv_replay_comment_notice)
    ImageView mIvReplayCommentNotice;
    @BindView(R.id.ll_replay_comment)
    LinearLayout mLlReplayComment;

    @BindView(R.id.iv_system_message_notice)
    ImageView mIvSystemMessageNotice;
    @BindView(R.id.ll_system_message)
    LinearLayout mLlSystemMessage;
    @BindView(R.id.ll_nickname)
    LinearLayout mLlNickname;
    @BindView(R.id.ll_report)
    LinearLayout mLlReport;
    @BindView(R.id.ll_concern)
    LinearLayout mLlConcern;
    @BindView(R.id.swipe_layout)
    VerticalSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Null until the first successful response. Until then, taps on the avatar, name and report
     * row do nothing.
     */
    private MemeberInfo mMemeberInfo;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_me);
        // Binding must precede any use of the annotated fields. It also wires the @OnClick handler
        // below.
        ButterKnife.bind(this, mContentView);
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice, so this must stay one registration per destroy.
        EventBus.getDefault().register(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in screens opened with plain
        // startActivity, such as the nickname or collection screens, which return no result.
        initData();
    }

    private void initData() {
        new AppointmentDataSource().getMemberInfo().enqueue(new ResponseCallBack<MemeberInfoResponse>(getActivity(), false) {
            @Override
            public void onSuccess(Response<MemeberInfoResponse> response) {
                mMemeberInfo = response.body().Data;
                initMeView(mMemeberInfo);
                // The spinner is stopped on both success and failure, so a pull-to-refresh always
                // ends.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initMeView(MemeberInfo memeberInfo) {
        // Caches the icon path in preferences under "userIconPath" before loading the avatar.
        PreferenceUtils.putString(getActivity(), "userIconPath", memeberInfo.getIconPath());
        // The placeholder is chosen by the member's sex, and the loaded image is cropped to a
        // circle.
        Glide.with(this).load(memeberInfo.getIconPath())
                .placeholder(AvatarUtil.getDefaultAvatar(memeberInfo.getSex()))
                .transform(new GlideCircleTransform(getActivity()))
                .into(mIvAvatar);
        mTvName.setText(memeberInfo.getUserNickName());
        // Appending "" passes a String. A bare int would be taken by setText as a string resource
        // id.
        mTvCollectNumber.setText(memeberInfo.getCollectionCount() + "");
        mTvAttentionNumber.setText(memeberInfo.getAttentionCount() + "");
        mTvRepostNumber.setText(memeberInfo.getPublishCount() + "");
        mTvRepostNumber.setVisibility(View.VISIBLE);
        // Each notice dot shows only when its count is positive. A count of 0 hides it with GONE.
        mIvCommentNotice.setVisibility(memeberInfo.getCommentCount() > 0 ? View.VISIBLE : View.GONE);
        mIvReplayCommentNotice.setVisibility(memeberInfo.getReplyCount() > 0 ? View.VISIBLE : View.GONE);
        mIvSystemMessageNotice.setVisibility(memeberInfo.getSystemMsgCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.ll_nickname, R.id.ll_collect, R.id.ll_attention, R.id.ll_comment, R.id.ll_replay_comment, R.id.ll_system_message,
            R.id.iv_avatar, R.id.tv_name, R.id.ll_report, R.id.ll_concern})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar, name and report row share one branch, which needs a loaded member for
            // its user id.
            case R.id.iv_avatar:
            case R.id.tv_name:
            case R.id.ll_report:
                if (mMemeberInfo == null) {
                    break;
                }
                startActivity(new Intent(getActivity(), AllReportActivity.class).putExtra("userId", mMemeberInfo.getUserId()));
                break;
            case R.id.ll_collect:
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.ll_concern:
            case R.id.ll_attention:
                startActivity(new Intent(getActivity(), AttentionActivity.class));
                break;
            case R.id.ll_comment:
                // All three screens use request code 0, and onActivityResult ignores the code, so
                // any of them returning RESULT_OK triggers a reload.
                startActivityForResult(new Intent(getActivity(), CommentActivity.class), 0);
                break;
            case R.id.ll_nickname:
                startActivity(new Intent(getActivity(), SetNickNameActivity.class));
                break;
            case R.id.ll_replay_comment:
                startActivityForResult(new Intent(getActivity(), ReplayCommentActivity.class), 0);
                break;
            case R.id.ll_system_message:
                startActivityForResult(new Intent(getActivity(), SystemMessageActivity.class), 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning also runs onResume, so an OK result leads to two getMemberInfo requests.
        if (resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        initData();
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
