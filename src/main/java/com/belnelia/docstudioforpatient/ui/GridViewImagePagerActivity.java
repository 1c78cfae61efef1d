/*
 * Shows a swipeable full-screen pager of images whose URLs arrive in the serializable "IMAGELIST"
 * extra, opening at the page given by the "POSITION" int extra. initView inflates the layout and
 * wires the back button. initData then reads the extras, attaches the adapter and jumps to the
 * start page, so it relies on pager already being set. Each page is a GridImageFragment that the
 * inner adapter builds on demand from one URL, its index and the list size. The lifecycle
 * overrides only report to the NBS tracing hooks before or after delegating to the superclass.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.adapter.HackyViewPager;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.fragment.GridImageFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class GridViewImagePagerActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Key of the int intent extra holding the starting page index, which defaults to 0 when the
     * extra is absent.
     */
    private static final String STATE_POSITION = "POSITION";
    private int mPosition;
    HackyViewPager pager;
    ImageViewPagerAdapter adapter;
    private List<String> attachmentList;
    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_image_pager);
        pager = (HackyViewPager) getViewById(R.id.pager);
        // mPosition is only read from the intent in initData. The jump that takes effect on a
        // filled pager is the one made there, after the adapter is attached.
        pager.setCurrentItem(mPosition);
        getViewById(R.id.button_left).setOnClickListener(this);
    }

    @Override
    protected void initData() {


        attachmentList = (List<String>) getIntent().getSerializableExtra("IMAGELIST");
        mPosition = getIntent().getIntExtra(STATE_POSITION, 0);
        // The list must be non-null, because the adapter calls size() on it for getCount and on
        // every getItem.
        adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), attachmentList);
        pager.setAdapter(adapter);
        // This call comes after setAdapter so the pager has pages to move to. For example,
        // POSITION 3 with a five-URL list opens on the fourth image.
        pager.setCurrentItem(mPosition);


    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls wrap the whole handler, including the superclass click
        // handling.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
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

    /**
     * Pages are created lazily by position. FragmentStatePagerAdapter keeps only saved state for
     * off-screen pages, so getItem can be called again for a position that was shown before.
     */
    class ImageViewPagerAdapter extends FragmentStatePagerAdapter {

        List<String> mDatas;

        public ImageViewPagerAdapter(FragmentManager fm, List<String> data) {
            super(fm);
            mDatas = data;
        }

        @Override
        public Fragment getItem(int position) {
            String url = mDatas.get(position);
            // The fragment receives its position and the list size along with the URL, for example
            // position 2 with total 5.
            Fragment fragment = GridImageFragment.newInstance(url, position, mDatas.size());
            return fragment;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }
    }
}
