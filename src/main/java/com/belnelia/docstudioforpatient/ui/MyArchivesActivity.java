/*
 * Shows the user's record archive as a paged list filtered by record type and date range, next to
 * a web chart tab, and opens a detail screen for the tapped record. initView wires the views and
 * listeners, and initData loads the cached user, sets the default start and end dates and sends
 * the first request. Every list load goes through getArchviesInfo, which reads the shared fields
 * type, pageIndex, startTime, endTime and checkStatus and hands results to handerData. handerData
 * replaces the list in mode "0" and appends to it in mode "1". The spinner, date pickers,
 * pull-to-refresh, load-more and a successful child result each set pageIndex before calling it.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.http.rest.UserInfoDataSource;
import com.belnelia.docstudioforpatient.model.entities.Archives;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.response.ArchivesResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.AttachmentResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.FollowQuestionAnwerResponse;
import com.belnelia.docstudioforpatient.ui.adapter.MyArchivesListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.DashedLine;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Besides the click and refresh listeners, the activity implements the tracing interface, and its
 * lifecycle overrides at the end report to the tracing engine.
 */
@NBSInstrumented
public class MyArchivesActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, TraceFieldInterface {
    /**
     * Shown instead of the list when a refresh returns no records.
     */
    private LinearLayout lLEmpty;
    /**
     * Holds the archive list and its filters; it swaps visibility with webView when the radio tab
     * changes.
     */
    private LinearLayout llArchives;
    private TextView tvDiseaseType, tvEndTime, tvStartTime;
    private Spinner spinner;
    private XListView lvArchives;
    private RadioGroup rgArchives;
    private SwipeRefreshLayout swipeLayout;
    /**
     * The index in this array is the spinner position, and the type sent to the server is that
     * index minus one. The first entry therefore maps to -1, the same value as the default type,
     * and the second maps to record type 0.
     */
    private static final String types[] = new String[]{"全部", "症状反馈", "病历资料",
            "诊疗建议", "随访问卷", "病情自述", "检查检验告警", "随访告警", "医生日志", "病情说明"};
    private MyArchivesListAdapter adapter;
    private DashedLine mLine;
    private CustomProgressDialog progressDialog = null;
    private WebView webView;
    /**
     * One-based page number for pages of 10 records. It is reset to 1 before every fresh load,
     * raised before a load-more and lowered again if that load-more fails.
     */
    private int pageIndex = 1;
    private String startTime, endTime;
    /**
     * Holds the rows in the same order as the adapter, so the item click handler can look up the
     * tapped record by its position.
     */
    private List<Archives> archivesList;
    private ACache mCache;
    private UserInfo userInfo;
    /**
     * Stays 0 until the first list request creates the progress dialog and is then set to 1, so
     * later list requests do not create the dialog again.
     */
    private int falg = 0;
    /**
     * Record-type filter sent with every list request; it changes only through the spinner.
     */
    private int type = -1;
    /**
     * Sent as the check status with every list request; the shown code only ever sets it to 0.
     */
    private int checkStatus = 0;

    @Override
    public void _nbs_setTrace(NBSTraceUnit nbsTraceUnit) {
        // tracing is started in onCreate
    }

