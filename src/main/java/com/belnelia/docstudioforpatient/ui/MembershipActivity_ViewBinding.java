/*
 * Binds MembershipActivity's title, left and right buttons, two radio buttons, their radio group
 * and a ViewPager to its fields, sends clicks on both buttons to onViewClicked(View), and clears
 * all of it in unbind. The one-argument constructor searches the window's decor view; the
 * two-argument one accepts any root view. Each lookup is required, so a missing id or a wrong view
 * type stops binding with a message that names the field.
 */
package com.belnelia.docstudioforpatient.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelia.docstudioforpatient.R;

/**
 * MembershipActivity 的控件绑定：字段取视图，
 * button_left、button_right 的点击交给 onViewClicked
 */
public class MembershipActivity_ViewBinding implements Unbinder {
  private MembershipActivity target;

  /**
   * References to both clickable views, kept only so unbind can detach their listeners.
   */
  private View buttonLeftView;

  private View buttonRightView;

  @UiThread
  public MembershipActivity_ViewBinding(MembershipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipActivity_ViewBinding(final MembershipActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mButtonLeft' and method 'onViewClicked'");
    target.mButtonLeft = Utils.castView(view, R.id.button_left, "field 'mButtonLeft'", Button.class);
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Uses the same handler as button_left; the view argument p0 is what lets onViewClicked tell
    // the two buttons apart.
    view = Utils.findRequiredView(source, R.id.button_right, "field 'mButtonRight' and method 'onViewClicked'");
    target.mButtonRight = Utils.castView(view, R.id.button_right, "field 'mButtonRight'", Button.class);
    buttonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio buttons, radio group and pager are bound only as fields; this binding sets no
    // listener on them.
    target.mRadioNotUse = Utils.findRequiredViewAsType(source, R.id.radio_not_use, "field 'mRadioNotUse'", RadioButton.class);
    target.mRadioUsed = Utils.findRequiredViewAsType(source, R.id.radio_used, "field 'mRadioUsed'", RadioButton.class);
    target.mRadiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadiogroup'", RadioGroup.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipActivity target = this.target;
    // The first unbind sets target to null, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mButtonLeft = null;
    target.mButtonRight = null;
    target.mRadioNotUse = null;
    target.mRadioUsed = null;
    target.mRadiogroup = null;
    target.mViewpager = null;

    // Listeners are removed through the views held by this binding, because the target's button
    // fields have just been set to null.
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    buttonRightView.setOnClickListener(null);
    buttonRightView = null;
  }
}
