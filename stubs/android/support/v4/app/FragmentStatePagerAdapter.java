/* Stand-in for the Android support library's FragmentStatePagerAdapter (support-v4 past r7 is not served): pager pages as fragments of the support FragmentManager stand-in. */
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Each page is a fragment made by getItem when the page comes into the pager's range and removed when it leaves;
 * the removed fragment's saved state is handed to the fragment made for that page next time. Only the pages near
 * the current one are in memory, which suits long lists.
 */
public abstract class FragmentStatePagerAdapter extends FragmentPages {

    /**
     * Kept in memory only, where the support class also keeps these through saveState.
     */
    private final ArrayList<android.app.Fragment.SavedState> mSavedState = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mFragments.size() > position && mFragments.get(position) != null) {
            return mFragments.get(position);
        }
        Fragment fragment = getItem(position);
        if (mSavedState.size() > position && mSavedState.get(position) != null) {
            fragment.host().setInitialSavedState(mSavedState.get(position));
        }
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        fragment.setMenuVisibility(false);
        mFragments.set(position, fragment);
        transaction().add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        while (mSavedState.size() <= position) {
            mSavedState.add(null);
        }
        mSavedState.set(position, fragment.isAdded() ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
        mFragments.set(position, null);
        transaction().remove(fragment);
    }
}
