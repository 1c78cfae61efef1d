/* Stand-in for the Android support library's PagerAdapter (support-v4 past r7 is not served): what a ViewPager asks of its pages. */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a ViewPager's pages. The pager calls startUpdate, then instantiateItem / destroyItem for the pages that
 * come into or leave its range, setPrimaryItem for the current page and finishUpdate; isViewFromObject tells which
 * child view belongs to which page object.
 */
public abstract class PagerAdapter {

    /**
     * No notifyDataSetChanged, getItemPosition or saveState here, unlike the support class.
     */
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewGroup container) {
    }

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }
}
