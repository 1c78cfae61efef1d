/*
 * Binds PackagePayActivity's views to its fields, routes clicks on the back and pay buttons to
 * onViewClicked, and undoes all of this in unbind. The constructors look up every view in the
 * given source and fail if any id is missing or has the wrong type. unbind clears the fields and
 * listeners so that the activity's views are no longer held.
 */
package com.belnelia.docstudioforpatient.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelia.docstudioforpatient.R;

public class PackagePayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks the bindings as already released.
   */
  private PackagePayActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View buttonLeftView;

  private View buttonPayView;

  @UiThread
  public PackagePayActivity_ViewBinding(PackagePayActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when
    // binding, as initView does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackagePayActivity_ViewBinding(PackagePayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mButtonLeft' and method 'onViewClicked'");
    target.mButtonLeft = Utils.castView(view, R.id.button_left, "field 'mButtonLeft'", Button.class);
    buttonLeftView = view;
    // DebouncingOnClickListener ignores a click that follows another before the first has been
    // handled, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mButtonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'mButtonRight'", Button.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mOrderName = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'mOrderName'", TextView.class);
    target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'mOrderMoney'", TextView.class);
    target.mRadioAlipay = Utils.findRequiredViewAsType(source, R.id.radio_alipay, "field 'mRadioAlipay'", RadioButton.class);
    target.mRadioWexinpay = Utils.findRequiredViewAsType(source, R.id.radio_wexinpay, "field 'mRadioWexinpay'", RadioButton.class);
    target.mRadioGroupPay = Utils.findRequiredViewAsType(source, R.id.radio_group_pay, "field 'mRadioGroupPay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.button_pay, "field 'mButtonPay' and method 'onViewClicked'");
    target.mButtonPay = Utils.castView(view, R.id.button_pay, "field 'mButtonPay'", Button.class);
    buttonPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackagePayActivity target = this.target;
    // A second unbind call fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonLeft = null;
    target.mButtonRight = null;
    target.mTextTitle = null;
    target.mOrderName = null;
    target.mOrderMoney = null;
    target.mRadioAlipay = null;
    target.mRadioWexinpay = null;
    target.mRadioGroupPay = null;
    target.mButtonPay = null;

    // Removing the listeners drops the anonymous classes that still reference this binding and its
    // target.
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    buttonPayView.setOnClickListener(null);
    buttonPayView = null;
  }
}
