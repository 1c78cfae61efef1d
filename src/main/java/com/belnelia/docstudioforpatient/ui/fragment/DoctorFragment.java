/*
 * Shows the "my doctor" screen as two pages of MyDoctorFragment, built with the arguments "1" and
 * "0", and keeps a radio group and the ViewPager in step in both directions. The search icon opens
 * SearchDocActivity. The QR icon starts a ZXing scan whose result returns to onActivityResult,
 * which pulls the docId query value out of a registration link. That value goes to getDoctorInfo,
 * which fetches the doctor through Retrofit and opens either ExpertDetailActivity or
 * DoctorInfoActivity, depending on the follow flag. The context and progressDialog fields are set
 * up by initView and initData and are later used by the scan and network callbacks.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.UserInfoDataSource;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorInfoResponse;
import com.belnelia.docstudioforpatient.ui.DoctorInfoActivity;
import com.belnelia.docstudioforpatient.ui.ExpertDetailActivity;
import com.belnelia.docstudioforpatient.ui.ScanQRCodeActivity;
import com.belnelia.docstudioforpatient.ui.SearchDocActivity;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 医生
 */

@NBSInstrumented
public class DoctorFragment extends BaseFragment {
    /**
     * viewPager and radioGroup mirror each other: checkedListener moves the pager, and
     * pageListener checks the matching radio button.
     */
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private List<Fragment> mFragments;
    private MyDoctorFragment fragment1;
    private MyDoctorFragment fragment2;
    /**
     * Set from getActivity() in initView, then used for the progress dialog and for every toast,
     * including those raised in network callbacks.
     */
    private Context context;
    /**
     * Built in initData. getDoctorInfo shows it, and both of its callbacks stop it.
     */
    private CustomProgressDialog progressDialog;
    private ImageView ivQCode;
    private ImageView mSearchIv;
    private TextView mTitleText;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be set before initData runs, because CustomProgressDialog is constructed with this
        // context.
        this.context = getActivity();
        setContentView(R.layout.fragment_doctor);
        mTitleText=(TextView)getViewById(R.id.text_title);
        mTitleText.setText("我的医生");
        radioGroup = (RadioGroup) getViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(checkedListener);
        viewPager = (ViewPager) getViewById(R.id.viewpager);
        ivQCode = (ImageView) getViewById(R.id.iv_qcode);
        ivQCode.setOnClickListener(this);
        mSearchIv = (ImageView) getViewById(R.id.iv_search);
        mSearchIv.setOnClickListener(this);
        // Runs last because it needs viewPager, which is found just above, to attach the adapter
        // and listener.
        initData();
    }

    /**
     * Page index 0 is the "1" fragment and index 1 is the "0" fragment; this order is what both
     * listeners' index-to-radio mapping relies on.
     */
    protected void initData() {
        progressDialog = new CustomProgressDialog(context);
        mFragments = new ArrayList<>();
        fragment1 = MyDoctorFragment.newInstance("1");
        fragment2 = MyDoctorFragment.newInstance("0");
        mFragments = new ArrayList<>();
        mFragments.add(fragment1);
        mFragments.add(fragment2);
        viewPager.setOnPageChangeListener(pageListener);
        // Uses the child fragment manager because the pages are nested inside this fragment, not
        // inside the activity.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With only two pages, a limit of 1 keeps the page not on screen alive, so switching tabs
        // does not rebuild it.
        viewPager.setOffscreenPageLimit(1);
    }


    /**
     * Serves pages by position from the list it was given; it keeps that list's reference rather
     * than a copy, so getCount follows mFragments.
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

    /**
     * Maps radio IDs to pages: my doctor is 0, focused doctor is 1; any other ID is ignored.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_my_doctor:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.radio_focus_doctor:
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    };
    /**
     * Reverse of checkedListener: page 0 checks my doctor and page 1 checks focused doctor. Scroll
     * callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            // Trace enter and exit calls wrap the handler body so the whole selection is timed as
            // one event.
            NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
            switch (arg0) {
                case 0:
                    radioGroup.check(R.id.radio_my_doctor);
                    break;
                case 1:
                    radioGroup.check(R.id.radio_focus_doctor);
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
     * Search passes an empty "searchResult" extra. The QR branch uses forSupportFragment so the
     * scan result is delivered to this fragment's onActivityResult, with ScanQRCodeActivity as the
     * capture screen.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(context, SearchDocActivity.class).putExtra("searchResult", ""));
                break;
            case R.id.iv_qcode:
                IntentIntegrator.forSupportFragment(this).setCaptureActivity(ScanQRCodeActivity.class).initiateScan(); // 开启支持V4包下Fragment扫码
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for requests not started by IntentIntegrator, so those
        // are passed over. Null contents means the scan produced no text, and that is reported as
        // a failed scan.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                ToastUtil.getNormalToast(context, "扫描失败");
            } else {
                String code = result.getContents();
                // Only codes that begin with the expected registration link are parsed; anything
                // else gets the "please scan a doctor's code" toast.
                if (code.startsWith("http://www.patient-portal.example/m/UserRegister")) {
                    try {
                        // Example: a query "a=1&docId=42" splits on "&" into pairs, then on "=";
                        // the pair "docId=42" yields "42", which is fetched, and the loop stops. A
                        // code without "?" or a "docId" pair with no value throws here and shows
                        // the failure toast. With no docId pair at all, nothing is shown.
                        String parts[] = code.split("\\?");
                        String params[] = parts[1].toString().split("&");
                        for (int i = 0; i < params.length; i++) {
                            String pair[] = params[i].toString().split("=");
                            if (pair[0].toString().equals("docId")) {
                                String orderId = pair[1].toString();
                                getDoctorInfo(orderId);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getNormalToast(context, "扫描失败");
                    }
                } else {
                    ToastUtil.getNormalToast(context, "请扫描医生二维码");
                }
            }
        }
    }

    /**
     * 获取医生信息
     */
    private void getDoctorInfo(String DocID) {
        // The dialog is shown before the request is queued; onResponse and onFailure each close
        // it.
        progressDialog.createDialog(context);
        new UserInfoDataSource().getDoctorUserInfo(DocID).enqueue(new Callback<DoctorInfoResponse>() {
            @Override
            public void onResponse(Call<DoctorInfoResponse> call, Response<DoctorInfoResponse> response) {
                LogUtils.i("success");
                // A missing Data is treated as a code that is not a doctor's, and it is checked
                // before IsSuccess. An error status has no body and is told as a failed request.
                if (getActivity() == null) {
                    // The screen was left while the lookup ran, so no page is opened.
                } else if (response.body() == null) {
                    ToastUtil.getToast(context, R.string.request_fail);
                } else if (response.body().Data != null) {
                    if (response.body().IsSuccess) {
                        // The follow flag goes through StringUtil.ChangeText. A value of "1" opens
                        // ExpertDetailActivity with only the doctor ID; anything else opens
                        // DoctorInfoActivity with the whole Data object and "from" set to "scan".
                        if(StringUtil.ChangeText(response.body().Data.getIsMyFollowDoctor()).equals("1")){
                            startActivity(new Intent(getActivity(), ExpertDetailActivity.class).putExtra("doctorId",response.body().Data.getDoctorID()));
                        }else {
                            startActivity(new Intent(getActivity(), DoctorInfoActivity.class).putExtra("docInfo", response.body().Data).putExtra("from", "scan"));
                        }
                    } else {
                        ToastUtil.getNormalToast(context, response.body().ErrorMsg);
                    }
                }else{
                    ToastUtil.getNormalToast(context, "请扫描医生二维码");
                }
                // Reached on every onResponse branch, so the dialog also closes when the activity
                // is already gone.
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<DoctorInfoResponse> call, Throwable t) {
                // Covers transport failures, where no response arrived at all.
                LogUtils.i("onFailure" + t.toString());
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(context, R.string.request_fail);
            }
        });
    }

}
