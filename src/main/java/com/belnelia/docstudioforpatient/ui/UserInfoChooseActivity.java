/*
 * Picks marital status. initData checks the radio button that matches the incoming "data" extra,
 * and a tap on either button returns the choice with RESULT_OK and closes the page.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;

/**
 * 个人资料里选择婚否，打开时勾选传入的值(extra "data"：0 未婚，1 已婚)，
 * 点选后以 RESULT_OK 带回 "data" 并关闭
 */
public class UserInfoChooseActivity extends BaseActivity {

    private RadioButton radioUnmarried;
    private RadioButton radioMarried;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info_choose);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("婚否");
        radioUnmarried = getViewById(R.id.radio_unmarried);
        radioMarried = getViewById(R.id.radio_married);
        // The activity itself is the listener, so taps arrive in onClick below after
        // BaseActivity's own handling.
        radioUnmarried.setOnClickListener(this);
        radioMarried.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra gives -1, which leaves both buttons unchecked.
        int data = getIntent().getIntExtra("data", -1);
        radioUnmarried.setChecked(data == 0);
        radioMarried.setChecked(data == 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.radio_unmarried || v.getId() == R.id.radio_married) {
            // Example: tapping the married button returns 1, and tapping unmarried returns 0.
            setResult(RESULT_OK, new Intent().putExtra("data", v.getId() == R.id.radio_married ? 1 : 0));
            finish();
        }
    }
}
