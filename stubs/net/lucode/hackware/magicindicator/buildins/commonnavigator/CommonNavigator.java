/* Stand-in for the MagicIndicator library (net.lucode.hackware), which no registry serves: a tab title strip with a line under the selected title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's titles in a centred row, with its indicator drawn over them.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<View> mTitles = new ArrayList<>();
    private int mSelected = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /** The row of titles; there is one only after the navigator is set on a MagicIndicator. */
    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /** Makes the titles and the indicator from the adapter (MagicIndicator.setNavigator). */
    public void build() {
        removeAllViews();
        mTitles.clear();
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // One centred row that never scrolls and has no adjust mode, where the library puts the
        // titles in a HorizontalScrollView.
        addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL));
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            mTitles.add(title);
            mTitleContainer.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showSelection();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mTitles);
        }
    }

    public void onPageSelected(int position) {
        mSelected = position;
        showSelection();
    }

    /** While the pages move the title on the left fades out and the next one in; at rest the selection shows. */
    public void onPageScrolled(int position, float positionOffset) {
        if (positionOffset == 0) {
            showSelection();
        } else {
            if (position >= 0 && position < mTitles.size()) {
                ((IPagerTitleView) mTitles.get(position)).onLeave(positionOffset);
            }
            if (position + 1 < mTitles.size()) {
                ((IPagerTitleView) mTitles.get(position + 1)).onEnter(positionOffset);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset);
        }
    }

    private void showSelection() {
        for (int i = 0; i < mTitles.size(); i++) {
            if (i == mSelected) {
                ((IPagerTitleView) mTitles.get(i)).onSelected();
            } else {
                ((IPagerTitleView) mTitles.get(i)).onDeselected();
            }
        }
    }
}