    /**
     * Gets every view that later code uses and attaches its listeners. The title texts are set
     * here because the layout may share the header buttons with other screens.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_archives);
        buttonLeft = (Button) getViewById(R.id.button_left);
        RadioButton arvhivesRb = (RadioButton) getViewById(R.id.rb_arvhives);
        Button rightBt = (Button) getViewById(R.id.button_right);
        checkStatus = 0;
        buttonLeft.setText("病历管理");
        arvhivesRb.setText("病历档案");
        rightBt.setVisibility(View.VISIBLE);
        rightBt.setText("添加病历");
        rightBt.setOnClickListener(this);
        TextView tvNotice = (TextView) getViewById(R.id.tv_notice);
        String notice = getResources().getString(R.string.notice);
        tvNotice.setText(notice);
        lLEmpty = (LinearLayout) getViewById(R.id.ll_empty);
        tvDiseaseType = (TextView) getViewById(R.id.tv_disease_type);
        spinner = (Spinner) getViewById(R.id.spinner);
        tvStartTime = (TextView) getViewById(R.id.tv_start_time);
        tvStartTime.setOnClickListener(this);
        tvEndTime = (TextView) getViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(this);
        lvArchives = (XListView) getViewById(R.id.lv_archives);
        // Load-more stays off until handerData receives a full page of 10 records.
        lvArchives.setPullLoadEnable(false);
        lvArchives.setXListViewListener(this);
        swipeLayout = (SwipeRefreshLayout) getViewById(R.id.swipe_layout);
        rgArchives = (RadioGroup) getViewById(R.id.rg_archives);
        rgArchives.setOnCheckedChangeListener(this);
        llArchives = (LinearLayout) getViewById(R.id.ll_archvies);
        webView = (WebView) getViewById(R.id.webwiew);

        // 设置下拉刷新界面颜色
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        // 设置下拉监听器
        swipeLayout.setOnRefreshListener(this);

        // A new selection restarts paging at page 1 and reloads with the chosen type. Android
        // normally reports the initial position 0 once the spinner is laid out, which also
        // triggers a load with type -1.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
                // The selected item view is restyled here each time, because the dropdown layout
                // only styles the list items.
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.black_text));
                tv.setTextSize(14.0f);
                tv.setGravity(Gravity.CENTER);
                pageIndex = 1;
                // Worked example: position 3 gives type 2, and position 0 gives -1.
                type = position - 1;
                getArchviesInfo(type, pageIndex, "0", startTime, endTime);
                NBSEventTraceEngine.onItemSelectedExit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Picks the destination screen from the record's own type, not from the spinner filter.
        // Each branch passes the record ID under the key that its target screen expects.
        lvArchives.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                NBSEventTraceEngine.onItemClickEnter(view, pos, this);
                // Record type 2 has no branch, so tapping such a row opens nothing. Type 1 and
                // type 3 first fetch data and then open their screen from the response.
                switch (archivesList.get(pos).getRecordType()) {
                    case 0:// 症状反馈
                        Intent intent = new Intent(MyArchivesActivity.this,
                                CheckSymptomFeekbackActivity.class);
                        intent.putExtra("symptomId", archivesList.get(pos)
                                .getRecordID());
                        startActivity(intent);
                        break;

                    case 1:// 病历资料
                        getAttachmentFile(archivesList.get(pos)
                                .getRecordID(), archivesList.get(pos).getCheckStatus());
                        break;

                    case 3:// 随访问卷
                        getFollowResult(archivesList.get(pos)
                                .getRecordID());
                        break;

                    case 4:// 病情自述
                        // This branch sends the record description, not the record ID, as
                        // conditionId.
                        startActivity(new Intent(MyArchivesActivity.this, ConditionProActivity.class)
                                .putExtra("orderCode", archivesList.get(pos).getRecordID())
                                .putExtra("conditionId", archivesList.get(pos).getRecordDescription())
                        );
                        break;

                    case 5: // 检查检验告警
                        // The empty eventId marks an alarm opened from the archive, with only the
                        // alarm ID known.
                        startActivity(new Intent(MyArchivesActivity.this, AlarmActivity.class)
                                .putExtra("eventId", "")
                                .putExtra("alarmId", archivesList.get(pos).getRecordID())
                        );
                        break;
                    case 6:// 随访告警
                        startActivity(new Intent(MyArchivesActivity.this, FollowAlarmActivity.class)
                                .putExtra("resultId", archivesList.get(pos).getRecordID())
                                .putExtra("eventId", "")
                        );
                        break;
                    case 7:// 医生日志
                        startActivity(new Intent(MyArchivesActivity.this, DoctorRecordActivity.class)
                                .putExtra("recordId", archivesList.get(pos).getRecordID())
                        );
                        break;
                    case 8://病情说明
                        startActivity(new Intent(MyArchivesActivity.this, CompleteSickInfoActivity.class)
                                .putExtra("sickInfoId", archivesList.get(pos).getRecordID())
                        );
                        break;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * The order matters: progressDialog and archivesList must exist before the first
     * getArchviesInfo call, and userInfo must be loaded before the header text and setWebView use
     * it.
     */
    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        mCache = ACache.get(this);
        archivesList = new ArrayList<Archives>();
        userInfo = (UserInfo) mCache.getAsObject("userInfo");

