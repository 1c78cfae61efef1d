/*
 * Runs a three-tab expert search screen for hospitals, departments and doctors, where a ViewPager
 * of fragments and a RadioGroup of tab buttons are kept in step: checking a button moves the
 * pager, and selecting a page checks the matching button. initView binds the views and listeners,
 * and initData then builds the fragments and the adapter; initData uses viewPager, so it relies on
 * initView having run first. Tapping the department tab also broadcasts a SEARCH_DEPARTMENT
 * intent. Releasing a touch on the search field opens SearchDocActivity instead of searching here.
 * The lifecycle overrides report to the NBS tracing agent.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.fragment.SearchDepartmentFragment;
import com.belnelia.docstudioforpatient.ui.fragment.SearchDoctorFragment;
import com.belnelia.docstudioforpatient.ui.fragment.SearchHospitalFragment;
import com.belnelia.docstudioforpatient.ui.widget.SearchEditText;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家搜索
 */

@NBSInstrumented
public class SearchExpertsActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * The page fragments switch tabs through their own activity's pager.
     */
    public ViewPager viewPager;
    public RadioButton radioHos;
    public RadioButton radioDepart;

    private RadioGroup radioGroup;
    private RadioButton radioDoctor;

    /**
     * Each fragment is kept alongside mFragments, and the list order (hospital 0, department 1,
     * doctor 2) is the page index that both listeners map to and from.
     */
    private SearchHospitalFragment fragment1;
    private SearchDepartmentFragment fragment2;
    private SearchDoctorFragment fragment3;

    private List<Fragment> mFragments;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_experts);

        ImageView leftIv = getViewById(R.id.iv_left);
        // The back arrow is routed to this activity's onClick, which finishes the screen for
        // iv_left.
        leftIv.setOnClickListener(this);
        final SearchEditText editSearch = getViewById(R.id.edit_search);

        radioGroup = getViewById(R.id.radiogroup);
        // checkedListener is a field initialised when the activity is constructed, so it is
        // already non-null here even though it is declared further down.
        radioGroup.setOnCheckedChangeListener(checkedListener);
        viewPager = getViewById(R.id.viewpager);
        radioHos = getViewById(R.id.radio_hos);
        radioDepart = getViewById(R.id.radio_depart);
        radioDoctor = getViewById(R.id.radio_doctor);

        // This runs alongside the group's checked-change listener, so tapping the department tab
        // both switches the page and sends a SEARCH_DEPARTMENT broadcast with empty companyId and
        // hosName extras.
        radioDepart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent in = new Intent();
                in.putExtra("companyId","");
                in.putExtra("hosName","");
                in.setAction("SEARCH_DEPARTMENT");
                sendBroadcast(in);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Only ACTION_UP launches the search activity, so each tap starts it once. Returning false
        // lets the EditText still handle the event, and clearing focusability stops the field from
        // taking focus afterwards.
        editSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        startActivity(new Intent(SearchExpertsActivity.this,SearchDocActivity.class));//启动另一个活动
                        editSearch.setFocusable(false);//失去焦点
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        mFragments = new ArrayList<>();
        fragment1 = new SearchHospitalFragment();
        // The string passed to newInstance matches this fragment's page position.
        fragment1 = SearchHospitalFragment.newInstance("0");

        fragment2 = new SearchDepartmentFragment();
        fragment2 = SearchDepartmentFragment.newInstance("1");

        fragment3 = new SearchDoctorFragment();
        fragment3 = SearchDoctorFragment.newInstance("2");

        mFragments.add(fragment1);
        mFragments.add(fragment2);
        mFragments.add(fragment3);

        viewPager.setOnPageChangeListener(pageListener);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),mFragments);
        viewPager.setAdapter(adapter);
        // The screen opens on the doctor page, index 2.
        viewPager.setCurrentItem(2);
        // With a limit of 3 and only three pages, every fragment is kept alive rather than
        // recreated on swipe.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Maps a checked tab id to its page index; any other id is ignored.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            switch (arg1) {
                case R.id.radio_doctor:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.radio_hos:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.radio_depart:
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    };

    /**
     * This is the reverse mapping. radioGroup.check fires checkedListener, which moves the pager
     * again, but the loop stops because check on an already-checked id does not fire a change.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            switch (position) {
                case 0:
                    radioGroup.check(R.id.radio_hos);
                    break;
                case 1:
                    radioGroup.check(R.id.radio_depart);
                    break;
                case 2:
                    radioGroup.check(R.id.radio_doctor);
                    break;
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };


    /**
     * BaseActivity handles the click first, and then the back arrow closes the screen.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * This and the following lifecycle overrides only wrap the standard callbacks with
     * tracing-agent calls.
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

    /**
     * Pages come straight from the list the activity built, so list order is page order and
     * getCount is the list size.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments ;
        public FragmentAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
