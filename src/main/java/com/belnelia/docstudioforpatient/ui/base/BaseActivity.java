/*
 * Base screen class. onCreate prepares ACache, registers the screen with ActivityManagement, and
 * then runs initView before initData, so data loading can use the views. setContentView wires any
 * title-bar buttons to onClick, where the left button closes the screen.
 */
package com.belnelia.docstudioforpatient.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.utils.ACache;

/**
 * 界面基类，onCreate 中依次 initView、initData；标题栏左右按钮的点击交给 onClick
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Button buttonLeft;
    protected Button buttonRight;
    /**
     * Available to initView and initData, because it is created before either runs.
     */
    protected ACache aCache;

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aCache = ACache.get(this);
        ActivityManagement.getScreenManager().pushActivity(this);
        // initView must call setContentView, or the title-bar buttons get no click listeners.
        initView(savedInstanceState);
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A layout may lack either button; a missing id is skipped.
        for (int id : new int[]{R.id.button_left, R.id.button_right}) {
            View button = findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick should call super to keep this back behaviour, as
        // UpdatePassWordActivity does.
        if (v.getId() == R.id.button_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the framework teardown, so popAllActivityExceptOne never finishes a
        // screen that is already being destroyed.
        ActivityManagement.getScreenManager().popActivity(this);
        super.onDestroy();
    }
}
