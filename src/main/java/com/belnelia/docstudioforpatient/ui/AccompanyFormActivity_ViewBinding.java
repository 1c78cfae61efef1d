/*
 * Connects the accompany-form screen's views to its fields and click handler, then releases them
 * again. The constructor looks up each view by id under the given root and assigns it to a field
 * of the target activity. Four of those views (left button, time field, customer text and submit
 * button) also get a click listener that calls the activity's single onViewClicked(View) method.
 * The class keeps its own references to those four views so that unbind() can remove their
 * listeners after it has nulled every view field on the activity.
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

public class AccompanyFormActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in; unbind() sets it to null, and that null is how
   * a second unbind() call is detected.
   */
  private AccompanyFormActivity target;

  /**
   * This field and the three below keep the views that got click listeners, so unbind() can detach
   * those listeners without another lookup.
   */
  private View buttonLeftView;

  private View etTimeView;

  private View tvCustomerView;

  private View buttonSubmitView;

  @UiThread
  public AccompanyFormActivity_ViewBinding(AccompanyFormActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccompanyFormActivity_ViewBinding(final AccompanyFormActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the quoted description goes into that
    // error message. Because this view is both a field and a click target, it is looked up once
    // and then cast, rather than going through findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.button_left, "field 'mButtonLeft' and method 'onViewClicked'");
    target.mButtonLeft = Utils.castView(view, R.id.button_left, "field 'mButtonLeft'", Button.class);
    buttonLeftView = view;
    // The debouncing listener drops rapid repeat clicks. Every clickable view here goes to the
    // same onViewClicked, so that method has to tell the views apart by their id.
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
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mEtHospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'mEtHospital'", EditText.class);
    // An EditText that is also clickable: tapping the time field calls the same handler as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.et_time, "field 'mEtTime' and method 'onViewClicked'");
    target.mEtTime = Utils.castView(view, R.id.et_time, "field 'mEtTime'", EditText.class);
    etTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mRbRecommendAppointment = Utils.findRequiredViewAsType(source, R.id.rb_recommend_appointment, "field 'mRbRecommendAppointment'", RadioButton.class);
    target.mRbAgencyAppointment = Utils.findRequiredViewAsType(source, R.id.rb_agency_appointment, "field 'mRbAgencyAppointment'", RadioButton.class);
    target.mRgExpert = Utils.findRequiredViewAsType(source, R.id.rg_expert, "field 'mRgExpert'", RadioGroup.class);
    target.mLlExpert = Utils.findRequiredViewAsType(source, R.id.ll_expert, "field 'mLlExpert'", LinearLayout.class);
    target.mEtDepartments = Utils.findRequiredViewAsType(source, R.id.et_departments, "field 'mEtDepartments'", EditText.class);
    target.mEtExpertName = Utils.findRequiredViewAsType(source, R.id.et_expert_name, "field 'mEtExpertName'", EditText.class);
    target.mLlHospital = Utils.findRequiredViewAsType(source, R.id.ll_hospital, "field 'mLlHospital'", LinearLayout.class);
    target.mRbReserveOk = Utils.findRequiredViewAsType(source, R.id.rb_reserve_ok, "field 'mRbReserveOk'", RadioButton.class);
    target.mRbReserveCancel = Utils.findRequiredViewAsType(source, R.id.rb_reserve_cancel, "field 'mRbReserveCancel'", RadioButton.class);
    target.mRgReserve = Utils.findRequiredViewAsType(source, R.id.rg_reserve, "field 'mRgReserve'", RadioGroup.class);
    target.mLlReserve = Utils.findRequiredViewAsType(source, R.id.ll_reserve, "field 'mLlReserve'", LinearLayout.class);
    target.mEtFrom = Utils.findRequiredViewAsType(source, R.id.et_from, "field 'mEtFrom'", EditText.class);
    target.mEtTo = Utils.findRequiredViewAsType(source, R.id.et_to, "field 'mEtTo'", EditText.class);
    target.mRbHotelOk = Utils.findRequiredViewAsType(source, R.id.rb_hotel_ok, "field 'mRbHotelOk'", RadioButton.class);
    target.mRbHotelCancel = Utils.findRequiredViewAsType(source, R.id.rb_hotel_cancel, "field 'mRbHotelCancel'", RadioButton.class);
    target.mRgHotel = Utils.findRequiredViewAsType(source, R.id.rg_hotel, "field 'mRgHotel'", RadioGroup.class);
    // The customer text view follows the same lookup, cast and listener steps as the other
    // clickable views.
    view = Utils.findRequiredView(source, R.id.tv_customer, "field 'mTvCustomer' and method 'onViewClicked'");
    target.mTvCustomer = Utils.castView(view, R.id.tv_customer, "field 'mTvCustomer'", TextView.class);
    tvCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button also sends its clicks to onViewClicked. The activity decides from the view
    // id what a click does.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'mButtonSubmit' and method 'onViewClicked'");
    target.mButtonSubmit = Utils.castView(view, R.id.button_submit, "field 'mButtonSubmit'", Button.class);
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTicket = Utils.findRequiredViewAsType(source, R.id.ll_ticket, "field 'mLlTicket'", LinearLayout.class);
    target.mLlQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'mLlQuestion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccompanyFormActivity target = this.target;
    // A second unbind() fails fast here, before any field is touched, because the first call
    // already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind() call takes the exception path above.
    this.target = null;

    // Nulling each field lets the activity drop its view references. After this, code in the
    // activity must not use these fields.
    target.mButtonLeft = null;
    target.mButtonRight = null;
    target.mTextTitle = null;
    target.mTvName = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.mRgSex = null;
    target.mEtAge = null;
    target.mEtPhone = null;
    target.mViewLine = null;
    target.mEtHospital = null;
    target.mEtTime = null;
    target.mLlTime = null;
    target.mRbRecommendAppointment = null;
    target.mRbAgencyAppointment = null;
    target.mRgExpert = null;
    target.mLlExpert = null;
    target.mEtDepartments = null;
    target.mEtExpertName = null;
    target.mLlHospital = null;
    target.mRbReserveOk = null;
    target.mRbReserveCancel = null;
    target.mRgReserve = null;
    target.mLlReserve = null;
    target.mEtFrom = null;
    target.mEtTo = null;
    target.mRbHotelOk = null;
    target.mRbHotelCancel = null;
    target.mRgHotel = null;
    target.mTvCustomer = null;
    target.mButtonSubmit = null;
    target.mLlTicket = null;
    target.mLlQuestion = null;

    // Removing the listeners stops the views from keeping the activity alive through the anonymous
    // listener classes, which hold the final target parameter.
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    etTimeView.setOnClickListener(null);
    etTimeView = null;
    tvCustomerView.setOnClickListener(null);
    tvCustomerView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
