/*
 * Shows a record's attachments as swipeable pages, each an ImageFragment built from the
 * attachment's file path and upload id. initView inflates the layout and sets the back button's
 * title. initData reads the "attachmentList" serializable extra, attaches the adapter, and then
 * loads the cached "userInfo" object through ACache. The adapter reads userInfo at the moment it
 * builds a page, not when the adapter is created, so pages receive whatever value the field holds
 * then. The lifecycle overrides report to NBS tracing around the superclass calls.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Button;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Attachment;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.ui.adapter.HackyViewPager;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.fragment.ImageFragment;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class ImagePagerActivity extends BaseActivity implements TraceFieldInterface {


    HackyViewPager pager;
    ImageViewPagerAdapter adapter;
    private List<Attachment> attachmentList;
    /**
     * Loaded from the cache in initData and passed to each page fragment that is built afterwards.
     */
    private UserInfo userInfo;
    private ACache aCache;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_pager);
        pager = (HackyViewPager) getViewById(R.id.pager);
        buttonLeft =(Button)getViewById(R.id.button_left);
        buttonLeft.setText("病历详情");
    }

    @Override
    protected void initData() {

        // The list must be non-null, because the adapter calls size() on it for getCount.
        attachmentList = (List<Attachment>) getIntent().getSerializableExtra("attachmentList");
        adapter = new ImageViewPagerAdapter(getSupportFragmentManager(),attachmentList);
        pager.setAdapter(adapter);
        aCache = ACache.get(this);
        // userInfo is assigned after setAdapter. It still reaches the pages because getItem reads
        // the field each time it creates a page.
        userInfo = (UserInfo) aCache.getAsObject("userInfo");

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        // The only id handled is the back button, which closes the screen.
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

    class ImageViewPagerAdapter extends FragmentStatePagerAdapter {
        private static final String IMAGE_URL = "image";
        List<Attachment> mDatas;

        public ImageViewPagerAdapter(FragmentManager fm, List<Attachment> data) {
            super(fm);
            mDatas = data;
        }

        @Override
        public Fragment getItem(int position) {
          // The path and the upload id come from the same attachment. For example, position 1 of a
          // three-item list uses the second attachment's values, with position 1 and total 3.
          String url = mDatas.get(position).getFilePath();
            String recordId = mDatas.get(position).getFileUploadid();
            ImageFragment fragment = ImageFragment.newInstance(url, position, mDatas.size(),recordId,userInfo);
            return fragment;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }
    }
}
