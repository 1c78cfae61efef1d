/*
 * Connects ApplicationFormActivity's fields to the views of its layout and wires up its click
 * handling. The constructor finds each view by id under the given source view, casts it to the
 * field's type and assigns it to the target. Five of those views also get a debouncing click
 * listener that forwards to target.onViewClicked: the left button, the sketch field, the time
 * field, the customer text and the submit button. unbind reverses this by clearing every field and
 * detaching the five listeners, and it may run only once per binding.
 */
package com.belnelia.docstudioforpatient.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.widget.MyGridView;

public class ApplicationFormActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, so null means the
   * bindings are already gone.
   */
  private ApplicationFormActivity target;

  /**
   * Held only so unbind can remove the left button's click listener. The next four view fields do
   * the same for the sketch, time, customer and submit views.
   */
  private View view2131558626;

  private View view2131558606;

  private View view2131558551;

  private View view2131558570;

  private View view2131558571;

  @UiThread
  public ApplicationFormActivity_ViewBinding(ApplicationFormActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity window.
    // The layout must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationFormActivity_ViewBinding(final ApplicationFormActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first because the same instance is both stored in a typed field and
    // kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mButtonLeft' and method 'onViewClicked'");
    target.mButtonLeft = Utils.castView(view, R.id.button_left, "field 'mButtonLeft'", Button.class);
    view2131558626 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a double tap does not run onViewClicked twice. All five listeners pass the
    // clicked view, so onViewClicked has to branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mButtonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'mButtonRight'", Button.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", EditText.class);
    target.mRbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'mRbBoy'", RadioButton.class);
    target.mRbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'mRbGirl'", RadioButton.class);
    target.mRgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
    target.mEtAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'mEtAge'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtDiagnoseName = Utils.findRequiredViewAsType(source, R.id.et_diagnose_name, "field 'mEtDiagnoseName'", EditText.class);
    target.mEtStage = Utils.findRequiredViewAsType(source, R.id.et_stage, "field 'mEtStage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_sketch, "field 'mEtSketch' and method 'onViewClicked'");
    target.mEtSketch = Utils.castView(view, R.id.et_sketch, "field 'mEtSketch'", EditText.class);
    view2131558606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRbRecommendAppointment = Utils.findRequiredViewAsType(source, R.id.rb_recommend_appointment, "field 'mRbRecommendAppointment'", RadioButton.class);
    target.mRbAgencyAppointment = Utils.findRequiredViewAsType(source, R.id.rb_agency_appointment, "field 'mRbAgencyAppointment'", RadioButton.class);
    target.mRgExpert = Utils.findRequiredViewAsType(source, R.id.rg_expert, "field 'mRgExpert'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.et_time, "field 'mEtTime' and method 'onViewClicked'");
    target.mEtTime = Utils.castView(view, R.id.et_time, "field 'mEtTime'", EditText.class);
    view2131558551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtHospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'mEtHospital'", EditText.class);
    target.mEtDepartments = Utils.findRequiredViewAsType(source, R.id.et_departments, "field 'mEtDepartments'", EditText.class);
    target.mEtExpertName = Utils.findRequiredViewAsType(source, R.id.et_expert_name, "field 'mEtExpertName'", EditText.class);
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_customer, "field 'mTvCustomer' and method 'onViewClicked'");
    target.mTvCustomer = Utils.castView(view, R.id.tv_customer, "field 'mTvCustomer'", TextView.class);
    view2131558570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'mButtonSubmit' and method 'onViewClicked'");
    target.mButtonSubmit = Utils.castView(view, R.id.button_submit, "field 'mButtonSubmit'", Button.class);
    view2131558571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlHospital = Utils.findRequiredViewAsType(source, R.id.ll_hospital, "field 'mLlHospital'", LinearLayout.class);
    target.mLlExpert = Utils.findRequiredViewAsType(source, R.id.ll_expert, "field 'mLlExpert'", LinearLayout.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    // mViewLine is stored as a plain View, so no cast or type check is done for it.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLlQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'mLlQuestion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationFormActivity target = this.target;
    // this.target is copied and then nulled, so a second call to unbind fails fast with
    // IllegalStateException instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code in the activity that reads these fields sees null and not the old
    // views.
    target.mButtonLeft = null;
    target.mButtonRight = null;
    target.mTextTitle = null;
    target.mTvName = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.mRgSex = null;
    target.mEtAge = null;
    target.mEtPhone = null;
    target.mEtDiagnoseName = null;
    target.mEtStage = null;
    target.mEtSketch = null;
    target.mRbRecommendAppointment = null;
    target.mRbAgencyAppointment = null;
    target.mRgExpert = null;
    target.mEtTime = null;
    target.mEtHospital = null;
    target.mEtDepartments = null;
    target.mEtExpertName = null;
    target.mGridview = null;
    target.mTvCustomer = null;
    target.mButtonSubmit = null;
    target.mLlHospital = null;
    target.mLlExpert = null;
    target.mLlTime = null;
    target.mViewLine = null;
    target.mLlQuestion = null;

    // Each anonymous listener holds a reference to target, so the listeners are detached from the
    // views as well as the view references being dropped.
    view2131558626.setOnClickListener(null);
    view2131558626 = null;
    view2131558606.setOnClickListener(null);
    view2131558606 = null;
    view2131558551.setOnClickListener(null);
    view2131558551 = null;
    view2131558570.setOnClickListener(null);
    view2131558570 = null;
    view2131558571.setOnClickListener(null);
    view2131558571 = null;
  }
}
