/* Stand-in for the Android support library (support-v4 past r7 is not served): built on the platform's own android.app fragments. */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper each call, where the support library returns one manager.
        return new FragmentManager(getFragmentManager());
    }
}
