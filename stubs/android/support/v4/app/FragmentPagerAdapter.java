/* Stand-in for the Android support library's FragmentPagerAdapter (support-v4 past r7 is not served): pager pages as fragments of the support FragmentManager stand-in. */
package android.support.v4.app;

import android.view.ViewGroup;

/**
 * Each page is a fragment that stays with the FragmentManager once made: a page that leaves the pager's range is
 * detached (its view goes, the fragment stays) and attached again when it comes back. Fragments are tagged by
 * pager id and item id, so a fragment made earlier is found again.
 */
public abstract class FragmentPagerAdapter extends FragmentPages {

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction().attach(fragment);
        } else {
            fragment = getItem(position);
            transaction().add(container.getId(), fragment, name);
        }
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        transaction().detach((Fragment) object);
    }
}
