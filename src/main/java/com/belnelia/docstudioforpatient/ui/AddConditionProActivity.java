/*
 * Collects a patient's self-description of a condition, then turns a confirmed submit into a chain
 * of network calls: buy the doctor service, save the description under the returned order, upload
 * any chosen images against the saved record, and open ConsultActivity. initView binds the form
 * and seeds imagePaths with a placeholder marker entry that stands for the add-image tile.
 * initData reads the intent extras, builds the question labels, prefills the form from the last
 * saved description and shows the service prompt. The chain passes state through fields:
 * buyDoctorService sets orderCode, addConditionPro sets conditionId, lubanImage fills uploadPahts
 * and counts compressions in pendingCompress, and message 0 on handler starts loadImage. The
 * progress dialog shown by buyDoctorService is closed by the callbacks along that chain.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.UploadDataSource;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.model.entities.ConditionPro;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddConditionProBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.AddConditionProResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.BuyServiceResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadResponse;
import com.belnelia.docstudioforpatient.ui.adapter.ConditionImageGridAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.ui.widget.MyGridView;
import com.belnelia.docstudioforpatient.utils.FileSizeUtil;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * The annotation and TraceFieldInterface go together with the NBS trace calls made in the click
 * handlers and in the lifecycle overrides at the end of the class.
 */
@NBSInstrumented
public class AddConditionProActivity extends BaseActivity implements TraceFieldInterface {
    //希望获得的帮助
    private EditText etHelp;
    //病情和检查情况描述
    private EditText etCondition;
    /**
     * Optional drug text; commitData reads it straight from the view at commit time instead of
     * keeping it in a field.
     */
    private EditText etDurg;
    //问题
    private TextView textQuestion1, textQuestion2, textQuestion3, textQuestion4, textQuestion5;
    //持续时间选择
    private RadioButton rbTimeA, rbTimeB, rbTimeC, rbTimeD;
    //有否去医院就诊过
    private RadioButton rbHosNo, rbHosYes;
    /**
     * Its checked-change listener keeps isVisitdoctor in step with the two hospital buttons.
     */
    private RadioGroup rgHos;

    /**
     * Shows imagePaths as tiles, with the placeholder marker entry last as the tile that opens the
     * image selector.
     */
    private MyGridView gridView;
    //数据
    private String help;
    private String condition;
    /**
     * Duration code "0" to "3", matching rbTimeA to rbTimeD; "0" is what gets sent if the user
     * picks nothing and no earlier description was prefilled.
     */
    private String time = "0";
    /**
     * "1" means the patient has been to hospital and "0" means not; starts as "1" until the radio
     * group or a prefill changes it.
     */
    private String isVisitdoctor = "1";

    /**
     * Created in initData, so it must not be used before initData has run.
     */
    private CustomProgressDialog progressDialog = null;

    /**
     * Read from the "cousultType" extra and forwarded unchanged to ConsultActivity; the key
     * spelling must match on both sides.
     */
    private String consultType;
    private DoctorConsult doctorConsult;
    /**
     * orderCode comes from the buy-service response and conditionId from the save response;
     * intent() forwards both, and handler reads conditionId when it starts the upload.
     */
    private String doctorServiceID, orderCode, conditionId;

    /**
     * Replaced with a new adapter on each image selection; initView uses a local adapter, so this
     * stays null until the first selection.
     */
    public ConditionImageGridAdapter gridAdapter;

