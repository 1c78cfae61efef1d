/* Stand-in for the Android support library (support-v4 past r7 is not served): built on the platform's own android.app fragments. */
package android.support.v4.app;

public class FragmentManager {

    private final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(mManager.findFragmentByTag(tag));
    }

    /** The state a pager keeps for a page it removes (FragmentStatePagerAdapter). */
    android.app.Fragment.SavedState saveFragmentInstanceState(Fragment fragment) {
        return mManager.saveFragmentInstanceState(fragment.host());
    }
}
