/*
 * Shows the terms page: initView loads the layout and sets the left button's caption, and initData
 * loads nothing.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;

/**
 * 注册时查看的服务条款
 */
public class TermActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_term);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("服务条款");
    }

    @Override
    protected void initData() {
    }
}
