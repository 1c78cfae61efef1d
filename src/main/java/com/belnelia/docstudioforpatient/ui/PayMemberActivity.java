/*
 * Shows two membership tiers as pages of a swipeable pager, with a matching pair of radio tabs and
 * underline views, and starts a purchase for whichever tier is selected. initData builds both
 * fragments and requests the member list. The pager gets its adapter only once that list arrives,
 * and the list's entries are read by position: index 0 for the regular tier and index 1 for the
 * senior tier. Buying first asks the server to create an order, then opens the payment screen with
 * the tier's id, name, price and the returned order code.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.MemberModel;
import com.belnelia.docstudioforpatient.model.wrapper.response.MemberListResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.fragment.RegularMembersFragment;
import com.belnelia.docstudioforpatient.ui.fragment.SeniorMemberFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@NBSInstrumented
public class PayMemberActivity extends BaseActivity implements TraceFieldInterface {

    private RadioGroup radioGroup;
    private String[] titles = {"基础会员", "银级会员"};
    private ViewPager mViewPager;
    private ArrayList<Fragment> listFragments;
    /**
     * Filled only in the member-list success callback and null until then, which both startBuy and
     * the adapter check. Its order must match listFragments and the radio tabs.
     */
    public List<MemberModel> mMemberModelList;
    private View mLineOne, mLineTwo;
    /**
     * Tab-to-page half of the sync: checking a radio button moves the pager and swaps which
     * underline is visible. onPageSelected does the reverse, so tabs and pages follow each other
     * whichever one the user touches.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_normal:
                    mViewPager.setCurrentItem(0);
                    showNormalLine();
                    break;
                case R.id.radio_vip:
                    mViewPager.setCurrentItem(1);
                    showVipLine();
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_member);
        Button leftBt = getViewById(R.id.button_left);
        leftBt.setText("会员购买");
        // Both the back button and the buy button send clicks to onClick, which tells them apart
        // by view id.
        leftBt.setOnClickListener(this);
        radioGroup = getViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(checkedListener);
        mViewPager = getViewById(R.id.viewpager);
        mLineOne = getViewById(R.id.line1);
        mLineTwo = getViewById(R.id.line2);

        Button buyBt = getViewById(R.id.bt_buy);
        buyBt.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Fragments are created here, ahead of the network call, but the pager shows nothing until
        // getMemberList's callback attaches the adapter.
        listFragments = new ArrayList<>();
        listFragments.add(new RegularMembersFragment());
        listFragments.add(new SeniorMemberFragment());
        mViewPager.setOnPageChangeListener(pageListener);
        getMemberList();
    }

    private void getMemberList() {
        AppointmentDataSource dataSource = new AppointmentDataSource();
        dataSource.getMemberList("").enqueue(new ResponseCallBack<MemberListResponse>(this, true) {
            @Override
            public void onSuccess(Response<MemberListResponse> response) {
                // The list is stored before the adapter is built, so getItem can hand each
                // fragment the detail path of the member at the same position.
                mMemberModelList = response.body().Data;
                FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), listFragments);
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(0);
                // With only two pages, a limit of 1 keeps the other page alive while one is shown.
                mViewPager.setOffscreenPageLimit(1);
            }
        });
    }

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The tracing enter and exit calls wrap the switch. Page 0 checks the regular tab and
            // page 1 the senior tab; any other index changes nothing.
            NBSEventTraceEngine.onPageSelectedEnter(i, this);
            switch (i) {
                case 0:
                    radioGroup.check(R.id.radio_normal);
                    showNormalLine();
                    break;
                case 1:
                    radioGroup.check(R.id.radio_vip);
                    showVipLine();
                    break;
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Only one of the two underline views is visible at a time; showVipLine is the mirror of this.
     */
    private void showNormalLine() {
        mLineOne.setVisibility(View.VISIBLE);
        mLineTwo.setVisibility(View.GONE);
    }

    private void showVipLine() {
        mLineOne.setVisibility(View.GONE);
        mLineTwo.setVisibility(View.VISIBLE);
    }

    /**
     * Serves fragments from the activity's shared list and, once members are loaded, attaches
     * arguments by position.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            // Arguments are set only when at least one member is loaded. For position 1, the
            // detail path of the second member goes to the senior fragment, so the list needs an
            // entry for each page.
            if (mMemberModelList != null && mMemberModelList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("detailpath", mMemberModelList.get(position).getDETAILPATH());
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Ids other than the back and buy buttons fall through to default and are ignored.
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.bt_buy:
                startBuy();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void startBuy() {
        // A tap before the member list has loaded does nothing.
        if (mMemberModelList != null) {

            Intent intent = new Intent(this, PackagePayActivity.class);
            int radioButtonId = radioGroup.getCheckedRadioButtonId();
            // The checked radio picks the list index: the regular tab reads entry 0 and the senior
            // tab entry 1. With no tab checked, the id matches neither case and no purchase
            // starts.
            switch (radioButtonId) {
                case R.id.radio_normal:
                    intent.putExtra("memberId", mMemberModelList.get(0).getMEMBERID());
                    intent.putExtra("memberName", mMemberModelList.get(0).getMEMBERNAME());
                    // The price is turned into a string by concatenation, so the receiver must
                    // read this extra as a String.
                    intent.putExtra("memberMoney", "" + mMemberModelList.get(0).getMEMBERPRICE());
                    buyMemberPackage(mMemberModelList.get(0).getMEMBERID(), intent);
                    break;
                case R.id.radio_vip:
                    intent.putExtra("memberId", mMemberModelList.get(1).getMEMBERID());
                    intent.putExtra("memberName", mMemberModelList.get(1).getMEMBERNAME());
                    intent.putExtra("memberMoney", "" + mMemberModelList.get(1).getMEMBERPRICE());
                    buyMemberPackage(mMemberModelList.get(1).getMEMBERID(), intent);
                    break;
                default:

                    break;
            }

        }

    }

    /**
     * The intent is filled before the call and is final so the callback can add the order code.
     * The payment screen opens only when the order request succeeds.
     */
    private void buyMemberPackage(String id, final Intent intent) {
        AppointmentDataSource dataSource = new AppointmentDataSource();
        dataSource.buyMemberPackage(id).enqueue(new ResponseCallBack<StringResponse>(this) {
            @Override
            public void onSuccess(Response<StringResponse> response) {
                String orderCode = response.body().Data;
                intent.putExtra("orderCode", orderCode);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts after the base onCreate; the later lifecycle hooks report to the tracer
        // before calling their super method.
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
