/*
 * Edit screen for the medical history summary. It pre-fills the text box from the "content" extra;
 * when the right button is tapped, it returns the current text under "content" with result code 2
 * and closes.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;

/**
 * 申请表里填写病史简述，打开时填入传入的文字(extra "content")，
 * 点“完成”以结果码 2 带回 "content" 并关闭(ApplicationFormActivity 按结果码 2 取值)
 */
public class MedicalHistoryActivity extends BaseActivity {

    private EditText editContent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_text_edit);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("病史简述");
        buttonRight = getViewById(R.id.button_right);
        buttonRight.setText("完成");
        editContent = getViewById(R.id.edit_content);
        editContent.setHint("请简述发病经过、诊治过程及目前情况");
    }

    @Override
    protected void initData() {
        // A missing extra gives null, which the EditText shows as an empty box.
        editContent.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.button_right) {
            // The result code is 2 rather than RESULT_OK, so the caller must check for 2 before it
            // reads the text.
            setResult(2, new Intent().putExtra("content", editContent.getText().toString()));
            finish();
        }
    }
}
