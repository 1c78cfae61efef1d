/*
 * Binds AllReportActivity's ButterKnife fields to views found under a root view and routes
 * left-button clicks to onViewClicked. The constructor looks up each required view by id and fails
 * if one is missing or has the wrong type. unbind clears those fields and the click listener, and
 * may succeed only once.
 */
package com.belnelia.docstudioforpatient.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.widget.VerticalSwipeRefreshLayout;
import com.belnelia.docstudioforpatient.ui.widget.XListView;

public class AllReportActivity_ViewBinding implements Unbinder {
  private AllReportActivity target;

  /**
   * Kept so that unbind can detach the click listener installed on it.
   */
  private View view2131558626;

  @UiThread
  public AllReportActivity_ViewBinding(AllReportActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllReportActivity_ViewBinding(final AllReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mButtonLeft' and method 'onViewClicked'");
    target.mButtonLeft = Utils.castView(view, R.id.button_left, "field 'mButtonLeft'", Button.class);
    view2131558626 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before onViewClicked
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mButtonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'mButtonRight'", Button.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", XListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any second call fails the check above.
    this.target = null;

    target.mButtonLeft = null;
    target.mButtonRight = null;
    target.mTextTitle = null;
    target.mListview = null;
    target.mSwipeRefreshLayout = null;

    view2131558626.setOnClickListener(null);
    view2131558626 = null;
  }
}
