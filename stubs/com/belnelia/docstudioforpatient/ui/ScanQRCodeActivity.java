/* Stand-in for the camera's scan screen (zxing's capture activity; there is no camera here): the QR code's
 * content is typed in, and 确定 answers as the capture screen does (RESULT_OK, SCAN_RESULT the content,
 * SCAN_RESULT_FORMAT QR_CODE, as IntentIntegrator.parseActivityResult reads it); back leaves with no result,
 * a cancelled scan. */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;

public class ScanQRCodeActivity extends BaseActivity {

    private EditText editCode;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_qrcode);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("扫一扫");
        editCode = getViewById(R.id.edit_code);
        getViewById(R.id.button_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.button_confirm) {
            // Typed input is trimmed and empty input refused; zxing's capture screen returns the
            // decoded text as it is.
            String code = editCode.getText().toString().trim();
            if (StringUtil.isEmpty(code)) {
                ToastUtil.getNormalToast(this, "请输入二维码内容");
                return;
            }
            Intent result = new Intent();
            result.putExtra("SCAN_RESULT", code);
            result.putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
