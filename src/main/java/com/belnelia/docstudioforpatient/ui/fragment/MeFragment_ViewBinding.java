/*
 * Binds MeFragment's views from the source view using ButterKnife. Each required view is looked
 * up, cast to its field type and stored on the target. The ten clickable views are also kept here
 * and get a debouncing listener that forwards to onViewClicked. unbind clears the target fields
 * and listeners, and works only once.
 */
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
 * MeFragment 的控件绑定，各行、头像和昵称的点击交给 onViewClicked
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MeFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View ivAvatarView;

  private View tvNameView;

  private View llCollectView;

  private View llAttentionView;

  private View llCommentView;

  private View llReplayCommentView;

  private View llSystemMessageView;

  private View llNicknameView;

  private View llReportView;

  private View llConcernView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView, naming the field in the error.
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    ivAvatarView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap triggers only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so one handler serves all ten clickable views.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step and keep no reference here, since they
    // have no listener to remove.
    target.mTvCollectNumber = Utils.findRequiredViewAsType(source, R.id.tv_collect_number, "field 'mTvCollectNumber'", TextView.class);
    target.mTvAttentionNumber = Utils.findRequiredViewAsType(source, R.id.tv_attention_number, "field 'mTvAttentionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'mLlCollect' and method 'onViewClicked'");
    target.mLlCollect = Utils.castView(view, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attention, "field 'mLlAttention' and method 'onViewClicked'");
    target.mLlAttention = Utils.castView(view, R.id.ll_attention, "field 'mLlAttention'", LinearLayout.class);
    llAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with no click handler; only its enclosing row reacts to taps.
    target.mTvRepostNumber = Utils.findRequiredViewAsType(source, R.id.tv_repost_number, "field 'mTvRepostNumber'", TextView.class);
    // Notice icons such as this one are bound for display only.
    target.mIvCommentNotice = Utils.findRequiredViewAsType(source, R.id.iv_comment_notice, "field 'mIvCommentNotice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'mLlComment' and method 'onViewClicked'");
    target.mLlComment = Utils.castView(view, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for display only, like the other notice icons.
    target.mIvReplayCommentNotice = Utils.findRequiredViewAsType(source, R.id.iv_replay_comment_notice, "field 'mIvReplayCommentNotice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_replay_comment, "field 'mLlReplayComment' and method 'onViewClicked'");
    target.mLlReplayComment = Utils.castView(view, R.id.ll_replay_comment, "field 'mLlReplayComment'", LinearLayout.class);
    llReplayCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for display only, like the other notice icons.
    target.mIvSystemMessageNotice = Utils.findRequiredViewAsType(source, R.id.iv_system_message_notice, "field 'mIvSystemMessageNotice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_system_message, "field 'mLlSystemMessage' and method 'onViewClicked'");
    target.mLlSystemMessage = Utils.castView(view, R.id.ll_system_message, "field 'mLlSystemMessage'", LinearLayout.class);
    llSystemMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'mLlNickname' and method 'onViewClicked'");
    target.mLlNickname = Utils.castView(view, R.id.ll_nickname, "field 'mLlNickname'", LinearLayout.class);
    llNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "field 'mLlReport' and method 'onViewClicked'");
    target.mLlReport = Utils.castView(view, R.id.ll_report, "field 'mLlReport'", LinearLayout.class);
    llReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_concern, "field 'mLlConcern' and method 'onViewClicked'");
    target.mLlConcern = Utils.castView(view, R.id.ll_concern, "field 'mLlConcern'", LinearLayout.class);
    llConcernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh layout is bound last. A missing id throws here, as for every other required
    // view.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a failure part-way still blocks a repeat.
    this.target = null;

    // Nulling the fields lets the old view hierarchy be freed while the fragment object lives on.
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

    // Removes each listener from the view itself, so its reference to the target is dropped, then
    // releases the view.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llAttentionView.setOnClickListener(null);
    llAttentionView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    llReplayCommentView.setOnClickListener(null);
    llReplayCommentView = null;
    llSystemMessageView.setOnClickListener(null);
    llSystemMessageView = null;
    llNicknameView.setOnClickListener(null);
    llNicknameView = null;
    llReportView.setOnClickListener(null);
    llReportView = null;
    llConcernView.setOnClickListener(null);
    llConcernView = null;
  }
}
