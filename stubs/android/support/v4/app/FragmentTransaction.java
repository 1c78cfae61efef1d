/* Stand-in for the Android support library (support-v4 past r7 is not served): built on the platform's own android.app fragments. */
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction mTransaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        mTransaction = transaction;
    }

    /** Glide adds its request manager fragment this way. */
    public FragmentTransaction add(Fragment fragment, String tag) {
        mTransaction.add(fragment.host(), tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mTransaction.add(containerViewId, fragment.host());
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mTransaction.add(containerViewId, fragment.host(), tag);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mTransaction.remove(fragment.host());
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mTransaction.show(fragment.host());
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mTransaction.hide(fragment.host());
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mTransaction.attach(fragment.host());
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        mTransaction.detach(fragment.host());
        return this;
    }

    public int commit() {
        return mTransaction.commit();
    }

    /** Glide commits its request manager fragment this way. */
    public int commitAllowingStateLoss() {
        return mTransaction.commitAllowingStateLoss();
    }

    public void commitNowAllowingStateLoss() {
        // The platform method exists from API 24 only, where the support one works on every level.
        mTransaction.commitNowAllowingStateLoss();
    }
}
