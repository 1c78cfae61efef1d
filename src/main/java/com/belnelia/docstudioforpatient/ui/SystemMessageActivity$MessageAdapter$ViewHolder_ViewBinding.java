/*
 * Connects the message row's description TextView to a list-row holder and detaches it again. The
 * constructor finds tv_desc in the given row view, checks its type and assigns it; unbind nulls
 * that field once.
 */
package com.belnelia.docstudioforpatient.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnelia.docstudioforpatient.R;

public class SystemMessageActivity$MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SystemMessageActivity.MessageAdapter.ViewHolder target;

  @UiThread
  public SystemMessageActivity$MessageAdapter$ViewHolder_ViewBinding(SystemMessageActivity.MessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity.MessageAdapter.ViewHolder target = this.target;
    // Calling unbind a second time fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
  }
}
