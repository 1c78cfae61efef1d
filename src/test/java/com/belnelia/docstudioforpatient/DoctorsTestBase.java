package com.belnelia.docstudioforpatient;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.http.rest.GsonTool;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorConsultResponse;
import com.belnelia.docstudioforpatient.utils.ACache;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the consultation and doctor screens' tests: the doctor as the server gives it, the signed-in
 * patient, the texts a screen or a list row shows.
 */
public abstract class DoctorsTestBase extends ClinicTestBase {

    /** The doctor of that name as the clinic server answers it (what the doctor screens pass on). */
    protected DoctorConsult doctor(String name) throws Exception {
        // URL-encode the name so Chinese text survives the query. The first match is used, and a
        // name with no match throws.
        URL url = new URL(server.url() + "/API/SupDoctor/GetDoctorByName?pageIndex=1&docName=" + URLEncoder.encode(name, "UTF-8"));
        try (InputStream in = url.openStream()) {
            return GsonTool.getGson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), DoctorConsultResponse.class).Data.get(0);
        }
    }

    /** The patient signed in, as the sign-in screen caches him. */
    protected static void signedIn() {
        UserInfo user = new UserInfo();
        user.setUserId("8a1f5c2e-0001-4b7e-9c3d-5e6f7a8b9c01");
        user.setLoginName("13800138000");
        user.setUserName("王小明");
        // Cache the user under "userInfo", where the sign-in screen keeps it.
        ACache.get(BaseApplication.getApp()).put("userInfo", user);
    }

    protected static Intent intent(Class<? extends Activity> activity) {
        return new Intent(BaseApplication.getApp(), activity);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the list's row at that position, as its adapter draws it. */
    protected static List<String> row(ListView list, int position) {
        List<String> texts = new ArrayList<>();
        // The row is drawn through the adapter with no recycled view, so rows off screen can be
        // read too.
        StartAppTest.collectTexts(list.getAdapter().getView(position, null, list), texts);
        return texts;
    }

    /** The number of data rows (headers and footers left out). */
    protected static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter counts 0. Headers and footers sit in the adapter's count, so 10
        // rows plus a footer give 11, less 1, which is 10.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
