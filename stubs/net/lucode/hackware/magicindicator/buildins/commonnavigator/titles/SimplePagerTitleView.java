/* Stand-in for the MagicIndicator library (net.lucode.hackware), which no registry serves: a tab title strip with a line under the selected title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text title in the normal colour, or the selected colour when its page is selected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int mNormalColor;
    protected int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected() {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected() {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(float leavePercent) {
    }

    @Override
    public void onEnter(float enterPercent) {
    }
}
