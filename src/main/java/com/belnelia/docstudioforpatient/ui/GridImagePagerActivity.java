/*
 * Shows a swipeable pager of attachment images that opens at a chosen page. initData reads the
 * attachment list and the start position from the intent extras "IMAGELIST" and "POSITION", wraps
 * the list in ImageViewPagerAdapter and sets it on the pager. The adapter builds one
 * GridImageFragment per attachment from its file path, its page index and the total count.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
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
public class GridImagePagerActivity extends BaseActivity implements TraceFieldInterface {
    HackyViewPager pager;
    /**
     * Index of the page to open on. It is 0 until initData reads the POSITION extra, and stays 0
     * when that extra is absent.
     */
    private int mPosition;
    private static final String STATE_POSITION = "POSITION";

    ImageViewPagerAdapter adapter;
    private List<Attachment> attachmentList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_pager);
        pager = getViewById(R.id.pager);

        pager.setCurrentItem(mPosition);
        getViewById(R.id.button_left).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Unchecked cast: the caller must put a serializable list of Attachment under this key.
        // The adapter dereferences the list in getCount and getItem, so it must not be null.
        attachmentList = (List<Attachment>) getIntent().getSerializableExtra("IMAGELIST");
        mPosition = getIntent().getIntExtra("POSITION", 0);
        adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), attachmentList);
        pager.setAdapter(adapter);
        // The page is selected after setAdapter, once the pager knows how many pages it has.
        pager.setCurrentItem(mPosition);
    }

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

    /**
     * These lifecycle overrides report each stage to the tracing agent and otherwise defer to the
     * superclass.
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
     * FragmentStatePagerAdapter keeps only pages near the current one and saves the state of the
     * others. getItem may therefore be called again for a page the user swipes back to, and each
     * such call builds a new fragment.
     */
    class ImageViewPagerAdapter extends FragmentStatePagerAdapter {
        List<Attachment> mDatas;

        public ImageViewPagerAdapter(FragmentManager fm, List<Attachment> data) {
            super(fm);
            this.mDatas = data;
        }

        @Override
        public Fragment getItem(int position) {
            String url = mDatas.get(position).getFilePath();
            // Each fragment receives its zero-based position and the list size, e.g. position 2
            // with 5 attachments.
            Fragment fragment = GridImageFragment.newInstance(url,position,mDatas.size());
            return fragment;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }
    }
}
