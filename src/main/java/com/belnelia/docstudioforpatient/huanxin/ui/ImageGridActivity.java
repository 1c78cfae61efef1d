/*
 * Hosts the video grid fragment as the whole content view; the fragment sets this activity's
 * result and finishes it once a video is tapped.
 */
package com.belnelia.docstudioforpatient.huanxin.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 聊天发视频时选本机视频的界面，放着 ImageGridFragment；点中的视频由它交回聊天页
 */
public class ImageGridActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 界面重建时表格由系统恢复，不再添一个
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ImageGridFragment()).commit();
        }
    }
}
