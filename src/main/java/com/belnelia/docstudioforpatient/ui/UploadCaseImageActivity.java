/*
 * Shows the image attachments of one form, whose id comes in the "eventId" extra, and lets a
 * permitted user add more images and then submit the whole set with a remark. initData reads the
 * extras, shows or hides the upload controls, and starts an asynchronous fetch of the existing
 * attachments. Tapping button_image opens image selection. The chosen file comes back through
 * onActivityResult, goes to uploadFile, and each server-confirmed attachment is appended to
 * attachmentList. The list adapter and the final case upload in uploadImage both read that same
 * list, so it is the shared state that ties the steps together.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.UploadDataSource;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.model.wrapper.request.CaseUploadBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.AttachmentResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadResponse;
import com.belnelia.docstudioforpatient.ui.adapter.AttachmentImageListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.ImageUtil;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lifecycle overrides at the end only report to the tracing agent; the screen logic is in
 * initView, initData, onClick and the request callbacks.
 */
@NBSInstrumented
public class UploadCaseImageActivity extends BaseActivity implements TraceFieldInterface {
    private Button buttonImage;
    private Button buttonUpload;
    private EditText editRemark;
    private ListView listCase;
    private CustomProgressDialog progressDialog = null;
    private AttachmentImageListAdapter adapter;
    /**
     * Form id from the intent; it is used for the attachment fetch, every single-image upload and
     * the final case upload.
     */
    private String eventId;
    /**
     * Local path of the most recently picked image, as returned by ImageUtil.getImgFile.
     */
    private String path;
    private String aActionStatus; //上传权限
    /**
     * Replaced by the server's list when the fetch succeeds and appended to after each successful
     * image upload; the adapter shows it and uploadImage sends it.
     */
    private List<Attachment> attachmentList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_case_image);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("病历上传");

        buttonImage = (Button) getViewById(R.id.button_image);
        buttonImage.setOnClickListener(this);
        buttonUpload = (Button) getViewById(R.id.button_upload);
        buttonUpload.setOnClickListener(this);
        editRemark = (EditText) getViewById(R.id.edit_remark);
        listCase = (ListView) getViewById(R.id.list_case);

        listCase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Intent intent = new Intent(UploadCaseImageActivity.this, ShowImageActivity.class);
                // The viewer shows the picture at the tapped attachment's address.
                intent.putExtra("url", attachmentList.get(position).getFilePath());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

    }

    @Override
    protected void initData() {
        // One dialog serves both upload requests; every callback path of both requests calls
        // stopProgressDialog after createDialog.
        progressDialog = new CustomProgressDialog(UploadCaseImageActivity.this);
        attachmentList = new ArrayList<>();

        getparams();
        // Needs the aActionStatus extra, since getStringExtra returns null when it is absent. Only
        // "1" shows the pick, upload and remark controls; any other value leaves the screen
        // view-only.
        if (aActionStatus.equals("1")){
            buttonImage.setVisibility(View.VISIBLE);
            buttonUpload.setVisibility(View.VISIBLE);
            editRemark.setVisibility(View.VISIBLE);
        }else {
            buttonImage.setVisibility(View.GONE);
            buttonUpload.setVisibility(View.GONE);
            editRemark.setVisibility(View.GONE);
        }

        attachmentList = new ArrayList<>();
        // Asynchronous; the list stays empty until the response arrives.
        getAttachmentFile(eventId);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_image:
                // The picked or captured image is delivered back through onActivityResult.
                ImageUtil.selectImg(UploadCaseImageActivity.this);
                break;
            case R.id.button_upload:
                String remark = editRemark.getText().toString();
                // A remark is required. When StringUtil.isEmpty reports it empty, a toast is shown
                // and no request is sent.
                if (StringUtil.isEmpty(remark)){
                    ToastUtil.getNormalToast(UploadCaseImageActivity.this, "备注不能为空");
                    break;
                }

                // Sends the current attachmentList, which holds the fetched attachments plus any
                // images uploaded on this screen.
                uploadImage(eventId, remark, attachmentList);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 上传病历
     * @param eventId 表单Id
     * @param remark 备注
     * @param filePathList 上传的附件列表
     */
    private void uploadImage(String eventId, String remark, List<Attachment> filePathList) {

        CaseUploadBody caseUploadBody = new CaseUploadBody(eventId, remark, filePathList);

        progressDialog.createDialog(UploadCaseImageActivity.this);

        UploadDataSource uploadDataSource = new UploadDataSource();

        // Retrofit runs the request in the background and delivers the callbacks on the main
        // thread, so the views and toasts can be touched there.
        Call<StringResponse> response = uploadDataSource.caseUpload(caseUploadBody);
        response.enqueue(new Callback<StringResponse>() {
            @Override
            public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                LogUtils.i("success");
                // A null body, for example from a non-2xx response, shows no message and only
                // dismisses the dialog.
                if (response.body() != null){
                    if (response.body().IsSuccess){
                        ToastUtil.getNormalToast(UploadCaseImageActivity.this, "上传病历成功");
                        // Success closes the screen. On failure the screen stays open so the user
                        // can retry with the same list.
                        finish();
                    }else {
                        ToastUtil.getNormalToast(UploadCaseImageActivity.this, response.body().ErrorMsg);
                    }
                }

                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<StringResponse> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(UploadCaseImageActivity.this, R.string.request_fail);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param eventId 表单Id
     * @param body 图片文件
     */
    private void uploadFile(String eventId, MultipartBody.Part body) {

        progressDialog.createDialog(UploadCaseImageActivity.this);

        UploadDataSource uploadDataSource = new UploadDataSource();
        // Besides the image part, the upload sends three plain-text parts: a fixed source tag, a
        // fixed module name and the form id.
        RequestBody requestFrom = RequestBody.create(MediaType.parse("text/plain"), "UserUpload");
        RequestBody modelName = RequestBody.create(MediaType.parse("text/plain"), "用户上传");
        RequestBody requestId = RequestBody.create(MediaType.parse("text/plain"), eventId);
        Call<UploadResponse> call = uploadDataSource.upload(requestFrom, modelName, requestId, body);
        call.enqueue(new Callback<UploadResponse>() {
            @Override
            public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                LogUtils.i("success");
                if (response.body() != null){
                    if (response.body().IsSuccess){
                        Attachment attachment = new Attachment();
                        // Only the first entry of Data is used, so a successful response must
                        // carry at least one entry. The creation time is taken locally from
                        // TimeUtil instead of from the response.
                        attachment.setFileName(response.body().Data.get(0).getFileName());
                        attachment.setFilePath(response.body().Data.get(0).getFilePath());
                        attachment.setCreatTime(TimeUtil.getTime());
                        attachment.setCreatBy(response.body().Data.get(0).getCreatBy());
                        attachment.setModifyTime(response.body().Data.get(0).getModifyTime());
                        attachment.setModifyBy(response.body().Data.get(0).getModifyBy());
                        attachment.setRemark(response.body().Data.get(0).getRemark());
                        attachment.setFormId(response.body().Data.get(0).getFormId());
                        attachment.setModelName(response.body().Data.get(0).getModelName());
                        attachment.setModelCode(response.body().Data.get(0).getModelCode());

                        attachmentList.add(attachment);

                        // A new adapter is built over the same list after each upload, so the
                        // added image appears at the end of the list.
                        adapter = new AttachmentImageListAdapter(UploadCaseImageActivity.this, attachmentList);
                        listCase.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        ToastUtil.getNormalToast(UploadCaseImageActivity.this, "上传图片成功");

                    }else {
                        ToastUtil.getNormalToast(UploadCaseImageActivity.this, response.body().ErrorMsg);
                    }
                }

                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<UploadResponse> call, Throwable t) {
                LogUtils.i("onFailure" + t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(UploadCaseImageActivity.this, R.string.request_fail);
            }
        });
    }

    /**
     * 获取附件列表
     *
     * @param eventId 表单Id
     */
    private void getAttachmentFile(final String eventId) {
        AppointmentDataSource appointmentDataSource = new AppointmentDataSource();
        Call<AttachmentResponse> call = appointmentDataSource.getAttachmentFile(eventId, 0);
        // Only the success path is overridden here; anything else is handled by ResponseCallBack.
        call.enqueue(new ResponseCallBack<AttachmentResponse>(UploadCaseImageActivity.this) {
            @Override
            public void onSuccess(Response<AttachmentResponse> response) {
                // The server's list becomes the shared list, so later image uploads append to it
                // and the case upload sends it.
                attachmentList = response.body().Data;
                adapter = new AttachmentImageListAdapter(UploadCaseImageActivity.this, attachmentList);
                listCase.setAdapter(adapter);
            }
        });
    }

    /**
     * 获取上级传来的参数
     */
    private void getparams() {
        Intent intent = getIntent();
        eventId = intent.getStringExtra("eventId");
        aActionStatus = intent.getStringExtra("aActionStatus"); //上传权限
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or camera run does nothing.
        if (RESULT_OK == resultCode) {
            // getImgFile turns the request code and result data into a local file path; an empty
            // path skips the upload.
            path = ImageUtil.getImgFile(requestCode, data, UploadCaseImageActivity.this);
            if (!StringUtil.isEmpty(path)) {
                File file = new File(path);
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("image", file.getName(), requestFile);
                uploadFile(eventId, body);
            }
        }
    }

    /**
     * onCreate starts tracing after super runs. The other overrides report to the tracing agent
     * before calling super.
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
