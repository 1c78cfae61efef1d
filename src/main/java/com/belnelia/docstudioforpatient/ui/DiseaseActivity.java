/*
 * Lets the user search a paged disease list and pick one as the chief complaint, then saves that
 * choice to the server and returns its name to the caller. Every query goes through
 * getDiseaseInfo, which is started by initData, a search, a pull-down refresh or a load-more. Its
 * callback either replaces the list (mode "0") or appends to it (mode "1"). The shared pageIndex
 * and keyword fields carry the paging state between these entry points, and a row tap calls
 * setDisease, which on success puts the name in the result intent and finishes.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.http.rest.UserDataSource;
import com.belnelia.docstudioforpatient.model.entities.Disease;
import com.belnelia.docstudioforpatient.model.wrapper.response.DiseaseResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.adapter.DiseaseListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.SearchEditText;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.belnelia.docstudioforpatient.utils.LogUtils;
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
 * 选择主诉疾病的Activity
 */
@NBSInstrumented
public class DiseaseActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,XListView.IXListViewListener, TraceFieldInterface{
    private SearchEditText editSearch;//搜索框
    private XListView listDisease;//疾病列表
    private SwipeRefreshLayout swipeLayout;
    private CustomProgressDialog progressDialog = null;
    private DiseaseListAdapter adapter;
    /**
     * Holds the rows currently shown; a mode "0" reply replaces it with a fresh list, a mode "1"
     * reply appends to it, and row taps index into it.
     */
    private List<Disease> diseaseList;
    /**
     * One-based page number; it is rolled back after a failed load-more.
     */
    private int pageIndex = 1;//页码
    /**
     * Only 0 and 1 are used: 0 before the first query and 1 after it, so only the first query
     * opens the progress dialog.
     */
    private int falg =0;//是否显示进度条
    /**
     * Kept so refresh and load-more repeat the last submitted search; it stays empty until a
     * search is sent.
     */
    private String keyword = "";//关键字
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_disease);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("主诉疾病");

        editSearch = (SearchEditText) getViewById(R.id.edit_search);
        listDisease = (XListView) getViewById(R.id.list_disease);
        // Load-more starts off and is turned on only once a response brings a full page of 10
        // rows.
        listDisease.setPullLoadEnable(false);
        listDisease.setXListViewListener(this);
        swipeLayout = (SwipeRefreshLayout) getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);
        listDisease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Trace enter and exit calls bracket the tap handler.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Passes the tapped row's name and code; position is passed on too, so the success
                // callback can read the name again.
                setDisease(diseaseList.get(position).getName(),
                        diseaseList.get(position).getCode(),position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts on either the IME send action or a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // the soft keyboard's send action may come without a key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        keyword = editSearch.getText().toString();
                        // A new search restarts at page 1 in mode "0", so its results replace the
                        // old list instead of being appended.
                        pageIndex = 1;
                        getDiseaseInfo(pageIndex, "0",keyword);
                    }
                    // Returning true consumes both the down and up events of Enter, while only the
                    // down event runs the search, which gives one query per press.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Created before the first query because getDiseaseInfo calls createDialog on it.
        progressDialog = new CustomProgressDialog(this);
        diseaseList = new ArrayList<Disease>();
        // First load: page 1, empty keyword, replace mode.
        getDiseaseInfo(pageIndex, "0", keyword);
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

    @Override
    public void onRefresh() {
        // Pull-down refresh reloads page 1 of the current keyword and replaces the list.
        pageIndex = 1;
        getDiseaseInfo(pageIndex, "0", keyword);
    }

    @Override
    public void onLoadMore() {
        // The page number is bumped before the request and rolled back if the load-more fails,
        // so the next attempt asks for the same page again.
        pageIndex++;
        // Mode "1" makes the callback append rows instead of replacing them.
        getDiseaseInfo(pageIndex, "1", keyword);
    }

    /**
     * 查询疾病信息
     * @param pageIndex
     * @param loadMode
     */
    private void getDiseaseInfo(final int pageIndex, final String loadMode, String keyword){
        if (falg==0){
            progressDialog.createDialog(this);
            falg = 1;
        }
        UserDataSource dataSource = new UserDataSource();
        // Page size is fixed at 10, the same threshold the callback uses to judge whether more
        // pages may exist. For example, 10 rows enable load-more, while 7 rows on a later page
        // mark the end.
        dataSource.getDiseaseInfo(pageIndex, 10, keyword).enqueue(new Callback<DiseaseResponse>() {
            @Override
            public void onResponse(Call<DiseaseResponse> call, Response<DiseaseResponse> response) {
                LogUtils.i("success");
                if (response.body()!=null){
                    if (response.body().IsSuccess){
                        if(response.body().Data.size() >= 10){
                            listDisease.setPullLoadEnable(true);
                        }
                        // Mode "0" builds a new adapter on the new list, so diseaseList and the
                        // adapter share the object that row taps read from.
                        if(loadMode.equals("0")){
                            diseaseList = response.body().Data;
                            adapter = new DiseaseListAdapter(DiseaseActivity.this, diseaseList);
                            listDisease.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }else if(loadMode.equals("1")){
                            diseaseList.addAll(response.body().Data);
                            adapter.notifyDataSetChanged();
                            listDisease.stopLoadMore();
                            // A short page, e.g. 4 rows on page 3, is treated as the last one and
                            // the footer text changes.
                            if (response.body().Data.size() < 10) {
                                listDisease.setFooterText();
                            }
                        }
                    }else{
                        ToastUtil.getNormalToast(DiseaseActivity.this,"设置失败");
                    }
                }
                // Server-side load-more failures (a null body or IsSuccess false) undo the page
                // bump the same way network failures do in onFailure.
                if (loadMode.equals("1") && (response.body() == null || !response.body().IsSuccess)) {
                    // Uses the captured request page, not the field. A failed request for page 3
                    // therefore leaves the field at 2.
                    DiseaseActivity.this.pageIndex = pageIndex - 1;
                    listDisease.stopLoadMore();
                }
                // Runs on every response path, including a null body, so the refresh spinner and
                // dialog are cleared after any reply.
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<DiseaseResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                if (loadMode.equals("1")) {
                    // A network failure on load-more also rolls the page back and ends the
                    // footer's loading state. Refresh and first-page failures only stop the
                    // indicators and show a toast.
                    DiseaseActivity.this.pageIndex = pageIndex - 1;
                    listDisease.stopLoadMore();
                }
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(DiseaseActivity.this,R.string.request_fail);
            }
        });
    }

    /**
     * 设置主诉疾病
     * @param disease_Info : 疾病名称
     * @param code:疾病编码
     */
    private void setDisease(String disease_Info, String code, final int position){
        // Unlike queries, saving shows the dialog on every call; both callbacks close it.
        progressDialog.createDialog(this);
        PersonalDataSource dataSource = new PersonalDataSource();
        dataSource.setDisease(disease_Info, code).enqueue(new Callback<StringResponse>() {
            @Override
            public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                LogUtils.i("success");
                if (response.body()!=null){
                    if (response.body().IsSuccess){
                        Intent intent = new Intent();
                        // The result carries only the name, read back from diseaseList at the
                        // tapped position under the key "disease". A null body or IsSuccess false
                        // leaves the activity open.
                        intent.putExtra("disease", diseaseList.get(position).getName());
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        ToastUtil.getNormalToast(DiseaseActivity.this,"设置失败");
                    }
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<StringResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(DiseaseActivity.this,R.string.request_fail);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts after super.onCreate. The other lifecycle hooks below report to the
        // tracing library before calling super.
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
