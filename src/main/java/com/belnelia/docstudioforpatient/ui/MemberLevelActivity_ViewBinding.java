/*
 * Binds MemberLevelActivity's title, buttons, web view and buy button to its fields, and clears
 * everything in unbind. It sends clicks on both button_left and bt_buy to the same
 * onViewClicked(View) handler. The clicked view is passed through, so the handler must tell the
 * two buttons apart by the view it receives. Every lookup is required, so a missing view or a view
 * of the wrong type fails at binding time with the field named in the message.
 */
package com.belnelia.docstudioforpatient.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelia.docstudioforpatient.R;

/**
 * MemberLevelActivity 的控件绑定：字段取视图，
 * button_left、bt_buy 的点击交给 onViewClicked
 */
public class MemberLevelActivity_ViewBinding implements Unbinder {
  private MemberLevelActivity target;

  /**
   * Both clickable views are held here so unbind can remove their listeners; the activity fields
   * are nulled separately.
   */
  private View buttonLeftView;

  private View btBuyView;

  @UiThread
  public MemberLevelActivity_ViewBinding(MemberLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberLevelActivity_ViewBinding(final MemberLevelActivity target, View source) {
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
    target.mButtonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'mButtonRight'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // The local view variable is reused for the second clickable lookup; the first button's
    // listener is already attached, so overwriting the variable does not affect it.
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'mBtBuy' and method 'onViewClicked'");
    target.mBtBuy = Utils.castView(view, R.id.bt_buy, "field 'mBtBuy'", Button.class);
    btBuyView = view;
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
    MemberLevelActivity target = this.target;
    // target is cleared before any field is touched, so a repeat call stops at the null check
    // above and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mButtonLeft = null;
    target.mButtonRight = null;
    target.webView = null;
    target.mBtBuy = null;

    // Removing both listeners cuts the path from each button back to the activity through
    // onViewClicked.
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    btBuyView.setOnClickListener(null);
    btBuyView = null;
  }
}
