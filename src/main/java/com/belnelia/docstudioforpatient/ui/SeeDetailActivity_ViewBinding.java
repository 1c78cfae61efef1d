/*
 * Binds SeeDetailActivity's views with ButterKnife. The constructor finds each view by id, casts
 * it to the field's type and stores it on the activity. Nine clickable views are routed to the
 * activity's onViewClicked. Those nine are also kept in this object's fields so unbind can detach
 * their listeners. unbind may run once; a second call throws.
 */
package com.belnelia.docstudioforpatient.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelia.docstudioforpatient.R;

public class SeeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private SeeDetailActivity target;

  /**
   * Clickable views, held only so unbind can remove the listeners the constructor attached.
   */
  private View buttonLeftView;
  private View buttonRightView;
  private View ivAvatarView;
  private View tvConcernedView;
  private View tvConcernView;
  private View llCollectView;
  private View llReplayView;
  private View llLikeView;
  private View llLikeAvatarView;

  /**
   * Looks views up from the window's decor view, so the activity's content view must already be
   * set or the required lookups fail.
   */
  @UiThread
  public SeeDetailActivity_ViewBinding(SeeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeDetailActivity_ViewBinding(final SeeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: findRequiredView throws an IllegalStateException naming the field
    // when the id is missing under source, and castView throws when the view has a different type.
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mButtonLeft' and method 'onViewClicked'");
    target.mButtonLeft = Utils.castView(view, R.id.button_left, "field 'mButtonLeft'", Button.class);
    buttonLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once. All nine views forward to this one method, which must tell them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_right, "field 'mButtonRight' and method 'onViewClicked'");
    target.mButtonRight = Utils.castView(view, R.id.button_right, "field 'mButtonRight'", Button.class);
    buttonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are bound with findRequiredViewAsType, which does the lookup and
    // the cast in one call.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_concerned, "field 'mTvConcerned' and method 'onViewClicked'");
    target.mTvConcerned = Utils.castView(view, R.id.tv_concerned, "field 'mTvConcerned'", TextView.class);
    tvConcernedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_concern, "field 'mTvConcern' and method 'onViewClicked'");
    target.mTvConcern = Utils.castView(view, R.id.tv_concern, "field 'mTvConcern'", TextView.class);
    tvConcernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", GridView.class);
    target.mLlDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'mLlDesc'", LinearLayout.class);
    target.mTvCollectNumber = Utils.findRequiredViewAsType(source, R.id.tv_collect_number, "field 'mTvCollectNumber'", TextView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'mLlCollect' and method 'onViewClicked'");
    target.mLlCollect = Utils.castView(view, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReplayNumber = Utils.findRequiredViewAsType(source, R.id.tv_replay_number, "field 'mTvReplayNumber'", TextView.class);
    target.mIvPeplay = Utils.findRequiredViewAsType(source, R.id.iv_peplay, "field 'mIvPeplay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_replay, "field 'mLlReplay' and method 'onViewClicked'");
    target.mLlReplay = Utils.castView(view, R.id.ll_replay, "field 'mLlReplay'", LinearLayout.class);
    llReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'mTvLikeNumber'", TextView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'mLlLike' and method 'onViewClicked'");
    target.mLlLike = Utils.castView(view, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like_avatar, "field 'mLlLikeAvatar' and method 'onViewClicked'");
    target.mLlLikeAvatar = Utils.castView(view, R.id.ll_like_avatar, "field 'mLlLikeAvatar'", LinearLayout.class);
    llLikeAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLvReplay = Utils.findRequiredViewAsType(source, R.id.lv_replay, "field 'mLvReplay'", ListView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // mLineEmpty and mLikeDivider are bound as plain View, so no cast is needed.
    target.mLineEmpty = Utils.findRequiredView(source, R.id.line_empty, "field 'mLineEmpty'");
    target.mLlReadmore = Utils.findRequiredViewAsType(source, R.id.ll_readmore, "field 'mLlReadmore'", LinearLayout.class);
    target.mLikeDivider = Utils.findRequiredView(source, R.id.like_divider, "field 'mLikeDivider'");
  }

  /**
   * Nulls every bound field on the activity and removes the click listeners, so the views no
   * longer route clicks to the activity after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    SeeDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this instance cannot be unbound again even if a
    // later step throws.
    this.target = null;

    target.mButtonLeft = null;
    target.mButtonRight = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mLlInfo = null;
    target.mTvConcerned = null;
    target.mTvConcern = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mGridview = null;
    target.mLlDesc = null;
    target.mTvCollectNumber = null;
    target.mIvCollect = null;
    target.mLlCollect = null;
    target.mTvReplayNumber = null;
    target.mIvPeplay = null;
    target.mLlReplay = null;
    target.mTvLikeNumber = null;
    target.mIvLike = null;
    target.mLlLike = null;
    target.mLlLikeAvatar = null;
    target.mLvReplay = null;
    target.mTvEmpty = null;
    target.mLineEmpty = null;
    target.mLlReadmore = null;
    target.mLikeDivider = null;

    // Listeners are removed through the views kept in this object, because the activity's fields
    // were just set to null.
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    buttonRightView.setOnClickListener(null);
    buttonRightView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvConcernedView.setOnClickListener(null);
    tvConcernedView = null;
    tvConcernView.setOnClickListener(null);
    tvConcernView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llReplayView.setOnClickListener(null);
    llReplayView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    llLikeAvatarView.setOnClickListener(null);
    llLikeAvatarView = null;
  }
}
