/*
 * Drives the expert search screen and the doctor group page, checking which pager page shows, what
 * each list holds once loaded, which queries reach the test server and which screens each tap
 * starts. The search pager runs from hospitals (page 0) to departments (page 1) to doctors (page
 * 2). Tapping an item narrows the next list and moves the pager one page on. The group tests open
 * the page through openGroup, which waits for the group's name, so later assertions see filled
 * views. A freshly opened group page shows the follow state set on another.
 */
package com.belnelia.docstudioforpatient.doctortab;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.huanxin.ui.ChatActivity;
import com.belnelia.docstudioforpatient.ui.DoctorGroupDetailActivity;
import com.belnelia.docstudioforpatient.ui.ExpertDetailActivity;
import com.belnelia.docstudioforpatient.ui.JiaNanTestActivity;
import com.belnelia.docstudioforpatient.ui.SearchExpertsActivity;
import com.belnelia.docstudioforpatient.utils.TimeUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding an expert by hospital, then department, then doctor (SearchExpertsActivity's pages), and a doctor group's
 * page (DoctorGroupDetailActivity) that a group department or a followed group opens.
 */
public class FindExpertTest extends DoctorTabTestBase {

    @Test
    public void aSecondSearchOpenedAndClosedLeavesTheFirstPaging() throws Exception {
        // The first search stays open underneath while a second is launched and taken through its
        // whole lifecycle, and only the first is then used.
        SearchExpertsActivity search = start(SearchExpertsActivity.class);
        // The entry tapped twice opens a second search above the first, which Back then closes.
        launch(SearchExpertsActivity.class, intent(SearchExpertsActivity.class)).pause().stop().destroy();
        click(search, R.id.radio_hos);
        waitFor(() -> rows(list(search, 0)) == 10);
        list(search, 0).performItemClick(null, 0, 0);
        // Tapping the first hospital moves the pager from page 0 to page 1, the departments.
        assertEquals(1, ((ViewPager) search.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void hospitalThenDepartmentThenDoctor() throws Exception {
        SearchExpertsActivity search = start(SearchExpertsActivity.class);
        ViewPager pager = search.findViewById(R.id.viewpager);
        // The search opens on the doctor page with its radio checked, and that page loads ten rows
        // before any hospital is picked.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((RadioButton) search.findViewById(R.id.radio_doctor)).isChecked());
        waitFor(() -> rows(list(search, 2)) == 10);

        click(search, R.id.radio_hos);
        // The hospital radio moves the pager to page 0.
        assertEquals(0, pager.getCurrentItem());
        waitFor(() -> rows(list(search, 0)) == 10);
        assertEquals("北京协和医院", names(list(search, 0)).get(0));
        list(search, 0).performItemClick(null, 0, 0);
        assertEquals(1, pager.getCurrentItem());
        // The tapped hospital's departments replace the list; four rows show, fewer than a full
        // page of ten.
        waitFor(() -> names(list(search, 1)).equals(Arrays.asList("肿瘤内科", "体检科", "肺癌多学科协作组", "放射科")));
        // The department request asks for page 1 with ten per page and carries the id of the
        // hospital in row 0.
        assertEquals("currentPage=1&pageSize=10&cmpId=HOS-01", lastQuery("/Api/HrCompany/SearchDept"));

        list(search, 1).performItemClick(null, 0, 0);
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> names(list(search, 2)).equals(Collections.singletonList("李明华")));
        // Only the tail of the doctor query is checked; it carries the tapped department's id.
        assertTrue(lastQuery("/API/SupDoctor/GetDoctorByName").endsWith("docDepartment=DEPT-0101"));
        list(search, 2).performItemClick(null, 0, 0);
        // A doctor row opens the expert page, with the row's doctor id as the doctorId extra.
        assertEquals("DOC-1001", waitForStarted(search, ExpertDetailActivity.class).getStringExtra("doctorId"));

        // Back on the departments: the physical exam opens its own page, a group its group page.
        swipe(pager, 1);
        assertEquals(1, pager.getCurrentItem());
        // Rows 1 and 2 are the physical exam and the group from the department list above; each
        // opens a different screen, and the group passes its id as deptId.
        list(search, 1).performItemClick(null, 1, 1);
        waitForStarted(search, JiaNanTestActivity.class);
        list(search, 1).performItemClick(null, 2, 2);
        assertEquals("GRP-01", waitForStarted(search, DoctorGroupDetailActivity.class).getStringExtra("deptId"));
    }

    @Test
    public void groupPageShowsItsDoctorsScheduleAndFollowing() throws Exception {
        DoctorGroupDetailActivity group = openGroup();
        assertEquals("北京协和医院肿瘤内科", text(group, R.id.text_hos));
        ListView doctors = group.findViewById(R.id.list_doctor_group_detail);
        assertEquals(Arrays.asList("李明华", "陈志强", "黄敏"), names(doctors));
        // The row view is built straight from the adapter for position 1, so its price and button
        // text can be read without the row being on screen.
        View chen = doctors.getAdapter().getView(1, null, doctors);
        assertEquals("60.00元", ((TextView) chen.findViewById(R.id.text_price1)).getText().toString());
        assertEquals("开始咨询", ((TextView) chen.findViewById(R.id.button_image_text)).getText().toString());

        // The description tab swaps the two panels: the description panel shows and the doctor
        // panel goes GONE.
        click(group, R.id.tv_desc);
        assertEquals(View.VISIBLE, group.findViewById(R.id.linear_desc).getVisibility());
        assertEquals(View.GONE, group.findViewById(R.id.linear_doctor).getVisibility());
        assertTrue(text(group, R.id.text_desc).startsWith("由肿瘤内科、胸外科和放疗科专家组成"));

        // The schedule: seven days from today, a doctor on duty twice a day listed once.
        click(group, R.id.tv_schedule);
        GridView days = group.findViewById(R.id.grid_date);
        // The date grid must hold the same items as TimeUtil.getNextServenDays(), in the same
        // order.
        assertEquals(TimeUtil.getNextServenDays(), items(days));
        ListView onDuty = group.findViewById(R.id.list_doctor);
        assertEquals(Arrays.asList("李明华", "陈志强"), names(onDuty));
        // Picking day 1 replaces the on-duty list with that day's doctors; day 3 has none, so the
        // list empties rather than keeping the earlier rows.
        days.performItemClick(null, 1, 1);
        assertEquals(Collections.singletonList("黄敏"), names(onDuty));
        days.performItemClick(null, 3, 3);
        assertEquals(0, rows(onDuty));

        assertEquals("关注", text(group, R.id.button_focus));
        click(group, R.id.button_focus);
        waitForToast("关注成功");
        assertEquals("取消关注", text(group, R.id.button_focus));
        // The follow is also announced with a FOCUS_DOCTOR broadcast.
        assertTrue(broadcast("FOCUS_DOCTOR"));
        // A second group page opened now starts followed, so the follow is held beyond the first
        // page's views.
        assertEquals("取消关注", text(openGroup(), R.id.button_focus));
        click(group, R.id.button_focus);
        waitForToast("取消关注成功");
        // Unfollowing a group sends type=2, with the group's id in the doctorId field.
        assertEquals("doctorId=GRP-01&type=2", lastQuery("/api/DoctorService/DeleteFollowPatient"));
        assertEquals("关注", text(openGroup(), R.id.button_focus));
    }

    @Test
    public void groupPageReachesSupport() throws Exception {
        DoctorGroupDetailActivity group = openGroup();
        click(group, R.id.tv_call);
        // The support call first asks for confirmation, and the dial intent starts only after
        // confirm.
        assertEquals("是否拨打客服电话?", alertShown());
        confirm();
        Intent call = shadowOf(group).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:400 000 0000"), call.getData());

        click(group, R.id.tv_consult);
        // The consult button opens a chat with the support account, passing its user id and
        // display name.
        Intent chat = waitForStarted(group, ChatActivity.class);
        assertEquals("st001", chat.getStringExtra("userId"));
        assertEquals("平台客服", chat.getStringExtra("userName"));
    }

    private DoctorGroupDetailActivity openGroup() throws Exception {
        DoctorGroupDetailActivity group = start(DoctorGroupDetailActivity.class, intent(DoctorGroupDetailActivity.class).putExtra("deptId", "GRP-01"));
        // Waiting for the group name means the group's details have loaded before the caller reads
        // any view.
        waitFor(() -> "肺癌多学科协作组".equals(text(group, R.id.text_name)));
        return group;
    }

    /** The list on the search page: 0 hospitals, 1 departments, 2 doctors. */
    private static ListView list(SearchExpertsActivity search, int position) {
        // Pages are found by the "android:switcher:<pager id>:<position>" tag that
        // FragmentPagerAdapter gives them; if that page's fragment is not created yet the lookup
        // is null and getView throws.
        View page = search.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
        // The doctor page's list has the id list_hospital, while the hospital and department pages
        // use list_expert.
        return page.findViewById(position == 2 ? R.id.list_hospital : R.id.list_expert);
    }

    private static List<Object> items(GridView grid) {
        // Copies the grid adapter's items in order into a list, so they can be compared with
        // equals.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add(grid.getAdapter().getItem(i));
        }
        return items;
    }
}
