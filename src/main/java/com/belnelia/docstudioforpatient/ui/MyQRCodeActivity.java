package com.belnelia.docstudioforpatient.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * @ClassName: MyQRCodeActivity
 * @Description:我的二维码
 */
@NBSInstrumented
public class MyQRCodeActivity extends BaseActivity implements TraceFieldInterface {
    private TextView textName;
    private ImageView imageCode;
    private ACache aCache;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_qr_code);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("我的二维码");
        textName = (TextView)getViewById(R.id.text_name);
        imageCode = (ImageView)getViewById(R.id.image_code);
        String id = PreferenceUtils.getString(this, "userId", "");
        String content = "belnelia://userId="+id;
        // If encoding fails, the stack trace is printed and the ImageView keeps its previous
        // image; the name is still loaded below.
        try {
            Bitmap bitmap = createQRCode(content);
            imageCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        aCache = ACache.get(this);
        // Assumes a UserInfo is cached under "userInfo". A missing entry returns null and the name
        // is left unset.
        UserInfo info = (UserInfo)aCache.getAsObject("userInfo");
        if (info != null) {
            textName.setText(info.getUserName());
        }
    }

    @Override
    protected void initData() {

    }
    /**
     * Throws WriterException from encode when the content cannot be encoded. The caller catches
     * it.
     */
    public Bitmap createQRCode(String str) throws WriterException {
        Bitmap image = null;
        MultiFormatWriter writer = new MultiFormatWriter();
        // 800 by 800 is only the requested size, so the width and height are read back from the
        // matrix rather than assumed.
        BitMatrix bitMatrix = writer.encode(str, BarcodeFormat.QR_CODE, 800, 800);
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // Java zero-fills new int arrays, so any pixel not set below stays 0x00000000. The light
        // modules are transparent rather than white and show the ImageView's background.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    // Row-major indexing puts pixel (x, y) at y * width + x. For example, (3, 2)
                    // in an 800-wide matrix is index 2 * 800 + 3 = 1603.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the array has no padding between rows.
        image.setPixels(pixels, 0, width, 0, 0, width, height);

        return image;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        // Only button_left is handled here, and it closes the screen; this runs after
        // super.onClick.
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
    public void onStart() {
        // onStart and onStop report the class name to the application state monitor before the
        // base method runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
