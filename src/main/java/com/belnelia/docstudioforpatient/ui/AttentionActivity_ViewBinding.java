/*
 * Binds the fields of an AttentionActivity to views found under a source view, and sends clicks on
 * the left button to the activity's onViewClicked. The constructor looks up each view by id and
 * casts it to the field's type. unbind nulls those fields and detaches the click listener. A
 * second unbind throws, because target is cleared on the first call.
 */
package com.belnelia.docstudioforpatient.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelia.docstudioforpatient.R;

public class AttentionActivity_ViewBinding implements Unbinder {
  private AttentionActivity target;

  /**
   * Keeps the left button so that unbind can remove its click listener later.
   */
  private View view2131558626;

  @UiThread
  public AttentionActivity_ViewBinding(AttentionActivity target) {
    // The window's decor view is the root, so the search covers every view in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionActivity_ViewBinding(final AttentionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mButtonLeft' and method 'onViewClicked'");
    target.mButtonLeft = Utils.castView(view, R.id.button_left, "field 'mButtonLeft'", Button.class);
    view2131558626 = view;
    // Butter Knife's debouncing listener drops repeated taps that arrive close together, so
    // onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mButtonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'mButtonRight'", Button.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mLvAttention = Utils.findRequiredViewAsType(source, R.id.lv_attention, "field 'mLvAttention'", ListView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonLeft = null;
    target.mButtonRight = null;
    target.mTextTitle = null;
    target.mLvAttention = null;
    target.mTvEmpty = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131558626.setOnClickListener(null);
    view2131558626 = null;
  }
}
