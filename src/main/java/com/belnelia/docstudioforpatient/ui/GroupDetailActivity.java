/*
 * Loads one group by the "groupID" string extra and shows its name, description, member count and
 * member list. ButterKnife binds the views in initView, so the success callback of initData's
 * asynchronous getGroup request can fill them through initDetailView. The back button is bound via
 * @OnClick and closes the activity. The lifecycle overrides report to the NBS tracing hooks around
 * the superclass calls.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.GroupMember;
import com.belnelia.docstudioforpatient.model.wrapper.response.GroupMemberResponse;
import com.belnelia.docstudioforpatient.ui.adapter.GroupMemberAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import retrofit2.Response;

@NBSInstrumented
public class GroupDetailActivity extends BaseActivity implements TraceFieldInterface {

    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.button_right)
    Button mButtonRight;

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_group_desc)
    TextView mTvGroupDesc;
    @BindView(R.id.tv_group_number)
    TextView mTvGroupNumber;
    @BindView(R.id.lv_group)
    ListView mLvGroup;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_detail);
        // This must run after setContentView so the @BindView fields can find their views. The
        // generated binding throws if any required id is missing from the layout.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        String groupID  = getIntent().getStringExtra("groupID");


        // Only onSuccess is overridden here. Any other outcome is left to ResponseCallBack, which
        // is given this activity.
        new AppointmentDataSource().getGroup(groupID).enqueue(new ResponseCallBack<GroupMemberResponse>(this) {

            @Override
            public void onSuccess(Response<GroupMemberResponse> response) {

               // The group is read from the wrapper's Data field and passed straight to
               // initDetailView.
               GroupMember groupMember =  response.body().Data;
                initDetailView(groupMember);
            }
        });

    }

    private void initDetailView(GroupMember groupMember) {
        String groupNumber ;
        // The group name is shown on the left button, which also acts as the back button.
        mButtonLeft.setText(groupMember.getGroupName());
        mTvGroupDesc.setText(groupMember.getGroupDesc());
        // The same member list drives both the count text and the adapter. For example, a group
        // with 4 members gives 4 as the format argument.
        int number = groupMember.getMemberList().size();
        // group_number is a format string resource that takes the member count as its argument.
        groupNumber = String.format(getResources().getString(R.string.group_number),number);
        mTvGroupNumber.setText(groupNumber);

        GroupMemberAdapter adapter = new GroupMemberAdapter(this,groupMember.getMemberList());
        mLvGroup.setAdapter(adapter);


    }

    /**
     * The generated binding registers this handler with a debouncing listener, so rapid repeat
     * taps are filtered out before they reach it.
     */
    @OnClick(R.id.button_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
        }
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
