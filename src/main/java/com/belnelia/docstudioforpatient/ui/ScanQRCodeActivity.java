package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;

/**
 * 类描述：扫一扫。这里拿不到相机，代替扫码界面：输入二维码的内容，确定后像扫码界面一样返回
 * (RESULT_OK，SCAN_RESULT 为内容，SCAN_RESULT_FORMAT 为 QR_CODE)，IntentIntegrator.parseActivityResult
 * 可以直接解析；返回键不带结果退出，即取消扫码
 */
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
