/*
 * Shows the user's orders in four swipeable tabs, with radio-button labels that carry counts from
 * the server. Each tab is an OrderFragment made with a filter value: "" for all, then "0", "1" and
 * "2". The RadioGroup and ViewPager mirror each other: checking a button selects the page at the
 * same index, and selecting a page checks that button. getOrderCount fetches the four counts and
 * rewrites the labels. It runs from initData and again when an EVALUATION_ORDER broadcast arrives,
 * while a CLOSE_TREAMENT broadcast closes the screen. The launching Intent must carry a "from"
 * extra; the value "MessageFragment" opens the second tab.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.wrapper.response.OrderCountResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.fragment.OrderFragment;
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
 * @ClassName: MyOrderActivity
 * @Description:我的订单
 */
@NBSInstrumented
public class MyOrderActivity extends BaseActivity implements TraceFieldInterface {
    private ImageView imageRight;
    private RadioGroup radioGroup;
    /**
     * Tab labels in page order. getOrderCount overwrites their text with a count suffix; for
     * example, a T2 of 5 makes radioPay read 待支付(5).
     */
    private RadioButton radioAll,radioPay,radioSend,radioEvalutation;
    /**
     * Stored in mFragments at indices 0 to 3, which match the page indices and the radio order:
     * all, pay, send, evaluation.
     */
    private OrderFragment fragment1,fragment2,fragment3,fragment4;
    private List<Fragment> mFragments;
    private ViewPager viewPager;
    private Button buttonLeft;
    /**
     * Created in initData before getOrderCount first runs. Calls with isLoading false never touch
     * it.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Set true once mReceiver is registered and never reset, so every later onStart skips
     * registration.
     */
    private boolean receiverRegistered = false;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
        buttonLeft = (Button)getViewById(R.id.button_left);
        buttonLeft.setText("我的订单");
        buttonLeft.setOnClickListener(this);
        imageRight = (ImageView)getViewById(R.id.image_right);
        imageRight.setOnClickListener(this);
        radioGroup = (RadioGroup)getViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(checkedListener);
        radioAll = (RadioButton)getViewById(R.id.radio_all);
        radioPay = (RadioButton)getViewById(R.id.radio_pay);
        radioSend = (RadioButton)getViewById(R.id.radio_send);
        radioEvalutation = (RadioButton)getViewById(R.id.radio_evalutation);
        viewPager = (ViewPager)getViewById(R.id.viewpager);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EVALUATION_ORDER");
        // The receiver is registered on the first onStart only and unregistered in onDestroy.
        filter.addAction("CLOSE_TREAMENT");
        if (!receiverRegistered) {
            registerReceiver(mReceiver, filter);
            receiverRegistered = true;
        }
    }
    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        mFragments = new ArrayList<>();
        // newInstance is called on a throwaway OrderFragment, and only the returned fragment is
        // kept. Its argument is the order filter for that tab.
        fragment1 = new OrderFragment().newInstance("");
        fragment2 = new OrderFragment().newInstance("0");
        fragment3 = new OrderFragment().newInstance("1");
        fragment4 = new OrderFragment().newInstance("2");
        mFragments.add(fragment1);
        mFragments.add(fragment2);
        mFragments.add(fragment3);
        mFragments.add(fragment4);

        // The page listener is set before setCurrentItem. So when the screen opens on page 1,
        // onPageSelected also checks radio_pay.
        viewPager.setOnPageChangeListener(pageListener);
        FragmentAdapter fmAdapter = new FragmentAdapter(getSupportFragmentManager(),mFragments);
        viewPager.setAdapter(fmAdapter);
        // Opened from MessageFragment, the screen starts on index 1, the 待支付 tab. Any other "from"
        // value starts on the all tab.
        if (from.equals("MessageFragment")){
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(0);
        }
        // With four pages, a limit of 3 keeps every page within range of any current page, so
        // switching tabs never destroys a fragment's view.
        viewPager.setOffscreenPageLimit(3);
        // The first count load shows the progress dialog.
        getOrderCount(true);
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()){
            case R.id.button_left:
                finish();
                break;
            // Opens SearchOrderActivity without finishing, so this screen stays underneath it.
            case R.id.image_right:
                Intent intent = new Intent(MyOrderActivity.this,SearchOrderActivity.class);
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //获取订单数量
    public void getOrderCount(boolean isLoading){
        if (isLoading)
            progressDialog.createDialog(this);
        new PersonalDataSource().getOrderCount().enqueue(new Callback<OrderCountResponse>() {
            @Override
            public void onResponse(Call<OrderCountResponse> call, Response<OrderCountResponse> response) {
                LogUtils.i("success");
                if(response.body() != null){
                    if(response.body().IsSuccess){
                        // Data carries four counts in tab order: T1 for all, T2 pending payment,
                        // T3 paid and T4 pending evaluation.
                        radioAll.setText("全部("+response.body().Data.getT1()+")");
                        radioPay.setText("待支付("+response.body().Data.getT2()+")");
                        radioSend.setText("已支付("+response.body().Data.getT3()+")");
                        radioEvalutation.setText("待评价("+response.body().Data.getT4()+")");
                    }else {
                        ToastUtil.getNormalToast(MyOrderActivity.this,response.body().ErrorMsg);
                    }
                }
                // Uses the same isLoading check as the opening of the method, so the dialog is
                // closed only when this call opened it.
                if (isLoading)
                    progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<OrderCountResponse> call, Throwable t) {
                LogUtils.i("onFailure");
                if (isLoading)
                    progressDialog.stopProgressDialog();
                ToastUtil.getNormalToast(MyOrderActivity.this,"请求失败,请重新请求");
            }
        });
    }

    /**
     * Serves the fragments that initData created, by index, and builds no new ones. The page count
     * is the list size, which is 4 here.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * Maps each radio id to its page index. The mirror with pageListener does not loop: checking
     * an already-checked button, or selecting the current page, raises no further event.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            switch (arg1) {
                case R.id.radio_all:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.radio_pay:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.radio_send:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.radio_evalutation:
                    viewPager.setCurrentItem(3);
                    break;
            }

        }
    };
    /**
     * Inverse of checkedListener: page indices 0 to 3 check radio_all, radio_pay, radio_send and
     * radio_evalutation in turn. The scroll callbacks are not needed and stay empty.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            switch (position) {
                case 0:
                    radioGroup.check(R.id.radio_all);
                    break;
                case 1:
                    radioGroup.check(R.id.radio_pay);
                    break;
                case 2:
                    radioGroup.check(R.id.radio_send);
                    break;
                case 3:
                    radioGroup.check(R.id.radio_evalutation);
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
     * EVALUATION_ORDER reloads the counts with the dialog shown, and CLOSE_TREAMENT finishes the
     * activity. The filter built in onStart admits only these two actions.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EVALUATION_ORDER")) {
                getOrderCount(true);
            }else if (intent.getAction().equals("CLOSE_TREAMENT")) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the single registration made in onStart.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing for this screen starts after the base onCreate has returned.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // onPostCreate and onPostResume report the class name to the tracing engine before the
        // base method runs.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStop() {
        // Reports the stop to the application state monitor before calling the base onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
