package com.belnelia.docstudioforpatient.doctortab;

import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.expert.ExpertTestBase;

import java.util.ArrayList;
import java.util.List;

import standin.server.ClinicServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the doctor tab and expert search tests: the names a list shows, a swipe to the page before, the query
 * the server last got on a path.
 */
abstract class DoctorTabTestBase extends ExpertTestBase {

    /** The names (text_name) of the list's rows, as its adapter draws them. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            // A fresh view is drawn for each row, with no recycled one, so the name is what the
            // adapter sets now.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_name)).getText().toString());
        }
        return names;
    }

    String lastQuery(String path) {
        // The last matching request wins, and it is null if the server never got this path. The
        // path must match exactly, case included: "/Api" and "/API" differ.
        String query = null;
        for (ClinicServer.Recorded request : server.requests()) {
            if (request.path.equals(path)) {
                query = request.query;
            }
        }
        return query;
    }
}
