/*
 * Links the views of one ReplayAdapter row to the fields of its ViewHolder, and later releases
 * them. The constructor looks up eleven views by id in the row and assigns each one, with its type
 * checked, to the matching field. unbind first drops the holder reference and then sets every
 * field to null, so each binding can be cleared only once.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnelia.docstudioforpatient.R;

public class ReplayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplayAdapter.ViewHolder target;

  @UiThread
  public ReplayAdapter$ViewHolder_ViewBinding(ReplayAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has a different type, and its message
    // names the field. A layout that loses one of these ids therefore breaks at bind time, not on
    // first use.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mIvInform = Utils.findRequiredViewAsType(source, R.id.iv_inform, "field 'mIvInform'", ImageView.class);
    target.mLlInform = Utils.findRequiredViewAsType(source, R.id.ll_inform, "field 'mLlInform'", LinearLayout.class);
    target.mIvPeplay = Utils.findRequiredViewAsType(source, R.id.iv_peplay, "field 'mIvPeplay'", ImageView.class);
    target.mLlReplay = Utils.findRequiredViewAsType(source, R.id.ll_replay, "field 'mLlReplay'", LinearLayout.class);
    target.mTvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'mTvLikeNumber'", TextView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so unbind may run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer reaches
    // the holder.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mLlInfo = null;
    target.mIvInform = null;
    target.mLlInform = null;
    target.mIvPeplay = null;
    target.mLlReplay = null;
    target.mTvLikeNumber = null;
    target.mIvLike = null;
    target.mLlLike = null;
  }
}
