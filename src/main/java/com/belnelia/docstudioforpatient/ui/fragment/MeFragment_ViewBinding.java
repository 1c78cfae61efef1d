package com.belnelia.docstudioforpatient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.widget.VerticalSwipeRefreshLayout;

/**
 * 类描述：MeFragment 的控件绑定(同 ButterKnife 生成的形式)，各行、头像和昵称的点击交给 onViewClicked
 */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * The clickable views, kept so unbind can detach their listeners.
   */
  private View[] clickViews;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'", TextView.class);
    target.mTvCollectNumber = Utils.findRequiredViewAsType(source, R.id.tv_collect_number, "field 'mTvCollectNumber'", TextView.class);
    target.mTvAttentionNumber = Utils.findRequiredViewAsType(source, R.id.tv_attention_number, "field 'mTvAttentionNumber'", TextView.class);
    target.mLlCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'mLlCollect' and method 'onViewClicked'", LinearLayout.class);
    target.mLlAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'mLlAttention' and method 'onViewClicked'", LinearLayout.class);
    target.mTvRepostNumber = Utils.findRequiredViewAsType(source, R.id.tv_repost_number, "field 'mTvRepostNumber'", TextView.class);
    target.mIvCommentNotice = Utils.findRequiredViewAsType(source, R.id.iv_comment_notice, "field 'mIvCommentNotice'", ImageView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment' and method 'onViewClicked'", LinearLayout.class);
    target.mIvReplayCommentNotice = Utils.findRequiredViewAsType(source, R.id.iv_replay_comment_notice, "field 'mIvReplayCommentNotice'", ImageView.class);
    target.mLlReplayComment = Utils.findRequiredViewAsType(source, R.id.ll_replay_comment, "field 'mLlReplayComment' and method 'onViewClicked'", LinearLayout.class);
    target.mIvSystemMessageNotice = Utils.findRequiredViewAsType(source, R.id.iv_system_message_notice, "field 'mIvSystemMessageNotice'", ImageView.class);
    target.mLlSystemMessage = Utils.findRequiredViewAsType(source, R.id.ll_system_message, "field 'mLlSystemMessage' and method 'onViewClicked'", LinearLayout.class);
    target.mLlNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'mLlNickname' and method 'onViewClicked'", LinearLayout.class);
    target.mLlReport = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'mLlReport' and method 'onViewClicked'", LinearLayout.class);
    target.mLlConcern = Utils.findRequiredViewAsType(source, R.id.ll_concern, "field 'mLlConcern' and method 'onViewClicked'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", VerticalSwipeRefreshLayout.class);

    clickViews = new View[]{target.mLlNickname, target.mLlCollect, target.mLlAttention, target.mLlComment,
        target.mLlReplayComment, target.mLlSystemMessage, target.mIvAvatar, target.mTvName, target.mLlReport, target.mLlConcern};
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvCollectNumber = null;
    target.mTvAttentionNumber = null;
    target.mLlCollect = null;
    target.mLlAttention = null;
    target.mTvRepostNumber = null;
    target.mIvCommentNotice = null;
    target.mLlComment = null;
    target.mIvReplayCommentNotice = null;
    target.mLlReplayComment = null;
    target.mIvSystemMessageNotice = null;
    target.mLlSystemMessage = null;
    target.mLlNickname = null;
    target.mLlReport = null;
    target.mLlConcern = null;
    target.mSwipeRefreshLayout = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
