/*
 * Shows the current user's uploaded attachments in a list that is fetched once from the server.
 * initView inflates the layout and labels the back button. It also attaches an item-click handler
 * that only reports to the tracing engine. initData creates the progress dialog and an empty list,
 * then starts getAttachmentMent. On a successful response, that request replaces attachmentList
 * with the server's Data and sets a new adapter on the ListView. initView has to run before
 * initData, because the callback writes to listMyAttachment.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.model.wrapper.response.AttachmentResponse;
import com.belnelia.docstudioforpatient.ui.adapter.MyAttachmentListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: MyAttachmentActivity
 * @Description:已上传附件
 */
@NBSInstrumented
public class MyAttachmentActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Created in initData before the request starts, because both callbacks of getAttachmentMent
     * call stopProgressDialog on it.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Starts empty in initData. A successful response replaces it outright, with nothing appended,
     * and the adapter is built on this same list.
     */
    private List<Attachment> attachmentList;
    private ListView listMyAttachment;
    /**
     * A new adapter is built on every successful response; the old one is not updated in place.
     */
    private MyAttachmentListAdapter adapter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_attachment);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("已上传附件");
        listMyAttachment = (ListView)getViewById(R.id.list_my_attachment);
        // Item taps only enter and leave the tracing engine; tapping an attachment opens nothing.
        listMyAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        attachmentList = new ArrayList<>();
        getAttachmentMent();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        // Runs after super.onClick. Only button_left is handled here, and it closes the screen;
        // any other id does nothing more in this method.
        switch (v.getId()){
            case R.id.button_left:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取已上传附件
     */
    private void getAttachmentMent(){
        progressDialog.createDialog(this);
        // The user id comes from preferences with an empty default. The callback runs
        // asynchronously, after initData has returned.
        new AppointmentDataSource().getAttachment(PreferenceUtils.getString(this,"userId","")).enqueue(new Callback<AttachmentResponse>() {
            @Override
            public void onResponse(Call<AttachmentResponse> call, Response<AttachmentResponse> response) {
                LogUtils.i("success");
                // A null body, as Retrofit gives for a non-2xx response, leaves the list as it was
                // and shows no message; the dialog is still closed below.
                if(response.body() != null){
                    // IsSuccess true installs the server's list. IsSuccess false shows the
                    // server's ErrorMsg as a toast instead.
                    if(response.body().IsSuccess){
                        attachmentList = response.body().Data;
                        adapter = new MyAttachmentListAdapter(MyAttachmentActivity.this,attachmentList);
                        listMyAttachment.setAdapter(adapter);
                    }else {
                        ToastUtil.getNormalToast(MyAttachmentActivity.this,response.body().ErrorMsg);
                    }
                }
                // Reached on every onResponse path, so the dialog closes whether the body was
                // null, a failure or a success.
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<AttachmentResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                // Network or conversion errors land here. The dialog is closed, a generic failure
                // toast is shown, and attachmentList keeps its previous content.
                progressDialog.stopProgressDialog();
                ToastUtil.getNormalToast(MyAttachmentActivity.this,"请求失败");
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing for this screen is started after the base onCreate has returned.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // onPostCreate and onPostResume each report the class name to the tracing engine before
        // calling the base method.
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
        // onStart and onStop report the class name to the application state monitor before the
        // base method runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
