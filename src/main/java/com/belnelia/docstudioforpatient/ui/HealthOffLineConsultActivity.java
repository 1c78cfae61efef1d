/*
 * Lets the user send a text question and lists earlier questions. initData creates the shared
 * progress dialog and loads history page "1" with 10 items per page. Tapping send builds an
 * OffLineQuestion from the edit text and posts it, unless the text is empty. Both requests go
 * through AppointmentDataSource with Retrofit's enqueue. Their Callback methods show a toast for
 * errors and stop the progress dialog on every outcome. The dialog must exist before either
 * request starts. The lifecycle overrides report to NBS tracing around the superclass calls.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.OffLineInfo;
import com.belnelia.docstudioforpatient.model.entities.OffLineQuestion;
import com.belnelia.docstudioforpatient.model.wrapper.request.OffLineQuestionBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.OffLineHistoryQuestionResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.OffLineQuestionResponse;
import com.belnelia.docstudioforpatient.ui.adapter.HealthOffLineConsultListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class HealthOffLineConsultActivity extends BaseActivity implements TraceFieldInterface {
    private EditText editContent;
    private Button buttonSend;
    private ListView listHistory;
    /**
     * Each successful history load replaces this adapter instead of updating it.
     */
    private HealthOffLineConsultListAdapter adapter;
    private List<OffLineInfo> offLineInfoList;
    /**
     * Created in initData. Each request opens it when it starts and stops it in every callback
     * path.
     */
    private  CustomProgressDialog progressDialog = null;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_offline_consult);

        // buttonLeft is a field inherited from BaseActivity. It is assigned here so that its text
        // can be set to the screen title.
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("离线咨询");
        editContent = (EditText) getViewById(R.id.edit_content);
        buttonSend = (Button) getViewById(R.id.button_send);
        // The activity itself handles the click, and onClick dispatches on the view id.
        buttonSend.setOnClickListener(this);
        listHistory = (ListView) getViewById(R.id.list_history);


    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        // The page index is passed as a string, and only the first page is requested in this
        // class.
        historyQuestion("1");

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);

        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_send:
                // The question object is built before the empty check, but it is sent only when
                // the content is non-empty.
                String content = editContent.getText().toString();
                OffLineQuestion offLineQuestion = new OffLineQuestion();
                offLineQuestion.setQuestion(content);
                offLineQuestion.setObjectType("医生");
                // The recipient type and id are constants here; they are not taken from user
                // input.
                offLineQuestion.setObjectUserID("B3C87E3B-8B98-412D-844F-FDEB31D34A8E");

                // Empty input shows a prompt toast and sends no request.
                if (StringUtil.isEmpty(content)){
                    ToastUtil.getNormalToast(this,"请输入要咨询的问题");
                }else{

                    sendQuestion(offLineQuestion);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void sendQuestion(final OffLineQuestion offLineQuestion) {
        progressDialog.createDialog(this);
        // The request is asynchronous, so this method returns with the dialog still showing, and
        // one of the callbacks closes it later.
        new AppointmentDataSource().offLineQuestion(new OffLineQuestionBody(offLineQuestion)).enqueue(new Callback<OffLineQuestionResponse>() {
            @Override
            public void onResponse(Call<OffLineQuestionResponse> call, Response<OffLineQuestionResponse> response) {
                LogUtils.i("success:");
                // A null body, which Retrofit gives for unsuccessful HTTP responses, shows no
                // toast, but the dialog is still stopped below.
                if (response.body()!= null){
                    // IsSuccess decides between the success toast and the server's ErrorMsg text.
                    if (response.body().IsSuccess){
                        ToastUtil.getNormalToast(HealthOffLineConsultActivity.this,"发送成功");
                    }else{
                        ToastUtil.getNormalToast(HealthOffLineConsultActivity.this,response.body().ErrorMsg);
                    }
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<OffLineQuestionResponse> call, Throwable t) {
                LogUtils.i("onFailure"+t.toString());
                ToastUtil.getToast(HealthOffLineConsultActivity.this,R.string.request_fail);

                progressDialog.stopProgressDialog();
            }
        });
    }




    private void historyQuestion(String pageIndex){
        progressDialog.createDialog(this);
        // The arguments are the page index, a page size of "10" and a third string that is passed
        // empty.
        new AppointmentDataSource().offLineHistoryQuestion(pageIndex,"10","").enqueue(new Callback<OffLineHistoryQuestionResponse>() {
            @Override
            public void onResponse(Call<OffLineHistoryQuestionResponse> call, Response<OffLineHistoryQuestionResponse> response) {
                // On a null body the dialog is closed and the method returns without touching the
                // list.
                if (response.body() == null) {
                    progressDialog.stopProgressDialog();
                    return;
                }
                LogUtils.i("onResponse:"+response.body().toString());

                if (response.body().IsSuccess){
                    // Data replaces the previous list and a new adapter is set, so the list shows
                    // only the page just loaded.
                    offLineInfoList = response.body().Data;
                    adapter = new HealthOffLineConsultListAdapter(HealthOffLineConsultActivity.this,offLineInfoList);
                            listHistory.setAdapter(adapter);

                }else{
                    ToastUtil.getNormalToast(HealthOffLineConsultActivity.this,response.body().ErrorMsg);
                }

                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<OffLineHistoryQuestionResponse> call, Throwable t) {
                LogUtils.i("onFailure"+t.toString());
                ToastUtil.getToast(HealthOffLineConsultActivity.this,R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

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
