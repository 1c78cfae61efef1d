/*
 * Binds the six view fields of a MemberServiceAdapter.ViewHolder to children of an inflated row,
 * and unbind clears them again. The constructor looks up each view by id and casts it to the
 * field's type. unbind nulls the same fields. The target reference also records whether the
 * binding is still live, so unbind can succeed only once.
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

public class MemberServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  private MemberServiceAdapter.ViewHolder target;

  @UiThread
  public MemberServiceAdapter$ViewHolder_ViewBinding(MemberServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.mIvMemberService = Utils.findRequiredViewAsType(source, R.id.iv_member_service, "field 'mIvMemberService'", ImageView.class);
    target.mTvMemberServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_member_service_title, "field 'mTvMemberServiceTitle'", TextView.class);
    target.mTvMemberServiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_member_service_desc, "field 'mTvMemberServiceDesc'", TextView.class);
    target.mLlMemberService = Utils.findRequiredViewAsType(source, R.id.ll_member_service, "field 'mLlMemberService'", LinearLayout.class);
    target.mTvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'mTvFind'", TextView.class);
    target.mTvFindDetail = Utils.findRequiredViewAsType(source, R.id.tv_find_detail, "field 'mTvFindDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberServiceAdapter.ViewHolder target = this.target;
    // A second unbind call lands here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMemberService = null;
    target.mTvMemberServiceTitle = null;
    target.mTvMemberServiceDesc = null;
    target.mLlMemberService = null;
    target.mTvFind = null;
    target.mTvFindDetail = null;
  }
}
