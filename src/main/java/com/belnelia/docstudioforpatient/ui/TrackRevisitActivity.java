/*
 * Shows the signed-in user's name, sex, age and diagnosis from the local cache, along with a list
 * of the user's guideline entries loaded from the server. initView finds the views, colours part
 * of the hint text and attaches an adapter to the shared mDataBeanList. initData fills the user
 * header, requests the guideline list and toggles between the list layout and the empty layout. A
 * tapped row opens TrackRevisitDetailActivity with that entry's apply id. The lifecycle overrides
 * report to the NBS tracing engine and state monitor.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.GuideLine;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.response.GuideLineResponse;
import com.belnelia.docstudioforpatient.ui.adapter.TrackRevisitAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@NBSInstrumented
public class TrackRevisitActivity extends BaseActivity implements TraceFieldInterface {

    private LinearLayout mTrackRevisitLl;
    private LinearLayout mEmptyLl;
    private List<GuideLine.DataBean> mDataBeanList = new ArrayList<>();
    private TrackRevisitAdapter mTrackRevisitAdapter;
    private ListView mTrackRevisit;
    private TextView mNameTv;
    private TextView mSexTv;
    private TextView mAgeTv;
    private TextView mResultTv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_track_revisit);
        Button buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setOnClickListener(this);
        mTrackRevisit = (ListView) getViewById(R.id.lv_track_revisit);
        mEmptyLl = (LinearLayout) getViewById(R.id.ll_empty);
        mNameTv = (TextView) getViewById(R.id.tv_name);
        mSexTv = (TextView) getViewById(R.id.tv_sex);
        mAgeTv = (TextView) getViewById(R.id.tv_age);
        mResultTv = (TextView) getViewById(R.id.tv_result);
        mTrackRevisitLl = (LinearLayout) getViewById(R.id.ll_track_revisit);
        TextView completeInfoTv = (TextView) getViewById(R.id.tv_complete_info);
        // Characters 2 through 15 of the layout text turn blue, because the span end of 16 is
        // exclusive. setSpan throws if the text is shorter than 16 characters.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(completeInfoTv.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        spannableStringBuilder.setSpan(span, 2, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        completeInfoTv.setText(spannableStringBuilder);
        // The adapter holds the same list object as mDataBeanList, so later clear and addAll calls
        // followed by notifyDataSetChanged update the rows in place.
        mTrackRevisitAdapter = new TrackRevisitAdapter(this,mDataBeanList);
        mTrackRevisit.setAdapter(mTrackRevisitAdapter);

    }

    @Override
    protected void  initData() {
        ACache mACache = ACache.get(this);
        // The cached UserInfo is read under the key "userInfo" and used without a null check.
        UserInfo userInfo = (UserInfo) mACache.getAsObject("userInfo");
        mNameTv.setText(userInfo.getUserName());
        mSexTv.setText(userInfo.getSexName());
        // An age of -1 is shown as "未知". Any other value is concatenated into text, so 35 becomes
        // "35".
        if (userInfo.getAge() == -1){
            mAgeTv.setText("未知");
        }else {
            mAgeTv.setText(""+userInfo.getAge());
        }
        mResultTv.setText(userInfo.getDiseaseName());

        AppointmentDataSource appointmentDataSource = new AppointmentDataSource();
        // The user id comes from preferences, with an empty string as the default when none is
        // stored.
        Call<GuideLineResponse> call = appointmentDataSource.getUserGuideLine(PreferenceUtils.getString(TrackRevisitActivity.this, "userId", ""));
        call.enqueue(new ResponseCallBack<GuideLineResponse>(TrackRevisitActivity.this) {
            @Override
            public void onSuccess(Response<GuideLineResponse> response) {
                List<GuideLine.DataBean> dataBeanList = response.body().Data;
                // A non-empty result replaces the shared list and shows the list layout. An empty
                // result only shows the empty layout, so older entries stay in the list but are
                // hidden.
                if (dataBeanList.size() > 0){
                    mDataBeanList.clear();
                    mDataBeanList.addAll(dataBeanList);
                    mTrackRevisitAdapter.notifyDataSetChanged();
                    mEmptyLl.setVisibility(View.GONE);
                    mTrackRevisitLl.setVisibility(View.VISIBLE);
                }else {
                    mEmptyLl.setVisibility(View.VISIBLE);
                    mTrackRevisitLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GuideLineResponse> call, Throwable t) {
                // After the base callback's handling, a failed request shows the same empty layout
                // as an empty result.
                super.onFailure(call, t);
                mEmptyLl.setVisibility(View.VISIBLE);
                mTrackRevisitLl.setVisibility(View.GONE);
            }
        });
        // Position i indexes mDataBeanList, which the success callback keeps in step with the
        // adapter. The "applyID" extra is the key that TrackRevisitDetailActivity reads in its
        // initData.
        mTrackRevisit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The enter and exit calls wrap the click handling so the tracing engine can time
                // it.
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                startActivity(new Intent(TrackRevisitActivity.this, TrackRevisitDetailActivity.class)
                        .putExtra("applyID", mDataBeanList.get(i).getUserApplyId()));
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Handles the left button registered in initView; super.onClick runs first, and any other view
     * id falls through to the exit trace.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()){
            case R.id.button_left:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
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
}
