/*
 * Edits one piece of text that is passed in and out as the "data" extra. Nothing is stored here;
 * the caller receives the result through setResult.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;

/**
 * 个人资料里编辑过敏史，打开时填入传入的文字(extra "data")，
 * 点“保存”以 RESULT_OK 带回 "data" 并关闭
 */
public class UserInfoEditActivity extends BaseActivity {

    private EditText editContent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_text_edit);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("过敏史");
        buttonRight = getViewById(R.id.button_right);
        buttonRight.setText("保存");
        editContent = getViewById(R.id.edit_content);
    }

    @Override
    protected void initData() {
        editContent.setText(getIntent().getStringExtra("data"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.button_right) {
            // The text goes back untrimmed and may be empty; only the right button sets a result
            // here.
            setResult(RESULT_OK, new Intent().putExtra("data", editContent.getText().toString()));
            finish();
        }
    }
}
