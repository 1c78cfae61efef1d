/*
 * Searches articles when the user presses the keyboard's search action, then lists the matches or
 * shows an empty-result message. initView binds the views and the back button, and initData
 * attaches the search listener. searchPostsData sends the request and, in its callback, shows
 * either the list or the empty text. Each search builds a new adapter, so earlier results are
 * replaced rather than merged.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.Article;
import com.belnelia.docstudioforpatient.model.wrapper.response.ArticleResponse;
import com.belnelia.docstudioforpatient.ui.adapter.TalkAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.widget.SearchEditText;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import retrofit2.Response;

@NBSInstrumented
public class SearchPostsActivity extends BaseActivity implements TraceFieldInterface {


    private SearchEditText mSearchEt;
    private ListView mPostsLv;
    /**
     * Shown instead of the list when a search returns no articles.
     */
    private TextView mEmptyTv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_posts);

        ImageView backIv = getViewById(R.id.iv_left);
        backIv.setOnClickListener(this);

        mSearchEt = getViewById(R.id.edit_search);
        mPostsLv = getViewById(R.id.lv_posts);
        mEmptyTv = getViewById(R.id.tv_empty);
    }

    /**
     * Sends the term exactly as typed. The callback toggles visibility so that only one of the
     * empty text and the list is visible.
     */
    private void searchPostsData(String result) {
        new AppointmentDataSource().searchArticleList(result)
                .enqueue(new ResponseCallBack<ArticleResponse>(this) {

                    @Override
                    public void onSuccess(Response<ArticleResponse> response) {

                        List<Article> articleList = response.body().Data;
                        // An empty result hides the list. Any other result shows the list with a
                        // new TalkAdapter over these articles.
                        if (articleList.size() == 0) {
                            mEmptyTv.setVisibility(View.VISIBLE);
                            mPostsLv.setVisibility(View.GONE);
                        } else {
                            mEmptyTv.setVisibility(View.GONE);
                            mPostsLv.setVisibility(View.VISIBLE);
                            mPostsLv.setAdapter(new TalkAdapter(SearchPostsActivity.this, articleList));
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only the search action is handled and returns true; other actions return false and
            // are left to the default handling.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is toggled before the input is checked, so the toggle
                    // happens whether or not a request is sent.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // An empty field gives a toast and no request. TextUtils.isEmpty does not
                    // trim, so a field of only spaces is still searched.
                    if (TextUtils.isEmpty(v.getText().toString())) {
                        ToastUtil.getNormalToast(SearchPostsActivity.this, "搜索内容不能为空");
                    } else {
                        searchPostsData(v.getText().toString());
                    }
                    flag = true;
                }
                return flag;
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            // The back image reaches this method because initView registered this activity as its
            // click listener.
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The lifecycle overrides below only report each event to the tracing agent around the
     * superclass call.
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
