/*
 * Shows a patient application form that either collects a new submission or, when the intent flags
 * detail mode, shows an existing order's form read-only. initData reads the intent extras and
 * cached user info, and wires the radio groups into the userSex and needDoc fields. New forms get
 * an image grid seeded with a placeholder tile; detail forms instead fetch the saved fields and
 * attachments from the server. Submitting validates in isCompleted, builds a FormBean, posts it,
 * and only after that succeeds uploads the picked images for the same order code. imagePaths is
 * shared by the grid, the image picker round-trip, validation and the upload.
 */
package com.belnelia.docstudioforpatient.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.UploadDataSource;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.entities.FormBean;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.request.ApplicationFormBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.ApplicationFormResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.widget.MyGridView;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lifecycle overrides at the bottom only forward events to the NBS tracing engine and state
 * monitor before or after calling super.
 */
@NBSInstrumented
public class ApplicationFormActivity extends BaseActivity implements TraceFieldInterface{

    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_name)
    EditText mTvName;
    @BindView(R.id.tv_customer)
    TextView mTvCustomer;
    @BindView(R.id.rb_boy)
    RadioButton mRbBoy;
    @BindView(R.id.rb_girl)
    RadioButton mRbGirl;
    @BindView(R.id.rg_sex)
    RadioGroup mRgSex;
    @BindView(R.id.et_age)
    EditText mEtAge;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_diagnose_name)
    EditText mEtDiagnoseName;
    @BindView(R.id.et_stage)
    EditText mEtStage;
    @BindView(R.id.et_sketch)
    EditText mEtSketch;
    @BindView(R.id.rb_recommend_appointment)
    RadioButton mRbRecommendAppointment;
    @BindView(R.id.rb_agency_appointment)
    RadioButton mRbAgencyAppointment;
    @BindView(R.id.rg_expert)
    RadioGroup mRgExpert;
    @BindView(R.id.et_time)
    EditText mEtTime;
    @BindView(R.id.et_hospital)
    EditText mEtHospital;
    @BindView(R.id.et_departments)
    EditText mEtDepartments;
    @BindView(R.id.et_expert_name)
    EditText mEtExpertName;
    @BindView(R.id.ll_question)
    LinearLayout mLlQuestion;
    @BindView(R.id.button_submit)
    Button mButtonSubmit;

    @BindView(R.id.gridview)
    MyGridView mGridview;
    @BindView(R.id.ll_expert)
    LinearLayout mLlExpert;
    @BindView(R.id.ll_hospital)
    LinearLayout mLlHospital;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.view_line)
    View mViewLine;

    /**
     * In new-form mode this holds picked local file paths followed by one "默认图片" placeholder entry
     * that renders as the add tile; in detail mode it holds server file paths with no placeholder.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Created only in new-form mode; loadAdpater calls notifyDataSetChanged on it after refilling
     * imagePaths.
     */
    public SickImageGridAdapter gridAdapter;
    /**
     * Sex code sent on submit: 1 for rb_boy, 0 for rb_girl, defaulting to 1 until the user changes
     * the group.
     */
    private int userSex = 1;
    /**
     * 1 when the platform should arrange the doctor (recommend option), 0 when the user names a
     * hospital (agency option).
     */
    private int needDoc = 1;
    private boolean mIsFormDetail;
    /**
     * Set only for product codes "Code002" ("2") and "Code001" ("3"); any other product code
     * leaves it null and submitForm sends it as-is.
     */
    private String formType;
    private String mOrderCode;
    private UserInfo mUserInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_application_form);
        ButterKnife.bind(this);
        // These two fields cannot take focus, so a tap goes to onViewClicked, which opens the
        // history editor or the date dialog instead of the keyboard.
        disableEditText(mEtSketch);//通过点击选择，不可直接输入
        disableEditText(mEtTime);
    }

    @Override
    protected void initData() {
        mOrderCode = getIntent().getStringExtra("orderCode");
        String productCode = getIntent().getStringExtra("productCode");
        // submitForm reads the user id from this cached object.
        mUserInfo = (UserInfo) aCache.getAsObject("userInfo");
        mIsFormDetail = getIntent().getBooleanExtra("isFormDetail", false);

        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_boy:
                        userSex = 1;
                        break;
                    case R.id.rb_girl:
                        userSex = 0;
                }
            }
        });
        // Choosing the recommend option hides the hospital section, since the platform arranges
        // the doctor; the agency option shows it so the user can fill it in.
        mRgExpert.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_recommend_appointment:
                        mLlHospital.setVisibility(View.GONE);
                        needDoc = 1;//需要平台安排医生
                        break;
                    case R.id.rb_agency_appointment:
                        mLlHospital.setVisibility(View.VISIBLE);
                        needDoc = 0;//不需要平台安排
                        break;
                }
            }
        });
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // position indexes imagePaths, which lines up with the grid in both modes: new
                // forms bind the adapter to imagePaths itself, and detail mode starts with an
                // empty list and appends attachment paths in response order.
                String imgs = imagePaths.get(position);
                // The placeholder tile opens the multi-image picker; any real image opens the
                // full-screen viewer with its path.
                if (imgs.contains("默认图片")) {
                    intentChooseImage();
                } else {
                    startActivity(new Intent(ApplicationFormActivity.this, ShowImageActivity.class).putExtra("url", "attach").putExtra("path", imgs));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // Detail mode locks every editable input, hides the question section and submit button,
        // then loads the saved form and attachments asynchronously. mEtSketch and mEtTime were
        // already made unfocusable in initView.
        if (mIsFormDetail) {
            disableEditText(mTvName);
            disableRadioGroup(mRgSex);
            disableEditText(mEtAge);
            disableEditText(mEtPhone);
            disableEditText(mEtDiagnoseName);
            disableEditText(mEtStage);
            disableRadioGroup(mRgExpert);
            disableEditText(mEtHospital);
            disableEditText(mEtDepartments);
            disableEditText(mEtExpertName);
            mLlQuestion.setVisibility(View.GONE);
            mButtonSubmit.setVisibility(View.GONE);
            getFormData();
            getPicData();
        } else {
            // Appended last so the add tile always sits after the chosen images.
            imagePaths.add("默认图片");
            gridAdapter = new SickImageGridAdapter(this, imagePaths);
            mGridview.setAdapter(gridAdapter);
        }
        // Runs after the mode branch, so it applies to both new and detail forms; "Code002" also
        // hides the expert, time and hospital sections and the divider.
        if ("Code002".equals(productCode)) {//第二诊疗
            formType = "2";
            mButtonLeft.setText("第二诊疗建议使用申请表");
            mLlExpert.setVisibility(View.GONE);
            mLlTime.setVisibility(View.GONE);
            mLlHospital.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else if ("Code001".equals(productCode)) {//就医通
            formType = "3";
            mButtonLeft.setText("就医绿通使用申请表");
        }
    }

    /**
     * Fetches "UserUpload" attachments for the order, copies each file path into imagePaths so
     * item clicks can find it, then replaces the grid adapter with a read-only GridAdapter over
     * the same list. A null body only shows a toast.
     */
    private void getPicData() {
        AppointmentDataSource dataSource = new AppointmentDataSource();
        Call<List<Attachment>> call = dataSource.getConditionImage("UserUpload", mOrderCode, null);
        call.enqueue(new Callback<List<Attachment>>() {
            @Override
            public void onResponse(Call<List<Attachment>> call, Response<List<Attachment>> response) {
                LogUtils.i("success");
                if (response.body() != null) {
                    List<Attachment> attachmentList = response.body();
                    for (int i = 0; i < attachmentList.size(); i++) {
                        Attachment attachment = attachmentList.get(i);
                        imagePaths.add(attachment.getFilePath());
                    }
                    mGridview.setAdapter(new GridAdapter(ApplicationFormActivity.this, response.body()));
                } else {
                    ToastUtil.getNormalToast(ApplicationFormActivity.this, "未获取到数据");
                }
            }

            @Override
            public void onFailure(Call<List<Attachment>> call, Throwable t) {
                LogUtils.i("onFailure");
                ToastUtil.getToast(ApplicationFormActivity.this, R.string.request_fail);
            }
        });
    }

    /**
     * Read-only grid used in detail mode. getItem returns the position rather than the Attachment,
     * so callers must index the list themselves.
     */
    class GridAdapter extends BaseAdapter {
        Context context;
        List<Attachment> attachments;

        public GridAdapter(Context context, List<Attachment> attachments) {
            this.context = context;
            this.attachments = attachments;
        }

        @Override
        public int getCount() {
            return attachments.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Reuses the ViewHolder stored in the recycled view's tag, avoiding repeated inflate
            // and findViewById calls.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.gridview_complete_info, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.imageDeleteChoose = (ImageView) convertView.findViewById(R.id.image_delete);
                convertView.setTag(holder);
            }
            String path = attachments.get(position).getFilePath();
            // The delete icon is hidden for every tile because detail mode offers no editing.
            holder.imageDeleteChoose.setVisibility(View.GONE);
            if (path.contains("默认图片")) {
                holder.imageView.setImageResource(R.mipmap.image_attach_add);
                holder.imageDeleteChoose.setVisibility(View.GONE);
            } else {
                // Glide shows the add icon while loading and if the path cannot be loaded, with
                // center-crop scaling and a cross-fade.
                Glide.with(context).load(path).placeholder(R.mipmap.image_attach_add).error(R.mipmap.image_attach_add).centerCrop().crossFade().into(holder.imageView);
            }
            holder.imageDeleteChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Removes only from this adapter's list; imagePaths is left untouched.
                    attachments.remove(position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView imageView;
            public ImageView imageDeleteChoose;
        }
    }

    /**
     * Loads the saved form for the order and copies each FormBean field into its view. The
     * response body is used without a null check, relying on ResponseCallBack to call onSuccess
     * only for usable responses.
     */
    private void getFormData() {
        UploadDataSource dataSource = new UploadDataSource();
        Call<ApplicationFormResponse> call = dataSource.getByOrderID(mOrderCode);
        call.enqueue(new ResponseCallBack<ApplicationFormResponse>(this) {
            @Override
            public void onSuccess(Response<ApplicationFormResponse> response) {
                final ApplicationFormResponse applicationFormResponse = response.body();
                FormBean formBean = applicationFormResponse.Data;
                mTvName.setText(formBean.getUserName());
                selectedRadioGroup(mRgSex, formBean.getUserSex());
                // Concatenating "" turns the number into text; passing an int to setText would
                // treat it as a string resource id.
                mEtAge.setText(formBean.getUserAge() + "");
                mEtPhone.setText(formBean.getUserMobile() + "");
                mEtDiagnoseName.setText(formBean.getDiagnosticName());
                mEtStage.setText(formBean.getTreatmentStage());
                mEtSketch.setText(formBean.getMedicalHistory());
                selectedRadioGroup(mRgExpert, formBean.getNeedDoct());
                mEtTime.setText(formBean.getVisitTime());
                mEtHospital.setText(formBean.getTreatHospital());
                mEtDepartments.setText(formBean.getReserveDepartment());
                mEtExpertName.setText(formBean.getDoctorName());
                // Removes the ButterKnife click bindings so tapping these fields no longer opens
                // the history editor or the date dialog in read-only mode. This happens only once
                // the response arrives.
                mEtSketch.setOnClickListener(null);
                mEtTime.setOnClickListener(null);
            }
        });
    }

    /**
     * Blocks focus so the keyboard never opens, while click events are still delivered.
     */
    public void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * Disables each child button; the group itself stays enabled but nothing in it can be toggled.
     */
    public void disableRadioGroup(RadioGroup testRadioGroup) {
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Maps a server code to a child index: 0 checks the second child and 1 checks the first, e.g.
     * a saved userSex of 0 checks child index 1. Any other value leaves the group unchanged.
     */
    public void selectedRadioGroup(RadioGroup testRadioGroup, int position) {
        if (position == 0) {
            ((RadioButton) testRadioGroup.getChildAt(1)).setChecked(true);
        } else if (position == 1) {
            ((RadioButton) testRadioGroup.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * ButterKnife routes these views' clicks here; the sketch and time fields arrive here only
     * while still bound.
     */
    @OnClick({R.id.button_left, R.id.tv_customer, R.id.button_submit, R.id.et_sketch, R.id.et_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_time:
                showTimeDialog();
                break;
            case R.id.tv_customer:
                intentChat("st001", "平台客服");
                break;
            case R.id.button_submit:
                if (isCompleted()) {
                    submitForm();
                }
                break;
            case R.id.et_sketch:
                // Request code 1 sends the current text to the history editor; its result is
                // recognised in onActivityResult by resultCode 2, not by this request code.
                startActivityForResult(new Intent(this, MedicalHistoryActivity.class).putExtra("content", mEtSketch.getText().toString()), 1);
                break;
            case R.id.button_left:
                finish();
                break;
        }
    }

    /**
     * Checks fields in order and stops at the first empty one, so only one toast appears per
     * attempt. Stage, time, hospital, department and expert are optional. The image check counts
     * the placeholder tile: one picked image gives a size of 2 and passes, while the placeholder
     * alone gives 1 and fails.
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
        } else if (TextUtils.isEmpty(mEtDiagnoseName.getText().toString())) {
            isCompleted = false;
            ToastUtil.getNormalToast(this, "请填写诊断名称");
        } else if (TextUtils.isEmpty(mEtSketch.getText().toString())) {
            isCompleted = false;
            ToastUtil.getNormalToast(this, "请填写病史简述");
        } else if (imagePaths.size() <= 1) {
            isCompleted = false;
            ToastUtil.getNormalToast(this, "请添加病历相关资料");
        }
        return isCompleted;
    }

    /**
     * Copies view text straight into a new FormBean; optional fields left blank are sent as empty
     * strings. The age is parsed to an int, and sex and needDoc come from the radio listeners.
     */
    private void submitForm() {
        FormBean formBean = new FormBean();
        formBean.setOrderID(mOrderCode);
        formBean.setFormType(formType);
        formBean.setUserName(mTvName.getText().toString());
        formBean.setUserSex(userSex);
        formBean.setUserAge(Integer.parseInt(mEtAge.getText().toString()));
        formBean.setUserMobile(mEtPhone.getText().toString());
        formBean.setDiagnosticName(mEtDiagnoseName.getText().toString());
        formBean.setTreatmentStage(mEtStage.getText().toString());
        formBean.setMedicalHistory(mEtSketch.getText().toString());
        formBean.setVisitTime(mEtTime.getText().toString());
        formBean.setTreatHospital(mEtHospital.getText().toString());
        formBean.setReserveDepartment(mEtDepartments.getText().toString());
        formBean.setDoctorName(mEtExpertName.getText().toString());
        formBean.setNeedDoct(needDoc);
        formBean.setUserID(mUserInfo.getUserId());
        applicationFormData(formBean);
    }

    /**
     * The image upload starts only after the form post succeeds, so no images are sent for an
     * order whose form was rejected.
     */
    private void applicationFormData(FormBean formBean) {
        UploadDataSource dataSource = new UploadDataSource();
        Call<StringResponse> call = dataSource.applicationForm(new ApplicationFormBody(formBean));
        call.enqueue(new ResponseCallBack<StringResponse>(this) {
            @Override
            public void onSuccess(Response<StringResponse> response) {
                loadImage();//请求接口成功后上传图片
            }
        });
    }

    private void showTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout l = (LinearLayout) getLayoutInflater().inflate(R.layout.time_dialog, null);
        final DatePicker datePicker = (DatePicker) l.findViewById(R.id.date_picker);
        // Hides the calendar view so only the spinner-style picker appears in the dialog.
        datePicker.setCalendarViewShown(false);
        builder.setView(l);
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                // DatePicker months are zero-based, hence the +1; %02d pads month and day, so
                // month index 2 is written as 03.
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                mEtTime.setText(sb);
                dialog.cancel();
            }
        });
        builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * resultCode 2 carries edited history text under "content" from the history editor. A
     * RESULT_OK with request 1001 carries the picker's full selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            mEtSketch.setText(data.getStringExtra("content"));
        }
        // Request 1001 comes from intentChooseImage.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1001:
                    ArrayList<String> photoImages = data.getStringArrayListExtra("select_result");
                    loadAdpater(photoImages);
                    break;
            }
        }
    }

    /**
     * Passing imagePaths as the default list pre-selects earlier picks, so the picker returns the
     * whole new selection rather than additions. The list includes the placeholder entry, which
     * loadAdpater strips out again.
     */
    private void intentChooseImage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 9);
        // 设置默认选择
        intent.putExtra("default_list", imagePaths);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, 1001);
    }

    /**
     * Replaces the whole image list, because the picker returns the complete selection, then
     * re-adds a single placeholder at the end. imagePaths is cleared and refilled rather than
     * reassigned, so it stays the same list instance.
     */
    private void loadAdpater(ArrayList<String> paths) {
        //无论是拍照还是选取照片都是重新填充照片，需要清空已加载的照片
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        //将图片中默认图片移除
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).contains("默认图片")) {
                paths.remove(i);
            }
        }
        paths.add("默认图片");
        imagePaths.addAll(paths);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a chat with a fixed support account; the id doubles as doctor id and login name, and
     * the icon and service id are left empty.
     */
    private void intentChat(String id, String name) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", id);
        intent.putExtra("userName", name);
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
     * Builds one multipart part per real image, skipping the placeholder. The map key closes the
     * part name and appends a filename attribute, so each header reads name="photos";
     * filename="case<time>_<i>.png", where i is the image's index in imagePaths. In new-form mode
     * the list always holds at least the placeholder, so the size check passes. The order code
     * travels as a text/plain part. On success the activity finishes and shows a confirmation
     * toast.
     */
    private void loadImage() {
        // 上传图片
        Map<String, RequestBody> photos = new HashMap<>();
        if (imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (!imagePaths.get(i).contains("默认图片")) {
                    photos.put("photos" + "\"; filename=\"case" + TimeUtil.getTime() + "_" + i + ".png", RequestBody.create(MediaType.parse("multipart/form-data"), new File(imagePaths.get(i))));
                }
            }

            UploadDataSource dataSource = new UploadDataSource();
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), mOrderCode);
            Call<UploadResponse> call = dataSource.upload(requestBody, photos);

            call.enqueue(new ResponseCallBack<UploadResponse>(this) {
                @Override
                public void onSuccess(Response<UploadResponse> response) {
                    finish();
                    ToastUtil.getNormalToast(ApplicationFormActivity.this,"提交成功");
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts tracing under this class's name once super.onCreate has returned.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Each of these overrides reports the lifecycle event with the class name before calling
        // super.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
