/* Stand-in for the MagicIndicator library (net.lucode.hackware), which no registry serves: a tab title strip with a line under the selected title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * What marks the selected title (a View laid over the titles): told where the titles are once they are laid out,
 * and where the pages are as they move.
 */
public interface IPagerIndicator {

    /**
     * The library hands over PositionData, not the title views.
     */
    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset);
}
