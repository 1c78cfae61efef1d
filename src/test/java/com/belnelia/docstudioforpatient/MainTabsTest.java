package com.belnelia.docstudioforpatient;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.ui.MainActivity;
import com.belnelia.docstudioforpatient.ui.MyOrderActivity;
import com.belnelia.docstudioforpatient.ui.entry.LoginActivity;
import com.belnelia.docstudioforpatient.utils.ACache;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * From the app's start: sign in, then the main screen's tabs.
 */
public class MainTabsTest extends ClinicTestBase {

    private static MainActivity signIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_phone, "13800138000");
        type(login, R.id.edit_password, "123456");
        click(login, R.id.button_login);
        Intent main = waitForStarted(login, MainActivity.class);
        // the main screen's tabs read the profile from the cache, so it is there when they open
        assertNotNull(ACache.get(login).getAsObject("userInfo"));
        return start(MainActivity.class, main);
    }

    @Test
    public void tabsOpenOnMyDoctorsThenMeShowsTheProfileAndOpensMyOrders() throws Exception {
        MainActivity main = signIn();
        waitFor(() -> main.findViewById(R.id.radiogroup) != null && main.findViewById(R.id.radiogroup).isShown());

        click(main, R.id.rb_setting);
        waitFor(() -> main.findViewById(R.id.relative_userinfo) != null && main.findViewById(R.id.relative_userinfo).isShown());
        assertEquals("王小明", ((TextView) main.findViewById(R.id.relative_userinfo).findViewById(R.id.text_name)).getText().toString());
        assertEquals("基础会员", ((TextView) main.findViewById(R.id.tv_member_level)).getText().toString());

        ListView rows = main.findViewById(R.id.list_setting);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals("SettingFragment", waitForStarted(main, MyOrderActivity.class).getStringExtra("from"));

        click(main, R.id.rb_group);
        waitFor(() -> main.findViewById(R.id.magic_indicator) != null && main.findViewById(R.id.magic_indicator).isShown());
    }
}
