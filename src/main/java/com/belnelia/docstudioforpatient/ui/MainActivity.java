/*
 * Hosts five tab fragments under a radio-group bar and shows one at a time. To switch, it hides
 * the previous tab and shows or adds the new one, adding each under its class name as the tag.
 * TAB_IDS and mTabs are parallel arrays: index i pairs a radio button with its fragment. On
 * recreation it takes the fragments the manager has already restored, found by that tag, and hides
 * them. initData then checks the first button, which drives onCheckedChanged and showTab.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.fragment.DoctorFragment;
import com.belnelia.docstudioforpatient.ui.fragment.GroupFragment;
import com.belnelia.docstudioforpatient.ui.fragment.MessageFragment;
import com.belnelia.docstudioforpatient.ui.fragment.PersonalFragment;
import com.belnelia.docstudioforpatient.ui.fragment.SettingFragment;

/**
 * 登录后的主界面：底部五个页签 消息、我的医生、交流圈、个人中心、我的
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The order must match mTabs. For example, rb_group at index 2 selects GroupFragment at index
     * 2.
     */
    private static final int[] TAB_IDS = {R.id.rb_message, R.id.rb_doctor, R.id.rb_group, R.id.rb_personal, R.id.rb_setting};

    /**
     * 盖住底部页签的灰色遮罩，交流圈的圈子弹框打开时显示
     */
    public View mGrayRb;

    private final Fragment[] mTabs = {new MessageFragment(), new DoctorFragment(), new GroupFragment(), new PersonalFragment(), new SettingFragment()};
    private Fragment mCurrentTab;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        mGrayRb = getViewById(R.id.gray_rb);
        RadioGroup radioGroup = getViewById(R.id.rg_tab);
        radioGroup.setOnCheckedChangeListener(this);
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < mTabs.length; i++) {
                // The lookup works because showTab adds each fragment with its class name as the
                // tag. Reusing the restored instances stops a second copy of a tab from being
                // added to fl_content.
                Fragment restored = getSupportFragmentManager().findFragmentByTag(mTabs[i].getClass().getName());
                if (restored != null) {
                    mTabs[i] = restored;
                    transaction.hide(restored);
                }
            }
            transaction.commit();
        }
    }

    @Override
    protected void initData() {
        ((RadioButton) getViewById(TAB_IDS[0])).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(mTabs[i]);
            }
        }
    }

    private void showTab(Fragment tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // mCurrentTab is null only before the first tab is shown, so the first switch has nothing
        // to hide.
        if (mCurrentTab != null) {
            transaction.hide(mCurrentTab);
        }
        // Each fragment is added once and afterwards only hidden or shown, so it keeps its view
        // and state across tab switches.
        if (tab.isAdded()) {
            transaction.show(tab);
        } else {
            transaction.add(R.id.fl_content, tab, tab.getClass().getName());
        }
        transaction.commit();
        mCurrentTab = tab;
    }
}
