/*
 * Drives the address book and the emergency-contact screens end to end against the test server, in
 * two modes of the address list. With "from" set to "SettingFragment" a tapped row opens the edit
 * form. With "OrderDetailActivity" a tapped row is applied to the order in the "orderCode" extra
 * and handed back as the activity result. Each next screen is read from the intent the current one
 * started and then launched by hand. After a save or delete, the tests check the visible rows, the
 * default-address preference and what the server stored.
 */
package com.belnelia.docstudioforpatient.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.belnelia.docstudioforpatient.BaseApplication;
import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.Address;
import com.belnelia.docstudioforpatient.ui.AddAddressActivity;
import com.belnelia.docstudioforpatient.ui.AddEmergencyContactActivity;
import com.belnelia.docstudioforpatient.ui.EmergencyContactActivity;
import com.belnelia.docstudioforpatient.ui.MyAddressActivity;
import com.belnelia.docstudioforpatient.ui.OrderPayActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My addresses (list, add as default, edit, delete, pick one for an order) and emergency contacts (add, delete).
 */
public class AddressContactTest extends SettingsTestBase {

    /**
     * Signs the user in first, because the screen loads addresses for the stored userId; the order
     * code is attached in both modes but only matters when picking for an order.
     */
    private MyAddressActivity addresses(String from) {
        signedIn();
        Intent intent = new Intent(BaseApplication.getApp(), MyAddressActivity.class).putExtra("from", from);
        return start(MyAddressActivity.class, intent.putExtra("orderCode", "DD20261205154500"));
    }

