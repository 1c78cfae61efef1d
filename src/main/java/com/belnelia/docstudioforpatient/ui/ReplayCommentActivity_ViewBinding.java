/*
 * Connects ReplayCommentActivity's annotated fields and click method to the views in its layout,
 * and later disconnects them. The constructor looks up each required view under the given root,
 * which is the activity's decor view by default, and casts it to the field's type. It also
 * attaches a debounced click listener to button_left that calls onViewClicked. unbind nulls the
 * fields and removes that listener, and it can succeed only once.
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

public class ReplayCommentActivity_ViewBinding implements Unbinder {
  private ReplayCommentActivity target;

  private View buttonLeftView;

  @UiThread
  public ReplayCommentActivity_ViewBinding(ReplayCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplayCommentActivity_ViewBinding(final ReplayCommentActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a missing or wrongly typed view fails
    // with an exception that says which binding broke.
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mButtonLeft' and method 'onViewClicked'");
    target.mButtonLeft = Utils.castView(view, R.id.button_left, "field 'mButtonLeft'", Button.class);
    // Kept only so unbind can remove the click listener later.
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mButtonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'mButtonRight'", Button.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mLvReplayComment = Utils.findRequiredViewAsType(source, R.id.lv_replay_comment, "field 'mLvReplayComment'", ListView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayCommentActivity target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonLeft = null;
    target.mButtonRight = null;
    target.mTextTitle = null;
    target.mLvReplayComment = null;
    target.mTvEmpty = null;

    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
  }
}