    /**
     * Local paths chosen in the selector plus the placeholder marker as the last entry; the same
     * list is passed to the selector as its preselected items.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Paths that loadImage will actually send: small files are added directly by lubanImage, large
     * ones as their compressed copies arrive.
     */
    private ArrayList<String> uploadPahts = new ArrayList<>();
    /**
     * Count of compressions still running; touched only on the main thread because compressWithRx
     * observes there, and reaching zero posts message 0.
     */
    private int pendingCompress = 0;
    private Handler mHandler = new Handler();
    /**
     * Message 0 is posted once every compression lubanImage started has finished. It starts the
     * upload on the main thread so the UI and callbacks stay on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // conditionId was set by addConditionPro before lubanImage started, so the upload
                // is tied to the record just saved.
                loadImage(uploadPahts, conditionId);
            }
        }
    };

    /**
     * The four duration buttons are handled by onClick rather than a RadioGroup, while the two
     * hospital buttons report through rgHos.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_condition_pro);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("病情自述");
        buttonRight = (Button) getViewById(R.id.button_right);
        buttonRight.setVisibility(View.VISIBLE);
        buttonRight.setText("提交");
        textQuestion1 = (TextView) getViewById(R.id.text_question1);
        textQuestion2 = (TextView) getViewById(R.id.text_question2);
        textQuestion3 = (TextView) getViewById(R.id.text_question3);
        textQuestion4 = (TextView) getViewById(R.id.text_question4);
        textQuestion5 = (TextView) getViewById(R.id.text_question5);
        rbTimeA = (RadioButton) getViewById(R.id.rb_time_a);
        // Passing this routes the click to the onClick override, where checkTime clears all four
        // buttons before the tapped one is checked again.
        rbTimeA.setOnClickListener(this);
        rbTimeB = (RadioButton) getViewById(R.id.rb_time_b);
        rbTimeB.setOnClickListener(this);
        rbTimeC = (RadioButton) getViewById(R.id.rb_time_c);
        rbTimeC.setOnClickListener(this);
        rbTimeD = (RadioButton) getViewById(R.id.rb_time_d);
        rbTimeD.setOnClickListener(this);
        etHelp = (EditText) getViewById(R.id.et_help);
        etCondition = (EditText) getViewById(R.id.et_condition);
        etDurg = (EditText) getViewById(R.id.et_durg);
        rbHosNo = (RadioButton) getViewById(R.id.rb_hos_no);
        rbHosYes = (RadioButton) getViewById(R.id.rb_hos_yes);
        rgHos = (RadioGroup) getViewById(R.id.rg_hos);
        rgHos.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button id to isVisitdoctor; any other id leaves the current
                // value alone.
                if (i == R.id.rb_hos_no) {
                    isVisitdoctor = "0";
                } else if (i == R.id.rb_hos_yes) {
                    isVisitdoctor = "1";
                }
            }
        });
        gridView = (MyGridView) getViewById(R.id.gridview);
        // The marker string seeds the list so that the grid shows the add tile even before any
        // image is chosen.
        imagePaths.add("默认图片");
        ConditionImageGridAdapter adapter = new ConditionImageGridAdapter(this, imagePaths);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // Tiles are matched by content: a marker entry opens the selector, and any other
                // entry is a local path shown full size through ShowImageActivity.
                String imgs = imagePaths.get(i);
                if (imgs.contains("默认图片")) {
                    intentChooseImage();
                } else {
                    startActivity(new Intent(AddConditionProActivity.this, ShowImageActivity.class)
                            .putExtra("url", "attach")
                            .putExtra("path", imgs));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Needs the views bound by initView, since question() writes the labels and starts the prefill
     * and initDialog may show a dialog at once.
     */
    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        Intent intent = getIntent();
        // The extra key is spelled "cousultType" and must match the caller's key exactly, or
        // consultType stays null.
        consultType = intent.getStringExtra("cousultType");
        doctorServiceID = intent.getStringExtra("doctorServiceID");
        doctorConsult = (DoctorConsult) intent.getSerializableExtra("doctorConsult");
        question();
        initDialog();
    }

    /**
     * Fetches the prompt text for the chosen doctor service and hands the response's Data to
     * DialogUtils.conditionDialog.
     */
    private void initDialog() {
        new AppointmentDataSource()
                .getServicePrompt(doctorServiceID)
                .enqueue(new ResponseCallBack<StringResponse>(this) {
                    @Override
                    public void onSuccess(Response<StringResponse> response) {
                        DialogUtils.conditionDialog(AddConditionProActivity.this,
                                response.body().Data);
                    }
                });
    }

    /**
     * For the duration cases the order matters: checkTime unchecks all four and stores the code,
     * then the tapped button is checked again; in the reverse order it would end up unchecked.
     * Tapping rbTimeC, for example, leaves time as "2".
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rb_time_a:
                checkTime("0");
                rbTimeA.setChecked(true);
                break;
            case R.id.rb_time_b:
                checkTime("1");
                rbTimeB.setChecked(true);
                break;
            case R.id.rb_time_c:
                checkTime("2");
                rbTimeC.setChecked(true);
                break;
            case R.id.rb_time_d:
                checkTime("3");
                rbTimeD.setChecked(true);
                break;
            case R.id.button_left:
                finish();
                break;
            // help and condition are captured here into fields because commitData runs later,
            // inside the buy-service callback, and reads them from there.
            case R.id.button_right:
                help = etHelp.getText().toString();
                condition = etCondition.getText().toString();

                if (StringUtil.isEmpty(help)) {
                    ToastUtil.getNormalToast(AddConditionProActivity.this, "帮助信息不能为空");
                    progressDialog.stopProgressDialog();
                    // Each early return must end the trace here, because returning skips the
                    // onClickEventExit call at the end of the method.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (StringUtil.isEmpty(condition)) {
                    ToastUtil.getNormalToast(AddConditionProActivity.this, "病情和检查情况信息不能为空");
                    progressDialog.stopProgressDialog();
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // Nothing is bought until the user confirms; cancelling leaves no order and no
                // saved description.
                new DialogUtils(this, "提示", "是否提交病情自述?", "提交", "取消",
                        new DialogUtils.DialogClick() {
                            @Override
                            public void click() {
                                buyDoctorService(doctorServiceID);
                            }
                        });
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Prefills the form from the most recent saved description; if Data is null the form keeps its
     * empty fields and defaults.
     */
    void getLastCondition() {
        new AppointmentDataSource()
                .getLastConditionPro()
                .enqueue(new ResponseCallBack<AddConditionProResponse>(this) {
                    @Override
                    public void onSuccess(Response<AddConditionProResponse> response) {
                        if (response.body().Data != null) {
                            handerData(response.body().Data);
                        }
                        progressDialog.stopProgressDialog();
                    }
                });
    }

    /**
     * checkTime clears the duration buttons and stores the code, then only the matching button is
     * checked. A code outside "0" to "3" is kept in time with no button checked.
     */
    void handerData(ConditionPro cp) {
        etHelp.setText(cp.getNeedHelp());
        etCondition.setText(cp.getDeseaseDescript());
        etDurg.setText(cp.getDurgDescript());
        checkTime(cp.getDeseaseDuration());
        if (cp.getDeseaseDuration().equals("0")) {
            rbTimeA.setChecked(true);
        } else if (cp.getDeseaseDuration().equals("1")) {
            rbTimeB.setChecked(true);
        } else if (cp.getDeseaseDuration().equals("2")) {
            rbTimeC.setChecked(true);
        } else if (cp.getDeseaseDuration().equals("3")) {
            rbTimeD.setChecked(true);
        }
        // Only the button is checked here; isVisitdoctor itself changes through the rgHos listener
        // when the button belongs to that group.
        if (cp.getIsVisitdoctor().equals("0")) {
            rbHosNo.setChecked(true);
        } else if (cp.getIsVisitdoctor().equals("1")) {
            rbHosYes.setChecked(true);
        }
    }

    /**
     * Loads the "UserUpload" attachments stored for formId, appends an attachment whose path is
     * the placeholder marker so the add tile comes last, and shows the list with GridAdapter.
     */
    private void getConditionImage(String formId) {
        new AppointmentDataSource()
                .getConditionImage("UserUpload", formId, null)
                .enqueue(new Callback<List<Attachment>>() {
                    @Override
                    public void onResponse(Call<List<Attachment>> call, Response<List<Attachment>> response) {
                        LogUtils.i("success");
                        if (response.body() != null) {
                            Attachment attachment = new Attachment();
                            attachment.setFilePath("默认图片");
                            response.body().add(attachment);
                            gridView.setAdapter(new GridAdapter(AddConditionProActivity.this, response.body()));
                        } else {
                            ToastUtil.getNormalToast(AddConditionProActivity.this, "未获取到数据");
                        }
                        progressDialog.stopProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<List<Attachment>> call, Throwable t) {
                        LogUtils.i("onFailure");
                        ToastUtil.getToast(AddConditionProActivity.this, R.string.request_fail);
                        progressDialog.stopProgressDialog();
                    }
                });
    }

    /**
     * Opens the multi-image selector with up to 9 images and imagePaths as the preselected list;
     * the result returns to onActivityResult.
     */
    private void intentChooseImage() {
        Intent intent = new Intent(AddConditionProActivity.this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", 9);
        // images already selected
        intent.putExtra("default_list", imagePaths);
        // select mode
        intent.putExtra("select_count_mode", 1);
        // Request code 1001 must match the case in onActivityResult, or the selection is ignored.
        startActivityForResult(intent, 1001);
    }

    /**
     * Clears all four duration buttons and records the code; the caller must check the matching
     * button afterwards.
     */
    void checkTime(String t) {
        rbTimeA.setChecked(false);
        rbTimeB.setChecked(false);
        rbTimeC.setChecked(false);
        rbTimeD.setChecked(false);
        time = t;
    }

    /**
     * Each label is HTML with two colored spans, the question and a required or optional tag,
     * rendered through Html.fromHtml.
     */
    void question() {
        String q1 = "<font color='#1A1A1A'>1、希望获得医生什么帮助？ </font>" +
                "<font color='#FF7418'>(必填项)</font>";
        textQuestion1.setText(Html.fromHtml(q1));

        String q2 = "<font color='#1A1A1A'>2、您当前的主要问题持续多久了？  </font>" +
                "<font color='#FF7418'>(必填项)</font>";
        textQuestion2.setText(Html.fromHtml(q2));

        String q3 = "<font color='#1A1A1A'>3、是否去医院就诊过？  </font>" +
                "<font color='#FF7418'>(必填项)</font>";
        textQuestion3.setText(Html.fromHtml(q3));

        String q4 = "<font color='#1A1A1A'>4、病情和检查情况描述？  </font>" +
                "<font color='#FF7418'>(必填项)</font>";
        textQuestion4.setText(Html.fromHtml(q4));

        String q5 = "<font color='#1A1A1A'>5、使用过药物吗？如有请填写  </font>" +
                "<font color='#FF7418'>(选填项)</font>";
        textQuestion5.setText(Html.fromHtml(q5));
        //获取最新病情自述复制
        getLastCondition();
    }

    /**
     * Shows the progress dialog, then asks the server to buy the service. Only a body with
     * IsSuccess moves on, taking the order id from Data into orderCode and passing it to
     * commitData; any other outcome shows a message and closes the dialog.
     */
    private void buyDoctorService(String doctorServiceId) {
        progressDialog.createDialog(AddConditionProActivity.this);
        new AppointmentDataSource()
                .buyDoctorService(doctorServiceId)
                .enqueue(new Callback<BuyServiceResponse>() {
                    @Override
                    public void onResponse(Call<BuyServiceResponse> call, Response<BuyServiceResponse> response) {
                        LogUtils.i("success");
                        if (response.body() != null) {
                            if (response.body().IsSuccess) {
                                orderCode = response.body().Data.getId();
                                commitData(orderCode);
                            } else {
                                ToastUtil.getNormalToast(AddConditionProActivity.this, response.body().ErrorMsg);
                                progressDialog.stopProgressDialog();
                            }
                        } else {
                            ToastUtil.getNormalToast(AddConditionProActivity.this, "未获取到数据");
                            progressDialog.stopProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<BuyServiceResponse> call, Throwable t) {
                        LogUtils.i("onFailure");
                        ToastUtil.getToast(AddConditionProActivity.this, R.string.request_fail);
                        progressDialog.stopProgressDialog();
                    }
                });
    }

    /**
     * Sends the assembled description; on success the server's Data string becomes conditionId,
     * which the image upload and ConsultActivity both need.
     */
    private void addConditionPro(ConditionPro conditionPro) {
        new AppointmentDataSource()
                .addConditionPro(new AddConditionProBody(conditionPro))
                .enqueue(new Callback<StringResponse>() {
                    @Override
                    public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                        LogUtils.i("success");
                        if (response.body() != null) {
                            if (response.body().IsSuccess) {

                                conditionId = response.body().Data;
                                // A list holding only the marker means no image was chosen, so the
                                // flow goes straight to ConsultActivity; with ["a.jpg", marker] it
                                // goes through lubanImage instead.
                                if (imagePaths.size() == 1 && imagePaths.get(0).contains("默认图片")) {
                                    intent();
                                    progressDialog.stopProgressDialog();
                                } else {
                                    lubanImage(imagePaths);
                                }
                            } else {
                                ToastUtil.getNormalToast(AddConditionProActivity.this, response.body().ErrorMsg);
                                progressDialog.stopProgressDialog();
                            }
                        } else {
                            ToastUtil.getNormalToast(AddConditionProActivity.this, "未获取到数据");
                            progressDialog.stopProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<StringResponse> call, Throwable t) {
                        LogUtils.i("onFailure");
                        ToastUtil.getToast(AddConditionProActivity.this, R.string.request_fail);
                        progressDialog.stopProgressDialog();
                    }
                });
    }

    /**
     * Builds one multipart body per path, skipping any entry containing the marker, and sends them
     * with formId. An empty path list, such as when every compression failed, skips the upload and
     * goes straight to ConsultActivity.
     */
    private void loadImage(ArrayList<String> paths, String formId) {
        Map<String, RequestBody> photos = new HashMap<>();
        if (paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                if (!paths.get(i).contains("默认图片")) {
                    // The map key packs the part name and a file name together; appending i keeps
                    // keys distinct when getTime returns the same value for several files, since a
                    // repeated key would replace the earlier file in the map.
                    photos.put("photos\"; filename=\"case" + TimeUtil.getTime() + "_" + i + ".png",
                            RequestBody.create(MediaType.parse("multipart/form-data"), new File(paths.get(i))));
                }
            }
            // formId travels as a plain-text part so the server can attach the photos to the saved
            // description.
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), formId);
            new UploadDataSource().upload(body, photos)
                    .enqueue(new Callback<UploadResponse>() {
                        @Override
                        public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                            LogUtils.i("success");
                            if (response.body() != null) {
                                // Only a successful upload opens ConsultActivity; the dialog is
                                // closed in every branch of this callback.
                                if (response.body().IsSuccess) {
                                    intent();
                                } else {
                                    ToastUtil.getNormalToast(AddConditionProActivity.this, "病情自述提交失败");
                                }
                            } else {
                                ToastUtil.getNormalToast(AddConditionProActivity.this, "病情自述提交失败");
                            }
                            progressDialog.stopProgressDialog();
                        }

                        @Override
                        public void onFailure(Call<UploadResponse> call, Throwable t) {
                            LogUtils.i("onFailure" + t.toString());
                            progressDialog.stopProgressDialog();
                            ToastUtil.getToast(AddConditionProActivity.this, R.string.request_fail);
                        }
                    });
        } else {
            intent();
        }
    }

    /**
     * Combines the fields captured at submit with the drug text read now and the order id, so the
     * description is saved under the order just bought.
     */
    private void commitData(String orderCode) {
        ConditionPro cp = new ConditionPro();
        cp.setNeedHelp(help);
        cp.setDeseaseDuration(time);
        cp.setIsVisitdoctor(isVisitdoctor);
        cp.setDeseaseDescript(condition);
        cp.setDurgDescript(etDurg.getText().toString());
        cp.setOrderCode(orderCode);
        addConditionPro(cp);
    }

    /**
     * Forwards the consult extras together with orderCode and conditionId to ConsultActivity, then
     * finishes so that Back does not return to the submitted form.
     */
    private void intent() {
        Intent intent = new Intent();
        intent.setClass(AddConditionProActivity.this, ConsultActivity.class);
        intent.putExtra("cousultType", consultType);
        intent.putExtra("doctorConsult", doctorConsult);
        intent.putExtra("doctorServiceID", doctorServiceID);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("conditionId", conditionId);
        startActivity(intent);
        finish();
        ToastUtil.getNormalToast(AddConditionProActivity.this, "成功提交病情自述");
    }

    /**
     * Rebuilds the image list from the selector result with the marker moved to the end. For a
     * result of ["a", "b"], imagePaths becomes ["a", "b", marker]. The marker can come back in the
     * result because imagePaths is sent to the selector as its preselected list.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            // The list is cleared in place rather than replaced, because the item click listener
            // and the selector extras read this same object.
            imagePaths.clear();
        }
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).contains("默认图片")) {
                paths.remove(i);
            }
        }
        paths.add("默认图片");
        imagePaths.addAll(paths);
        gridAdapter = new ConditionImageGridAdapter(AddConditionProActivity.this, imagePaths);
        gridView.setAdapter(gridAdapter);

        // Logs the new list as a JSON array; a failure only prints the stack trace and does not
        // affect the grid.
        try {
            JSONArray jsonArray = new JSONArray(imagePaths);
            Log.e("--", NBSJSONArrayInstrumentation.toString(jsonArray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an OK result for request 1001 changes the images; a cancelled selection leaves the
     * current list and grid as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择照片
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1001:
                    //获取选择器返回的数据
                    final ArrayList<String> photoImages = data.getStringArrayListExtra("select_result");
                    loadAdpater(photoImages);
                    break;
            }
        }
    }

    /**
     * Files of 0.5 or more, as measured by FileSizeUtil with unit argument 3, are compressed
     * first. Smaller files are uploaded as they are. Compression results arrive asynchronously,
     * and the upload is triggered once every compression has finished.
     * Only paths that are in uploadPahts when message 0 is handled are sent.
     */
    void lubanImage(ArrayList<String> photoImages) {
        // Clearing first keeps paths from an earlier failed attempt from being sent again with
        // this one.
        uploadPahts.clear();
        for (int i = 0; i < photoImages.size(); i++) {
            File file = new File(photoImages.get(i));
            double size = FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(), 3);
            // For example, a size of 0.8 adds one to pendingCompress and starts compression, while
            // 0.2 goes into uploadPahts as it is.
            if (size >= 0.5) {
                // All increments happen in this loop before any completion can run, since
                // completions are delivered later on the main thread, so the count cannot reach
                // zero while files are still being queued.
                pendingCompress++;
                compressWithRx(file);
            } else {
                String filePath = file.getAbsolutePath();
                uploadPahts.add(filePath);
            }
            LogUtils.d("size", "" + size);
        }
        // wait for the compression to finish before uploading
        if (pendingCompress == 0) {
            handler.sendEmptyMessage(0);
        }
    }

    //压缩方法
    private void compressWithRx(File file) {
        // Compresses on an IO thread and delivers the result on the main thread, so uploadPahts
        // and pendingCompress are only changed there.
        Luban.get(this)
                .load(file)
                .putGear(3)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                    @Override
                    public Observable<? extends File> call(Throwable throwable) {
                        return Observable.empty();
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // Completion follows delivery of the compressed file, so its path is
                        // already in uploadPahts when the last completion posts message 0.
                        if (--pendingCompress == 0) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        String filePath = file.getAbsolutePath();
                        uploadPahts.add(filePath);
                    }
                });
    }

    /**
     * Displays Attachment records as tiles; the entry whose path contains the marker is drawn as
     * the add icon without a delete button.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view keeps its ViewHolder in the tag, so findViewById runs only for newly
            // inflated views.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                //绑定item布局
                convertView = View.inflate(context, R.layout.gridview_add_condition_image, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.imageDeleteChoose = (ImageView) convertView.findViewById(R.id.image_delete);
                convertView.setTag(holder);
            }
            String path = attachments.get(position).getFilePath();
            if (path.contains("默认图片")) {
                holder.imageView.setImageResource(R.mipmap.image_attach_add);
                holder.imageDeleteChoose.setVisibility(View.GONE);
            } else {
                // Remote or local paths are loaded through Glide, with the add icon used both
                // while loading and on error.
                Glide.with(context)
                        .load(path)
                        .placeholder(R.mipmap.image_attach_add)
                        .error(R.mipmap.image_attach_add)
                        .centerCrop()
                        .crossFade()
                        .into(holder.imageView);
            }
            // The listener is set again on every bind so that a recycled view removes the entry at
            // its current position, not the one it first showed.
            holder.imageDeleteChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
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
     * The trace overrides call the NBS engine around the framework calls: tracing starts after
     * super.onCreate, while the start and stop reports are made before super.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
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