    /** Picks the region the city picker opens on and confirms it. */
    private static void pickRegion(Activity form) {
        // The wheels are never turned, so the confirmed region is the one the picker opens on; the
        // tests below see it as 北京市北京市东城区, area code 110101.
        click(form, R.id.linear_address);
        PopupWindow picker = shadowOf(BaseApplication.getApp()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void addAnAddressAsTheDefault() throws Exception {
        MyAddressActivity list = addresses("SettingFragment");
        ListView rows = list.findViewById(R.id.list_address);
        waitFor(() -> rowTexts(rows, R.id.text_name).equals(Arrays.asList("王小明", "李秀英")));
        assertEquals("北京市北京市海淀区学院路1号", PreferenceUtils.getString(list, "address", ""));

        click(list, R.id.linear_add);
        // The list only records the intent it started, so the form is launched from that intent to
        // continue the flow.
        AddAddressActivity add = start(AddAddressActivity.class, waitForStarted(list, AddAddressActivity.class));
        click(add, R.id.button_save);
        // Saving before a region is chosen is refused with the empty-region toast, before any
        // other field is checked.
        waitForToast("省市区地址不能为空");
        pickRegion(add);
        assertEquals("北京市北京市东城区", text(add, R.id.text_address));
        type(add, R.id.edit_detail_address, "东四十条甲22号");
        type(add, R.id.edit_name, "王建华");
        // Ten digits, one short of a mobile number, so the next save stops at the phone-format
        // toast; the eleven-digit retry below passes.
        type(add, R.id.edit_phone, "1351234567");
        click(add, R.id.button_save);
        waitForToast("联系电话输入格式有误");
        type(add, R.id.edit_phone, "13512345678");
        click(add, R.id.check_default);
        click(add, R.id.button_save);

        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // The new address is appended as the third row (index 2) even though it is the default,
        // while the default preference follows it.
        waitFor(() -> rowTexts(rows, R.id.text_name).size() == 3);
        assertEquals("北京市北京市东城区东四十条甲22号", rowTexts(rows, R.id.text_address).get(2));
        assertEquals("北京市北京市东城区东四十条甲22号", PreferenceUtils.getString(list, "address", ""));
        // Marking the new address as default clears the flag on the seeded first address.
        assertEquals("0", server.addresses(USER_ID).get(0).get("IsDefault").getAsString());
    }

    @Test
    public void editAnAddressKeepsItsRegionThenDeleteIt() throws Exception {
        MyAddressActivity list = addresses("SettingFragment");
        ListView rows = list.findViewById(R.id.list_address);
        waitFor(() -> rows(rows).size() == 2);

        // In the settings mode a tap opens the form with type "update" and prefilled from the row,
        // here 李秀英's Shanghai address.
        tapRow(rows, 1);
        Intent open = waitForStarted(list, AddAddressActivity.class);
        assertEquals("update", open.getStringExtra("type"));
        AddAddressActivity edit = start(AddAddressActivity.class, open);
        assertEquals("上海市上海市徐汇区", text(edit, R.id.text_address));
        type(edit, R.id.edit_detail_address, "枫林路180号5号楼201室");
        click(edit, R.id.button_save);
        waitForToast("更改成功");
        waitFor(() -> rowTexts(rows, R.id.text_address).get(1).equals("上海市上海市徐汇区枫林路180号5号楼201室"));
        // Only the detail line was typed, so the stored area code stays that of 徐汇区.
        assertEquals("310104", server.addresses(USER_ID).get(1).get("UserArea").getAsString());

        // A long press asks for confirmation, and only the positive answer sends the delete; row 1
        // is addr-2, the id seen in the request.
        longPressRow(rows, 1);
        assertEquals("是否删除地址?", alertMessage());
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        waitForToast("删除成功");
        assertTrue(waitForRequest("GET", "/API/UserAddress/DeleteAddressById").query.contains("addressId=addr-2"));
        assertEquals(Arrays.asList("王小明"), rowTexts(rows, R.id.text_name));
        assertEquals(1, server.addresses(USER_ID).size());
    }

    @Test
    public void pickAnAddressForAnOrderAppliesItAndReturnsTheOrdersFees() throws Exception {
        MyAddressActivity list = addresses("OrderDetailActivity");
        ListView rows = list.findViewById(R.id.list_address);
        waitFor(() -> rows(rows).size() == 2);
        // In the order mode the same tap does not open the form; it updates the order's receiving
        // address and closes the list.
        tapRow(rows, 1);

        String query = waitForRequest("GET", "/api/PatientOrder/UpdateReceiveAddress").query;
        assertTrue(query, query.contains("orderCode=DD20261205154500") && query.contains("addressID=addr-2"));
        waitFor(list::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        // The result carries the picked Address object alongside the order's fee strings.
        assertEquals("李秀英", ((Address) result.getSerializableExtra("address")).getUserName());
        // The order's own fees: 12 yuan of courier in its 318 yuan
        assertEquals("12", result.getStringExtra("logisticsFee"));
        assertEquals("318.00", result.getStringExtra("totalFee"));
        OrderPayActivity pay = start(OrderPayActivity.class,
                new Intent(BaseApplication.getApp(), OrderPayActivity.class).putExtra("orderCode", "DD20261205154500"));
        // The pay screen reloads the order, so its address line shows the server accepted the
        // change.
        waitFor(() -> "收货地址: 上海市上海市徐汇区枫林路180号3号楼502室".equals(text(pay, R.id.text_address)));
    }

    @Test
    public void addAFriendAsEmergencyContactThenDeleteOne() throws Exception {
        signedIn();
        EmergencyContactActivity contacts = start(EmergencyContactActivity.class);
        ListView rows = contacts.findViewById(R.id.list_contact);
        waitFor(() -> rowTexts(rows, R.id.text_name).equals(Arrays.asList("王丽", "赵刚")));
        assertEquals(Arrays.asList("亲属", "朋友"), rowTexts(rows, R.id.text_default));

        click(contacts, R.id.linear_add);
        AddEmergencyContactActivity add = start(AddEmergencyContactActivity.class,
                waitForStarted(contacts, AddEmergencyContactActivity.class));
        ((Spinner) add.findViewById(R.id.sp_relation)).setSelection(2);
        pickRegion(add);
        type(add, R.id.edit_detail_address, "建国门内大街18号");
        type(add, R.id.edit_name, "周敏");
        type(add, R.id.edit_phone, "13811112222");
        click(add, R.id.button_save);

        waitForToast("添加成功");
        waitFor(() -> rows(rows).size() == 3);
        assertEquals("北京市北京市东城区建国门内大街18号", rowTexts(rows, R.id.text_address).get(2));
        assertEquals("朋友", rowTexts(rows, R.id.text_default).get(2));
        JsonObject saved = server.contacts().get(2);
        assertEquals(USER_ID, saved.get("UserId").getAsString());
        // The contact is stored with the signed-in user's id and the default picker region's code.
        assertEquals("110101", saved.get("UserAreaCode").getAsString());

        // Deleting row 0 removes 王丽 and keeps the order of the rest, with 周敏 still appended last.
        longPressRow(rows, 0);
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        waitForToast("删除成功");
        assertEquals(Arrays.asList("赵刚", "周敏"), rowTexts(rows, R.id.text_name));
        assertEquals(2, server.contacts().size());
    }
}
