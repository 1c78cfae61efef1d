/*
 * Shows the user's purchased service products split into an unused tab and a used tab. A radio
 * group and a ViewPager are kept in step through two listeners. On each resume the activity
 * rebuilds both fragments, fetches the product list, sorts every item by its used flag into
 * notUseProduList or usedProduList, and attaches a new pager adapter. The right title button opens
 * MoreMemberServiceActivity.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.ProductModel;
import com.belnelia.docstudioforpatient.model.wrapper.response.ProductListResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.fragment.NotUseMemberServiceFragment;
import com.belnelia.docstudioforpatient.ui.fragment.UsedMemberServiceFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@NBSInstrumented
public class MembershipActivity extends BaseActivity implements TraceFieldInterface {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.button_left)
    Button mButtonLeft;
    @BindView(R.id.button_right)
    Button mButtonRight;
    @BindView(R.id.radio_not_use)
    RadioButton mRadioNotUse;
    @BindView(R.id.radio_used)
    RadioButton mRadioUsed;
    @BindView(R.id.radiogroup)
    RadioGroup mRadiogroup;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * Rebuilt on every resume. Position 0 holds the unused fragment and 1 the used fragment, which
     * matches the index mapping in both listeners.
     */
    private List<Fragment> mFragmentList;
    /**
     * Public, and refilled from scratch on each successful fetch.
     */
    public List<ProductModel> notUseProduList = new ArrayList<>();//未使用订单

    public List<ProductModel> usedProduList = new ArrayList<>();//已使用订单

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_membership);
        ButterKnife.bind(this);
        mButtonLeft.setText("会员服务");
        mButtonRight.setVisibility(View.VISIBLE);
        mButtonRight.setText("购买更多服务");
    }

    /**
     * Left empty because all loading happens in onResume.
     */
    @Override
    protected void initData() {

    }

    /**
     * Because this runs on every resume, coming back from another screen refetches and re-sorts
     * the products.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRadiogroup.setOnCheckedChangeListener(checkedListener);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new NotUseMemberServiceFragment());
        mFragmentList.add(new UsedMemberServiceFragment());
        mViewpager.setOnPageChangeListener(pageListener);
        getProductList();
    }

    private void getProductList() {
        new AppointmentDataSource()
                .getMyProductForapp()
                .enqueue(new ResponseCallBack<ProductListResponse>(this) {
                    @Override
                    public void onSuccess(Response<ProductListResponse> response) {
                        // Both lists are cleared before refilling, so after two resumes each
                        // product still appears only once.
                        usedProduList.clear();
                        notUseProduList.clear();
                        List<ProductModel> productModelList = response.body().Data;
                        // Each product goes into exactly one of the two lists, according to its
                        // used flag.
                        for (ProductModel model : productModelList) {
                            if (model.isIsUsed()) {
                                usedProduList.add(model);
                            } else {
                                notUseProduList.add(model);
                            }
                        }
                        // The pager receives its adapter only after sorting, so its pages are
                        // attached once both lists hold the fetched data.
                        FragmentAdapter adapter =
                                new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
                        mViewpager.setAdapter(adapter);
                    }
                });
    }

    @OnClick({R.id.button_left, R.id.button_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                startActivity(new Intent(this, MoreMemberServiceActivity.class));
                break;
        }
    }

    private ViewPager.OnPageChangeListener pageListener =
            new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Moving the pager checks the matching button, and positions other than 0 and 1
                // change nothing.
                @Override
                public void onPageSelected(int position) {
                    NBSEventTraceEngine.onPageSelectedEnter(position, this);
                    switch (position) {
                        case 0:
                            // Checking a button fires checkedListener, which asks the pager for
                            // the page it already shows, so the two listeners do not keep calling
                            // each other.
                            mRadiogroup.check(R.id.radio_not_use);
                            break;
                        case 1:
                            mRadiogroup.check(R.id.radio_used);
                            break;
                    }
                    NBSEventTraceEngine.onPageSelectedExit();
                }
            };
    private RadioGroup.OnCheckedChangeListener checkedListener =
            new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkId) {
                    // The reverse mapping: a checked button selects its page in the pager.
                    switch (checkId) {
                        case R.id.radio_not_use:
                            mViewpager.setCurrentItem(0);
                            break;
                        case R.id.radio_used:
                            mViewpager.setCurrentItem(1);
                            break;
                    }
                }
            };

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
     * Keeps the list it is given rather than a copy, and getCount follows that list's size, which
     * is 2 here.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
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
