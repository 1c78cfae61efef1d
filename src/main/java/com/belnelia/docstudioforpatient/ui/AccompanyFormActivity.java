/*
 * Form screen for applying for an accompanied hospital visit, used both to fill in a new
 * application and to show a submitted one read-only. initData reads orderCode, productCode and
 * isFormDetail from the intent. In detail mode it disables the inputs, hides the submit controls
 * and loads the saved form by order code. Radio group listeners copy each choice into userSex,
 * needDoc, reserveTicket and needHotel and show or hide dependent rows. Once isCompleted passes,
 * submitForm builds a FormBean from those fields and the text inputs. The NBS lifecycle overrides
 * report events to the tracing agent.
 */
package com.belnelia.docstudioforpatient.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.UploadDataSource;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.entities.FormBean;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.request.ApplicationFormBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.ApplicationFormResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import retrofit2.Response;

@NBSInstrumented
public class AccompanyFormActivity extends BaseActivity implements TraceFieldInterface {
    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_customer)
    TextView mTvCustomer;
    @BindView(R.id.tv_name)
    EditText mTvName;
    @BindView(R.id.rb_boy)
    RadioButton mRbBoy;
    @BindView(R.id.rb_girl)
    RadioButton mRbGirl;
    @BindView(R.id.et_age)
    EditText mEtAge;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_time)
    EditText mEtTime;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.et_hospital)
    EditText mEtHospital;
    @BindView(R.id.ll_hospital)
    LinearLayout mLlHospital;
    @BindView(R.id.et_departments)
    EditText mEtDepartments;
    @BindView(R.id.rb_recommend_appointment)
    RadioButton mRbRecommendAppointment;
    @BindView(R.id.rb_agency_appointment)
    RadioButton mRbAgencyAppointment;
    @BindView(R.id.et_expert_name)
    EditText mEtExpertName;
    @BindView(R.id.ll_expert)
    LinearLayout mLlExpert;
    @BindView(R.id.rg_expert)
    RadioGroup mRgExpert;
    @BindView(R.id.rb_reserve_ok)
    RadioButton mRbReserveOk;
    @BindView(R.id.rb_reserve_cancel)
    RadioButton mRbReserveCancel;
    @BindView(R.id.et_from)
    EditText mEtFrom;
    @BindView(R.id.et_to)
    EditText mEtTo;
    @BindView(R.id.ll_ticket)
    LinearLayout mLlTicket;
    @BindView(R.id.rb_hotel_ok)
    RadioButton mRbHotelOk;
    @BindView(R.id.rb_hotel_cancel)
    RadioButton mRbHotelCancel;
    @BindView(R.id.ll_question)
    LinearLayout mLlQuestion;
    @BindView(R.id.button_submit)
    Button mButtonSubmit;
    @BindView(R.id.rg_sex)
    RadioGroup mRgSex;
    @BindView(R.id.rg_reserve)
    RadioGroup mRgReserve;
    @BindView(R.id.rg_hotel)
    RadioGroup mRgHotel;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.ll_reserve)
    LinearLayout mLlReserve;

    /**
     * Read from aCache in initData; submitForm takes its user id, so it must be non-null by the
     * time the form is submitted.
     */
    private UserInfo mUserInfo;
    /**
     * 1 for rb_boy, 0 for rb_girl; it starts at 1 and changes only through the rg_sex listener.
     */
    private int userSex = 1;
    /**
     * 1 for the recommend option, 0 for the agency option, sent as needDoct.
     */
    private int needDoc = 1;
    /**
     * Kept as "1" or "0" strings because FormBean stores them that way; getFormData parses them
     * back with Integer.parseInt.
     */
    private String reserveTicket = "1";
    private String needHotel = "1";
    /**
     * Used both to load the saved form in detail mode and as the order ID of a new submission.
     */
    private String mOrderCode;
    /**
     * "0" for product Code004 and "1" for Code003; any other or missing product code leaves it
     * null in the submitted form.
     */
    private String formType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_accompany_form);
        ButterKnife.bind(this);
        // The time field takes no keyboard input; tapping it goes through onViewClicked to the
        // date dialog.
        mEtTime.setFocusable(false);
        mEtTime.setFocusableInTouchMode(false);
    }

    @Override
    protected void initData() {
        mOrderCode = getIntent().getStringExtra("orderCode");
        String productCode = getIntent().getStringExtra("productCode");
        // Initializes the cached user that submitForm later reads for the user id.
        mUserInfo = (UserInfo) aCache.getAsObject("userInfo");
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_boy:
                        userSex = 1;
                        break;
                    case R.id.rb_girl:
                        userSex = 0;
                        break;
                }
            }
        });
        mRgExpert.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_recommend_appointment:
                        // Hospital row shows only for the recommend option; isCompleted asks for
                        // a hospital only while the row shows.
                        mLlHospital.setVisibility(View.VISIBLE);
                        needDoc = 1;
                        break;
                    case R.id.rb_agency_appointment:
                        mLlHospital.setVisibility(View.GONE);
                        needDoc = 0;
                        break;
                }
            }
        });
        mRgReserve.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_reserve_ok:
                        reserveTicket = "1";
                        mLlTicket.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_reserve_cancel:
                        reserveTicket = "0";
                        mLlTicket.setVisibility(View.GONE);
                        break;
                }
            }
        });
        mRgHotel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_hotel_ok:
                        needHotel = "1";
                        break;
                    case R.id.rb_hotel_cancel:
                        needHotel = "0";
                        break;
                }
            }
        });
        // Detail mode shows a form that was already sent, so every input is locked before the
        // saved values arrive.
        boolean isFormDetail = getIntent().getBooleanExtra("isFormDetail", false);
        if (isFormDetail) {
            disableEditText(mTvName);
            disableRadioGroup(mRgSex);
            disableEditText(mEtAge);
            disableEditText(mEtPhone);
            disableEditText(mEtHospital);
            disableEditText(mEtTime);
            disableRadioGroup(mRgExpert);
            disableEditText(mEtDepartments);
            disableEditText(mEtExpertName);
            disableRadioGroup(mRgReserve);
            disableEditText(mEtFrom);
            disableEditText(mEtTo);
            disableEditText(mEtHospital);
            disableRadioGroup(mRgHotel);
            // With the question section and submit button gone, onViewClicked cannot reach
            // submitForm in detail mode.
            mLlQuestion.setVisibility(View.GONE);
            mButtonSubmit.setVisibility(View.GONE);
            getFormData();
        }
        // The left button text doubles as the screen title.
        mButtonLeft.setText("陪诊服务使用申请");
        // Calling equals on the constant means a null productCode simply matches neither branch.
        if("Code004".equals(productCode)){
            formType = "0";
        }else if("Code003".equals(productCode)){
            formType = "1";
        }
    }

    /**
     * Loads the saved application for mOrderCode asynchronously and fills every field from the
     * returned FormBean.
     */
    private void getFormData() {
        new UploadDataSource().getByOrderID(mOrderCode).enqueue(new ResponseCallBack<ApplicationFormResponse>(this) {
            @Override
            public void onSuccess(Response<ApplicationFormResponse> response) {
                FormBean formBean = response.body().Data;
                mTvName.setText(formBean.getUserName());
                // Checking a button here fires the listeners set in initData, so the backing
                // fields and row visibility follow the loaded data. For example, needDoct 0 checks
                // the agency button and hides the hospital row.
                selectedRadioGroup(mRgSex, formBean.getUserSex());
                // Appending "" makes a String, so a numeric value is shown as text and not taken
                // by setText as a resource id.
                mEtAge.setText(formBean.getUserAge() + "");
                mEtPhone.setText(formBean.getUserMobile() + "");
                selectedRadioGroup(mRgExpert, formBean.getNeedDoct());
                mEtTime.setText(formBean.getVisitTime());
                mEtHospital.setText(formBean.getTreatHospital());
                mEtDepartments.setText(formBean.getReserveDepartment());
                mEtExpertName.setText(formBean.getDoctorName());
                // The stored flag must be a numeric string, since it is parsed to pick a button
                // through selectedRadioGroup.
                selectedRadioGroup(mRgReserve, Integer.parseInt(formBean.getReserveTicket()));
                mEtFrom.setText(formBean.getUserFrom());
                mEtTo.setText(formBean.getUserTo());
                selectedRadioGroup(mRgHotel, Integer.parseInt(formBean.getNeedHotel()));
                // Clears the ButterKnife click handler, so tapping the locked time field no longer
                // opens the date dialog.
                mEtTime.setOnClickListener(null);
            }
        });
    }

    /**
     * Blocks focus so the field cannot be typed into but still shows its text; click handlers stay
     * attached.
     */
    public void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * Disables each button so the user cannot change the choice; setChecked from
     * selectedRadioGroup still works on them.
     */
    public void disableRadioGroup(RadioGroup testRadioGroup) {
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Maps a stored flag to a button by position: 1 checks child 0 and 0 checks child 1, so each
     * group needs its "yes" option first. Any other value leaves the group unchanged.
     */
    public void selectedRadioGroup(RadioGroup testRadioGroup, int position) {
        if (position == 0) {
            ((RadioButton) testRadioGroup.getChildAt(1)).setChecked(true);
        } else if (position == 1) {
            ((RadioButton) testRadioGroup.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * One ButterKnife handler for the clickable views, dispatched on view id.
     */
    @OnClick({R.id.tv_customer,R.id.et_time, R.id.button_left, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_time:
                showTimeDialog();
                break;
            case R.id.tv_customer:
                // Opens a chat with the platform's customer service account "st001".
                intentChat("st001", "平台客服");
                break;
            case R.id.button_submit:
                // Submission happens only after the required fields pass validation.
                if (isCompleted()) {
                    submitForm();
                }
                break;
            case R.id.button_left:
                finish();
                break;
        }
    }

    /**
     * Shows a date-only picker and writes the chosen date into mEtTime as year-month-day.
     */
    private void showTimeDialog() {
        AlertDialog.Builder mAlertDialog;//警告对话框
        mAlertDialog = new AlertDialog.Builder(this);
        //加载时间控件布局
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.time_dialog, null);
        //获取选择时间控件
        final DatePicker datePicker = (DatePicker) linearLayout.findViewById(R.id.date_picker);
        // Hides the calendar view so only the spinners are shown.
        datePicker.setCalendarViewShown(false);
        mAlertDialog.setView(linearLayout);
        mAlertDialog.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //单击确定按钮时，设置显示时间
                StringBuffer sb = new StringBuffer();
                // getMonth is zero-based, hence the + 1, and %02d pads month and day to two
                // digits, so month index 0 becomes "01".
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                mEtTime.setText(sb);
                dialog.cancel();
            }
        });
        mAlertDialog.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //单击取消按钮是，取消对话框
                dialog.cancel();
            }
        });
        mAlertDialog.create().show();
    }

    /**
     * Opens the chat screen, passing the id and name both as plain extras and inside a
     * DoctorConsult.
     */
    private void intentChat(String id, String name) {
        //跳转到聊天界面
        Intent intent = new Intent(this, ChatActivity.class);
        //设置聊天对象id、名称
        intent.putExtra("userId", id);
        intent.putExtra("userName", name);
        // The id serves as both doctor ID and login name, and the icon path and service id are
        // left empty.
        DoctorConsult doctorConsult = new DoctorConsult();
        doctorConsult.setDoctorID(id);
        doctorConsult.setIconPath("");
        doctorConsult.setLoginName(id);
        doctorConsult.setTWDoctorServiceId("");
        doctorConsult.setDocName(name);
        intent.putExtra("doctorConsult", doctorConsult);
        startActivity(intent);
    }

    /**
     * Checks the required fields in order and stops at the first empty one, so only one toast
     * shows per attempt.
     */
    private boolean isCompleted() {
        boolean isCompleted = true;
        if (TextUtils.isEmpty(mTvName.getText().toString())) {
            isCompleted = false;
            ToastUtil.getNormalToast(this, "请填写患者姓名");
        } else if (TextUtils.isEmpty(mEtAge.getText().toString())) {
            isCompleted = false;
            ToastUtil.getNormalToast(this, "请填写年龄");
        } else if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            isCompleted = false;
            ToastUtil.getNormalToast(this, "请填写联系电话");
        } else if (mLlHospital.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEtHospital.getText().toString())) {
            isCompleted = false;
            ToastUtil.getNormalToast(this, "请填写就医医院");
        } else if (TextUtils.isEmpty(mEtTime.getText().toString())) {
            isCompleted = false;
            ToastUtil.getNormalToast(this, "请填写就医时间");
        }
        return isCompleted;
    }

    /**
     * Copies the radio-backed fields and the current text of every input into a new FormBean and
     * sends it.
     */
    private void submitForm() {
        FormBean formBean = new FormBean();
        formBean.setOrderID(mOrderCode);
        formBean.setFormType(formType);
        formBean.setUserName(mTvName.getText().toString());
        formBean.setUserSex(userSex);
        // The age must parse as an int here, although isCompleted only checks that it is
        // non-empty.
        formBean.setUserAge(Integer.parseInt(mEtAge.getText().toString()));
        formBean.setUserMobile(mEtPhone.getText().toString());
        formBean.setVisitTime(mEtTime.getText().toString());
        // Hidden rows are still sent with whatever text they hold, such as the hospital after
        // choosing the agency option.
        formBean.setTreatHospital(mEtHospital.getText().toString());
        formBean.setReserveDepartment(mEtDepartments.getText().toString());
        formBean.setDoctorName(mEtExpertName.getText().toString());
        formBean.setNeedDoct(needDoc);
        formBean.setReserveTicket(reserveTicket);
        formBean.setUserFrom(mEtFrom.getText().toString());
        formBean.setUserTo(mEtTo.getText().toString());
        formBean.setNeedHotel(needHotel);
        formBean.setUserID(mUserInfo.getUserId());
        applicationFormData(formBean);
    }

    /**
     * Posts the form and, only on success, closes the screen and shows a confirmation toast.
     */
    private void applicationFormData(FormBean formBean) {
        new UploadDataSource().applicationForm(new ApplicationFormBody(formBean)).enqueue(new ResponseCallBack<StringResponse>(this) {
            @Override
            public void onSuccess(Response<StringResponse> response) {
                finish();
                // The activity is passed as the toast context even though finish has already been
                // called.
                ToastUtil.getNormalToast(AccompanyFormActivity.this,"提交成功");
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts only after the superclass onCreate has run.
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The remaining overrides report to the tracing agent before calling through to the
        // superclass.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
