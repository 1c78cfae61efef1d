/*
 * Binds the eight view fields of a GroupMemberAdapter row holder to views in a row layout, and
 * clears them again. The constructor looks up each view by ID inside the given source view and
 * stores it on the holder. unbind drops the holder reference and nulls every field, so each
 * binding can be unbound once.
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

public class GroupMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupMemberAdapter.ViewHolder target;

  @UiThread
  public GroupMemberAdapter$ViewHolder_ViewBinding(GroupMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these IDs fails here with the quoted
    // field name in the message, rather than leaving a null field to fail later.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mTvFirstChar = Utils.findRequiredViewAsType(source, R.id.tv_first_char, "field 'mTvFirstChar'", TextView.class);
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLlMember = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'mLlMember'", LinearLayout.class);
    target.mLine3 = Utils.findRequiredView(source, R.id.line3, "field 'mLine3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means a second unbind call hits the check
    // above and throws instead of running twice.
    this.target = null;

    target.mLine = null;
    target.mLine1 = null;
    target.mTvFirstChar = null;
    target.mLine2 = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mLlMember = null;
    target.mLine3 = null;
  }
}
