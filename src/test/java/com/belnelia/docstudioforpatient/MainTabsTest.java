package com.belnelia.docstudioforpatient;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.ui.DiseaseActivity;
import com.belnelia.docstudioforpatient.ui.MainActivity;
import com.belnelia.docstudioforpatient.ui.MyOrderActivity;
import com.belnelia.docstudioforpatient.ui.entry.LoginActivity;
import com.belnelia.docstudioforpatient.utils.ACache;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void personalTabOpensMyOrdersAndSetsTheChiefDisease() throws Exception {
        MainActivity main = signIn();
        click(main, R.id.rb_personal);
        waitFor(() -> main.findViewById(R.id.list_personal) != null && main.findViewById(R.id.list_personal).isShown());
        ListView rows = main.findViewById(R.id.list_personal);

        rows.performItemClick(rows.getChildAt(2), 2, 2);
        // the order list tells where it was opened from; without it the screen fails to open
        start(MyOrderActivity.class, waitForStarted(main, MyOrderActivity.class));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DiseaseActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("disease", "肺结节"));
        waitFor(() -> textsOf(rows.getAdapter().getView(0, null, rows)).contains("肺结节"));
    }

    private static String textsOf(android.view.View row) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        StartAppTest.collectTexts(row, texts);
        return texts.toString();
    }
}
