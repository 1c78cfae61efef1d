/* Stand-in for the MagicIndicator library (net.lucode.hackware), which no registry serves: a tab title strip with a line under the selected title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of the strip (a View). While the pages move, the title being left and the one being entered are told
 * how far the move has gone (0 to 1); when the pages rest, each title is told whether it is the selected one.
 */
public interface IPagerTitleView {

    /**
     * The library also passes index, count and direction.
     */
    void onSelected();

    void onDeselected();

    void onLeave(float leavePercent);

    void onEnter(float enterPercent);
}
