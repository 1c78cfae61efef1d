/*
 * Lists the image attachments of one form and opens a tapped image in ShowBigImageActivity.
 * initData reads the "formId" and "from" extras and requests the attachments, using type 2 when
 * opened from MyArchivesActivity and 0 otherwise. No request is made for an empty formId. The
 * success callback replaces attachmentList and attaches a new adapter, and the item listener reads
 * that same list to pass the image path and upload id on.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.model.wrapper.response.AttachmentResponse;
import com.belnelia.docstudioforpatient.ui.adapter.AttachmentImageListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 附件图片
 *
 * @field buttonLeft
 * @field listAttachmentImage
 * @field adapter
 * @field formId
 * @field from
 * @field attachmentList
 */
@NBSInstrumented
public class LookAttachMentImageActivity extends BaseActivity implements TraceFieldInterface {

    private ListView listAttachmentImage;
    private AttachmentImageListAdapter adapter;
    private String formId;
    private String from;
    /**
     * Indexed by list position in the click handler, so it must hold exactly the items the adapter
     * shows.
     */
    private List<Attachment> attachmentList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_look_attachment_image);

        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("文件");
        listAttachmentImage = (ListView) getViewById(R.id.list_attachment_image);
        listAttachmentImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Intent intent = new Intent(LookAttachMentImageActivity.this, ShowBigImageActivity.class);
                // The file path and upload id travel as the "url" and "recordId" extras.
                intent.putExtra("url", attachmentList.get(position).getFilePath());
                intent.putExtra("recordId", attachmentList.get(position).getFileUploadid());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts empty so the list is never null before a response arrives.
        attachmentList = new ArrayList<>();
        Intent intent = getIntent();
        formId = intent.getStringExtra("formId");
        from = intent.getStringExtra("from");
        // An empty id skips loading and leaves the list blank; when formId is present, "from" must
        // be too, since equals is called on it.
        if (!StringUtil.isEmpty(formId)) {
            // Type 2 is sent only when the caller is the archives screen; every other caller gets
            // 0.
            if (from.equals("MyArchivesActivity")) {
                getAttachmentFile(formId, 2);
            } else {
                getAttachmentFile(formId, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void getAttachmentFile(String formId, int type) {
        // formId and the type together select which attachments the server returns.
        Call<AttachmentResponse> call = new AppointmentDataSource().getAttachmentFile(formId, type);
        call.enqueue(new ResponseCallBack<AttachmentResponse>(this) {
            @Override
            public void onSuccess(Response<AttachmentResponse> response) {
                // Replaces rather than appends, so the list shows exactly the latest response.
                attachmentList = response.body().Data;
                adapter = new AttachmentImageListAdapter(LookAttachMentImageActivity.this, attachmentList);
                listAttachmentImage.setAdapter(adapter);
            }
        });
    }

    /**
     * These lifecycle overrides only report each event to the trace engine around the call to the
     * base method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