        // This local adapter only feeds the spinner; the list adapter is the field that handerData
        // creates.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, types);

        spinner.setAdapter(adapter);
        startTime = TimeUtil.getLastYearToday();
        endTime = TimeUtil.getToday();
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        // Builds both date pickers now, so that taps on the date fields can show them.
        setTime();// 设置时间
        tvDiseaseType.setText("疾病类型 :  " + StringUtil.ChangeText(userInfo.getDiseaseName()) + "  "
                + userInfo.getCurrentStepName());
        getArchviesInfo(type, pageIndex, "0", startTime, endTime);
        setWebView();
    }

    /**
     * Pull-to-refresh always reloads page 1 in mode "0". The spinner indicator is cleared in both
     * callbacks of getArchviesInfo.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        getArchviesInfo(type, pageIndex, "0", startTime, endTime);
    }

    /**
     * The page is raised before the request. If the request fails, restoreLoadMore lowers it again
     * so the same page is asked for next time.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        getArchviesInfo(type, pageIndex, "1", startTime, endTime);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The base class gets the click first, so base header handling still runs before the cases
        // below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                this.finish();
                break;
            case R.id.tv_start_time:
                pvStartTime.show();
                break;
            case R.id.tv_end_time:
                pvEndTime.show();
                break;
            case R.id.button_right://（就医信息）添加病后资料</br>（传formId就诊表示就诊信息添加，不传就是病后添加）
                // Request code 0x0 is not checked in onActivityResult, which reacts to the result
                // code alone.
                startActivityForResult(new Intent(this, AttachmentImageActivity.class)
                        .putExtra("formId", ""), 0x0);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Any child that returns RESULT_OK, such as the add-record screen, causes the list to reload
     * from page 1 with the current filters.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                pageIndex = 1;
                getArchviesInfo(type, pageIndex, "0", startTime, endTime);
                break;

            default:
                break;
        }
    }

    /**
     * Only toggles visibility. The chart page was already loaded in setWebView, so switching tabs
     * sends no request.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_arvhives:
                llArchives.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                break;
            case R.id.rb_trend:
                llArchives.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Created in setTime and shown from onClick, so setTime must run before any date field can be
     * tapped.
     */
    TimePickerView pvStartTime, pvEndTime;

    /**
     * Both pickers allow years from 1900 to the current year and open on today's date, whatever
     * the text fields show. A confirmed pick goes to timeEvent with 0 for the start and 1 for the
     * end.
     */
    private void setTime() {
        pvStartTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        pvStartTime.setRange(1900, year);
        // 设置时间
        pvStartTime.setTime(new Date());
        // 设置是否循环滚动
        pvStartTime.setCyclic(false);
        pvStartTime.setCancelable(true);
        // 时间选择后回调
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                timeEvent(tvStartTime, 0, TimeUtil.getTime(date));
            }

        });

        pvEndTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar1 = Calendar.getInstance();
        int year1 = calendar1.get(Calendar.YEAR);
        pvEndTime.setRange(1900, year1);
        // 设置时间
        pvEndTime.setTime(new Date());
        // 设置是否循环滚动
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(true);
        // 时间选择后回调
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                timeEvent(tvEndTime, 1, TimeUtil.getTime(date));
            }
        });
    }

    /**
     * @param tv       TextView
     * @param timeType 0：开始时间 1 ：结束时间
     * @param time
     */
    void timeEvent(TextView tv, int timeType, String time) {
        // The field and its backing string are updated first, so the check below compares the new
        // value with the unchanged other bound.
        tv.setText(time);
        if (timeType == 0) {
            startTime = time;
        } else {
            endTime = time;
        }
        // Both dates are compared as "yyyy-MM-dd" values. A start later than the end is rejected
        // before any request is made; the picked field then takes the other date, shown and asked for alike.
        if (TimeUtil.getLongTime(startTime, "yyyy-MM-dd") > TimeUtil.getLongTime(endTime, "yyyy-MM-dd")) {
            ToastUtil.getNormalToast(this, "起始时间不能大于结束时间!");
            if (timeType == 0) {
                startTime = endTime;
                tv.setText(endTime);
            } else {
                endTime = startTime;
                tv.setText(startTime);
            }
            // 清空
            archivesList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // A valid range restarts paging, because earlier pages belong to the old range.
            pageIndex = 1;
            getArchviesInfo(type, pageIndex, "0", startTime, endTime);
        }
    }

    /**
     * 获取病历信息列表
     *
     * @param type       类型
     * @param pageIndex  页索引
     * @param loadMode   0:刷新 1：加载跟多
     * @param startTime  开始时间
     * @param endTime
     */
    private void getArchviesInfo(int type, int pageIndex, final String loadMode,
                                 String startTime, String endTime) {
        // Only the first call creates the dialog, but every callback still calls
        // stopProgressDialog.
        if (falg == 0) {
            progressDialog.createDialog(MyArchivesActivity.this);
            falg = 1;
        }
        UserInfoDataSource userInfoDataSource = new UserInfoDataSource();
        // The user ID comes from preferences, not from the cached userInfo, and the page size 10
        // here must match the full-page checks in handerData.
        Call<ArchivesResponse> call = userInfoDataSource.getArchviesInfo(PreferenceUtils.getString(this, "userId", ""),
                type, pageIndex, 10, startTime, endTime, checkStatus);
        call.enqueue(new retrofit2.Callback<ArchivesResponse>() {

            @Override
            public void onResponse(Call<ArchivesResponse> call, Response<ArchivesResponse> response) {
                LogUtils.i("success");
                // A null body skips both the data and the error toast. The check below then treats
                // it like a failure.
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        handerData(loadMode, response.body().Data);
                    } else {
                        ToastUtil.getNormalToast(MyArchivesActivity.this, response.body().ErrorMsg);
                    }
                }
                // Covers a null body and a server-side error alike: a failed load-more gets its
                // footer stopped and its page rolled back.
                if (response.body() == null || !response.body().IsSuccess) {
                    restoreLoadMore(loadMode);
                }
                // Runs in every response case, so both loading indicators end whatever the
                // outcome.
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<ArchivesResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                restoreLoadMore(loadMode);
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
                ToastUtil.getNormalToast(MyArchivesActivity.this, "请求失败,请重新请求");
            }
        });
    }

    /**
     * Only load-more mode has anything to undo. Example: loading page 3 fails, pageIndex returns
     * to 2, and the next load-more asks for page 3 again. It never goes below 1.
     */
    private void restoreLoadMore(String loadMode) {
        if ("1".equals(loadMode)) {
            lvArchives.stopLoadMore();
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * 获取到网络数据处理
     *
     * @param loadMode
     * @param data
     */
    private void handerData(String loadMode, List<Archives> data) {
        // An empty load-more result leaves the current rows visible, and only an empty refresh
        // shows the empty view.
        if (data.size() > 0) {
            lvArchives.setVisibility(View.VISIBLE);
            lLEmpty.setVisibility(View.GONE);
        } else if (loadMode.equals("0")) {
            lLEmpty.setVisibility(View.VISIBLE);
            lvArchives.setVisibility(View.GONE);
        }
        // A full page of 10 suggests there may be more records, so load-more is turned on. The
        // mode branches below turn it off again for short pages.
        if (data.size() >= 10) {
            lvArchives.setPullLoadEnable(true);
        }
        if (loadMode.equals("0")) {
            // A refresh replaces both the list reference and the adapter, so rows from the earlier
            // filter are dropped. The same list object is given to the adapter and kept in
            // archivesList.
            archivesList = data;
            adapter = new MyArchivesListAdapter(this,
                    data);
            lvArchives.setAdapter(adapter);
            adapter.setRecordType();
            adapter.notifyDataSetChanged();
            if (data.size() < 10) {
                lvArchives.setPullLoadEnable(false);
            }
        } else if (loadMode.equals("1")) {
            // Appends to archivesList and then notifies the adapter. This assumes a refresh has
            // already created adapter.
            archivesList.addAll(data);
            adapter.notifyDataSetChanged();
            lvArchives.stopLoadMore();
            // Worked example: a load-more returning 0 records turns paging off and shows the
            // no-more-data toast, while 4 records are appended and turn it off silently.
            if (data.size() == 0) {
                lvArchives.setPullLoadEnable(false);
                ToastUtil.getToast(this, R.string.request_no_more_data);
            } else if (data.size() < 10) {
                lvArchives.setPullLoadEnable(false);
            }
        }
    }

    /**
     * 获取随访问卷答案列表
     *
     * @param resultId 结果ID
     */
    private void getFollowResult(final String resultId) {
        progressDialog.createDialog(MyArchivesActivity.this);
        PersonalDataSource personalDataSource = new PersonalDataSource();
        Call<FollowQuestionAnwerResponse> call = personalDataSource
                .getFollowResult(resultId);
        call.enqueue(new retrofit2.Callback<FollowQuestionAnwerResponse>() {
            @Override
            public void onResponse(Call<FollowQuestionAnwerResponse> call,
                                   Response<FollowQuestionAnwerResponse> response) {
                LogUtils.i("success");
                // Any exception while reading the body, such as a missing body or missing Data, is
                // caught and printed, so the dialog below is still dismissed.
                try {
                    if (response.body().IsSuccess) {

                        Intent intent = new Intent(MyArchivesActivity.this,
                                FollowResultActivity.class);
                        intent.putExtra("score", response.body().Data.getTestScore());
                        intent.putExtra("followName", response.body().Data
                                .getTestPaperName());
                        intent.putExtra("message", response.body().Data
                                .getTestResult());
                        intent.putExtra("resultId", resultId);
                        startActivity(intent);
                    } else {
                        ToastUtil.getNormalToast(MyArchivesActivity.this, response.body().ErrorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<FollowQuestionAnwerResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(MyArchivesActivity.this, R.string.request_fail);
            }
        });
    }

    /**
     * JavaScript is enabled because the chart page is built from script. The cache mode serves a
     * cached copy when one exists and uses the network only otherwise.
     */
    private void setWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        //支持屏幕缩放
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        // 启用内置缩放装置
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);// 不显示自带的缩放按钮
        settings.setTextSize(WebSettings.TextSize.LARGER);// 设置字体大小
        // The page address is the preference base URL plus the chart path and the cached user's
        // ID. With no stored base URL, the string starts directly with the path.
        webView.loadUrl(PreferenceUtils.getString(this, "baseUrl", "") + "/ExamineChart.html?userId="
                + userInfo.getUserId());
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed from the chart loads in this same WebView, and returning
                // true stops the system from handling it elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // 页面加载停止的时候
            }

            // 加载https是的异常
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abort the load when the certificate is not valid,
                // so such a page never shows.
                handler.cancel();// 拒绝无效证书
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 通知主应用程序错误
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 页面开始加载时的事件
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            // The client is attached through the tracing helper, which sets it on the WebView.
            NBSWebLoadInstrument.setWebViewClient((WebView) webView, webViewClient);
        }
    }

    /**
     * 获取附件列表
     *
     * @param formId
     * @param type
     */
    private void getAttachmentFile(String formId, int type) {
        AppointmentDataSource appointmentDataSource = new AppointmentDataSource();
        // No progress dialog is shown here. Errors are left to ResponseCallBack, and onSuccess
        // only opens the image pager.
        appointmentDataSource.getAttachmentFile(formId, type).enqueue(new ResponseCallBack<AttachmentResponse>(MyArchivesActivity.this) {
            @Override
            public void onSuccess(Response<AttachmentResponse> response) {
                startActivity(new Intent(MyArchivesActivity.this, ImagePagerActivity.class)
                        .putExtra("attachmentList", (Serializable) response.body().Data));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after the base class has created the activity.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The event is reported before the base call.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The tracing monitor is told before the base class handles the start.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        // The stop is recorded before the base class handles it, matching the order in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
