/*
 * Binds the header buttons, title text and praise list of PraiseListActivity to its fields, and
 * clears them again on unbind.
 */
package com.belnelia.docstudioforpatient.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnelia.docstudioforpatient.R;

public class PraiseListActivity_ViewBinding implements Unbinder {
  private PraiseListActivity target;

  @UiThread
  public PraiseListActivity_ViewBinding(PraiseListActivity target) {
    // Uses the window's decor view as the search root, so every bound view must be somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraiseListActivity_ViewBinding(PraiseListActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the view is missing or has another type; the quoted field name
    // is used in that error.
    target.mButtonLeft = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'mButtonLeft'", Button.class);
    target.mButtonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'mButtonRight'", Button.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mLvPraise = Utils.findRequiredViewAsType(source, R.id.lv_praise, "field 'mLvPraise'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseListActivity target = this.target;
    // A second unbind throws rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonLeft = null;
    target.mButtonRight = null;
    target.mTextTitle = null;
    target.mLvPraise = null;
  }
}
