/*
 * Shows the paged chat history between the logged-in patient and one doctor, loaded with
 * AppointmentDataSource. initView builds the views and maps each ChatHistory to one of five row
 * layouts. initData reads the doctor from the intent and the patient from the cache, then requests
 * page 1; it uses views from initView, so it must run after it. A keyword search or a chosen date
 * range reloads from page 1, and pull-to-refresh fetches the next page and puts it at the top.
 * Every response goes through handData, which edits the list shared with the adapter and then
 * notifies the adapter.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.ChatHistory;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.entities.HXExt;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.response.ChatHistoryResponse;
import com.belnelia.docstudioforpatient.ui.adapter.ChatHistoryListAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.port.MultiItemTypeSupport;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.ChatHistoryDialog;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：聊天记录
 *
 */
@NBSInstrumented
public class ChatHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,TraceFieldInterface {

    private Button btnBack;
    private ImageView ivCalendar;//日历
    private ImageView ivSearch;//搜索
    private RelativeLayout rlSearch;
    private EditText etSearch;//查询记录
    private TextView tvTime;//查询时间段
    private ListView lvChatHistory;//聊天记录列表
    private SwipeRefreshLayout swipeLayout;
    /**
     * The adapter holds this same list, so handData edits it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ChatHistory> chatHistories = new ArrayList<>();
    private ChatHistoryListAdapter adapter;

    private static final int TAG_NORMAL = 0;//正常
    private static final int TAG_PULL_REFRESH = 1;//下拉刷新
    private static final int TAG_CHOOSE_TIME = 2;//选择查询时间
    /**
     * Only handData sets this to TAG_CHOOSE_TIME, once a date-range response arrives; a keyword
     * search resets it to TAG_NORMAL. onRefresh reads it to decide whether to send mStartTime and
     * mEndTime.
     */
    private int mTag;//标识
    private DoctorConsult doctorConsult;//医生信息
    private UserInfo userInfo;//本人信息
    private MultiItemTypeSupport<ChatHistory> mMultiItemTypeSupport;//多种条目布局
    /**
     * The highest page merged so far. Only a successful pull-refresh response advances it, and a
     * new search or date range resets it to 1.
     */
    private int mPageIndex = 1;//页码
    private final int PAGE_SIZE = 10;//每页显示条目数
    /**
     * Copied from the last successful response. It stays 0 until then, and onRefresh treats 0 as
     * "no more pages".
     */
    private int mPageCount;//总页数
    private String searchContent = "";//搜索内容
    private String mStartTime = "";//开始时间
    private String mEndTime = "";//结束时间
    private CustomProgressDialog progressDialog = null;//进度条
    private ChatHistoryDialog chatHistoryDialog = null;//选择查询时间段对话框

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_history);

        btnBack = (Button) getViewById(R.id.button_left);
        ivCalendar = (ImageView) getViewById(R.id.iv_calendar);
        ivCalendar.setOnClickListener(this);
        ivSearch = (ImageView) getViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        rlSearch = (RelativeLayout) getViewById(R.id.rl_search);

        etSearch = (EditText) getViewById(R.id.et_search);
        tvTime = (TextView) getViewById(R.id.tv_time);
        // An alpha of 100 out of 255 makes the date-range banner's background partly transparent.
        tvTime.getBackground().setAlpha(100);
        lvChatHistory = (ListView) getViewById(R.id.lv_chat_history);
        swipeLayout = (SwipeRefreshLayout) getViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright);
        swipeLayout.setOnRefreshListener(this);

        //多种条目布局
        mMultiItemTypeSupport = new MultiItemTypeSupport<ChatHistory>() {
            //普通文字、图片病程、添加处方、添加条件查询
            @Override
            public int getLayoutId(int position, ChatHistory item) {
                // Layout by type: 0 text, 1 image, 2 recipe, 3 condition, and anything else (type
                // 4) the empty separator row.
                int itemType = getItemViewType(position, item);
                return itemType == 0 ? R.layout.listview_chat_history_txt :
                        (itemType == 1 ? R.layout.listview_chat_history_img :
                                itemType == 2 ? R.layout.listview_chat_history_recipe :
                                        itemType == 3 ? R.layout.listview_chat_history_condition_pro :
                                                R.layout.listview_chat_history_empty);
            }

            @Override
            public int getViewTypeCount() {
                // Must equal the number of distinct values getItemViewType can return, which are 0
                // to 4.
                return 5;
            }

            @Override
            public int getItemViewType(int position, ChatHistory item) {
                // If the ext JSON fails to parse, the exception is printed and hxExt stays null,
                // so the type falls back to msgType.
                Gson gson = new Gson();
                HXExt hxExt = null;
                try {
                    hxExt = NBSGsonInstrumentation.fromJson(gson, item.getExt(), HXExt.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // Example: ext with FLAG 2016 gives 2, FLAG 315 gives 3, and any other FLAG gives
                // 0 even when msgType is "img". Without an HXExt: "text" gives 0, "img" gives 1, a
                // separated item gives 4, and anything else gives 0.
                return (hxExt != null) ? (hxExt.FLAG == 2016 ? 2 : hxExt.FLAG == 315 ? 3 : 0) :
                        (TextUtils.equals("text", item.getMsgType()) ? 0 :
                                TextUtils.equals("img", item.getMsgType()) ? 1 :
                                        item.isSeparated() ? 4 : 0);
            }
        };

        //搜索聊天记录
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // The search fires on the IME send action or the Enter key. When a key event is
                // present, only ACTION_DOWN searches, so key-up does not repeat the request. Both
                // are still consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // A new keyword search restarts at page 1 and drops any date range by
                        // passing null times and resetting mTag.
                        mPageIndex = 1;
                        mTag = TAG_NORMAL;
                        searchContent = etSearch.getText().toString();
                        tvTime.setVisibility(View.GONE);
                        getChatHistory(mPageIndex, searchContent, null, null, TAG_NORMAL);
                    }
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        chatHistoryDialog = new ChatHistoryDialog(this);

        //跳转过来时携带医生信息
        doctorConsult = (DoctorConsult) getIntent().getSerializableExtra("doctorInfo");
        // The intent must carry a DoctorConsult under "doctorInfo"; if it is missing, this call
        // throws.
        btnBack.setText(doctorConsult.getDocName());
        // The cached UserInfo must exist. Its login name goes to the adapter and to every request.
        userInfo = (UserInfo) aCache.getAsObject("userInfo");//患者本人信息

        adapter = new ChatHistoryListAdapter(this, chatHistories, mMultiItemTypeSupport, userInfo.getLoginName());//设置聊天记录适配器
        lvChatHistory.setAdapter(adapter);
        //加载聊天记录
        getChatHistory(mPageIndex, searchContent, null, null, TAG_NORMAL);
    }

    @Override
    public void onRefresh() {
        // Example: with mPageCount 3 and mPageIndex 3, asking for page 4 exceeds the count, so the
        // toast shows and the spinner stops. The same happens while mPageCount is still 0.
        if ((mPageIndex + 1) > mPageCount || mPageCount == 0) {
            ToastUtil.getNormalToast(this, "无更多历史记录");
            swipeLayout.setRefreshing(false);
        } else {
            if (mTag == TAG_CHOOSE_TIME) {
                //根据时间段查询条目
                getChatHistory(mPageIndex + 1, searchContent, mStartTime, mEndTime, TAG_PULL_REFRESH);
            } else {
                //查询条目
                getChatHistory(mPageIndex + 1, searchContent, null, null, TAG_PULL_REFRESH);
            }

        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.iv_calendar:
                // Choosing a range resets to page 1 and clears the keyword. mTag changes only once
                // the range response is handled.
                chatHistoryDialog.createDialog(this, new ChatHistoryDialog.TimeInterface() {
                    @Override
                    public void getTime(String startTime, String endTime) {
                        mPageIndex = 1;
                        searchContent = "";
                        mStartTime = startTime;
                        mEndTime = endTime;
                        tvTime.setText("查询日期: "+startTime + " - " + endTime);
                        tvTime.setVisibility(View.VISIBLE);
                        getChatHistory(mPageIndex, searchContent, startTime, endTime, TAG_CHOOSE_TIME);
                    }
                });
                break;
            case R.id.iv_search:
                // Replaces the search icon with the search bar; the search itself runs from the
                // editor action listener.
                ivSearch.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     *
     * @param pageIndex 页码
     * @param content   搜索内容
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param tag       请求数据标识
     */
    private void getChatHistory(final int pageIndex, String content, String startTime, String endTime, final int tag) {
        // The progress dialog is shown only for TAG_NORMAL loads, but both callbacks stop it
        // whatever the tag.
        if (tag == TAG_NORMAL) progressDialog.createDialog(this);
        // Sends page, size 10, patient login, doctor login, keyword, and the time range, which is
        // null when there is no date filter, plus a constant 1.
        Call<ChatHistoryResponse> call = new AppointmentDataSource().getChatHistory(pageIndex, PAGE_SIZE,userInfo.getLoginName(), doctorConsult.getLoginName(), content, startTime, endTime, 1);
        call.enqueue(new Callback<ChatHistoryResponse>() {
            @Override
            public void onResponse(Call<ChatHistoryResponse> call, Response<ChatHistoryResponse> response) {
                LogUtils.i("success");
                // A null body, as Retrofit gives for a non-2xx response, changes no data; the
                // indicators below still stop.
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        // mPageCount is stored before handData, so the next onRefresh checks
                        // against the newest total.
                        mPageCount = response.body().PagesCount;
                        //存储数据
                        handData(tag, response.body().Data);
                    } else {
                        ToastUtil.getNormalToast(ChatHistoryActivity.this, response.body().ErrorMsg);
                    }
                }
                // Both indicators are cleared on every response path, whether it succeeded,
                // reported an error, or had a null body.
                swipeLayout.setRefreshing(false);
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<ChatHistoryResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                swipeLayout.setRefreshing(false);
                ToastUtil.getToast(ChatHistoryActivity.this, R.string.request_fail);
                progressDialog.stopProgressDialog();
            }
        });
    }

    private void handData(int tag, List<ChatHistory> chatHistoryList) {
        // A normal load and a date-range load both replace the list. An empty result becomes a
        // single separator row dated today. Data is assumed non-null here.
        if (tag == TAG_NORMAL) {
            chatHistories.clear();
            if (chatHistoryList.size() <= 0) {
                //添加空消息
                addChatHistoryItem();
            } else {
                chatHistories.addAll(chatHistoryList);
            }
        } else if (tag == TAG_PULL_REFRESH) {
            // A pull refresh puts the newly fetched page at index 0, above the rows already shown,
            // and advances the page counter.
            mPageIndex++;
            chatHistories.addAll(0, chatHistoryList);
        } else if (tag == TAG_CHOOSE_TIME) {
            // Setting mTag here keeps later pull refreshes inside the chosen date range.
            mTag = TAG_CHOOSE_TIME;
            chatHistories.clear();
            if (chatHistoryList.size() <= 0) {
                //添加空消息
                addChatHistoryItem();
            } else {
                chatHistories.addAll(chatHistoryList);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a placeholder marked isSeparated and dated today. getItemViewType maps it to type 4
     * when it has no parsable ext and its msgType is neither "text" nor "img".
     */
    void addChatHistoryItem() {
        ChatHistory chatHistory = new ChatHistory();
        chatHistory.isSeparated = true;
        chatHistory.setDateTime(TimeUtil.getToday());//设置时间
        chatHistories.add(0, chatHistory);
    }

    //nbs start

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle hooks below report to the networkbench agent. onCreate starts tracing
        // after super; the others report before delegating to super.
        super.onCreate(bundle);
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


    //nbs end
}
