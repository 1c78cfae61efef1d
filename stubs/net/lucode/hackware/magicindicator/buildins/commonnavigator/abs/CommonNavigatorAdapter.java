/* Stand-in for the MagicIndicator library (net.lucode.hackware), which no registry serves: a tab title strip with a line under the selected title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Makes the navigator's titles, one per page, and its indicator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
