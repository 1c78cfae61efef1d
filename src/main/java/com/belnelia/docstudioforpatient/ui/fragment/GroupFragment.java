/*
 * Shows a three-page tab screen: a ViewPager fed a fixed list of three child fragments, with a
 * MagicIndicator title strip built from the titles array. initView inflates the layout first, then
 * builds the pages, the adapter and the indicator in that order, because the indicator setup adds
 * a listener to the pager. Tapping a title moves the pager. Every page change, whether by swipe or
 * tap, goes to a FragmentContainerHelper that animates the indicator line. The pager opens on the
 * middle page, and the search icon starts SearchPostsActivity.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.SearchPostsActivity;
import com.belnelia.docstudioforpatient.ui.base.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@NBSInstrumented
public class GroupFragment extends BaseFragment {
    /**
     * Order here fixes the page indexes: 0 is FollowFragment, 1 is FoundFragment, 2 is MeFragment.
     * The pager adapter counts this list while the navigator counts titles, so the two must keep
     * the same length and order.
     */
    private ArrayList<Fragment> listFragments;
    private ViewPager mPager;
    private FollowFragment mFollowFragment;
    private FoundFragment mFoundFragment;
    private MeFragment mMeFragment;

    /**
     * Entry i is the label for page i of listFragments, and a tap on it selects that same index.
     */
    private String[] titles = {"关注", "发现", "我的",};

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come before initFragment, which looks up the pager, indicator and search icon in
        // mContentView.
        setContentView(R.layout.fragment_group);
        initFragment();
    }

    private void initFragment() {
        listFragments = new ArrayList<>();
        mFollowFragment = new FollowFragment();
        mFoundFragment = new FoundFragment();
        mMeFragment = new MeFragment();
        listFragments.add(mFollowFragment);
        listFragments.add(mFoundFragment);
        listFragments.add(mMeFragment);

        mPager = (ViewPager) mContentView.findViewById(R.id.viewpager);
        // The child fragment manager nests the pages in this fragment's lifecycle rather than the
        // hosting activity's.
        mPager.setAdapter(new TabPageIndicatorAdapter(getChildFragmentManager()));

        // The indicator is wired before setCurrentItem(1), so the page-change listener registered
        // there receives that selection and the line starts under the middle title.
        initMagicIndicator();
        mPager.setCurrentItem(1);
        // Taps go to this fragment's onClick, which handles only iv_search itself.
        mContentView.findViewById(R.id.iv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Base-class click handling runs before the search branch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchPostsActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Returns the pre-built instances. FragmentPagerAdapter calls getItem only when the child
     * manager holds no fragment already tagged for that position. After recreation, the pager may
     * therefore show restored instances rather than the ones in listFragments.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragments.get(position);
        }

        @Override
        public int getCount() {
            return listFragments.size();
        }
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) mContentView.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends from the normal color to white as its page
                // scrolls into view.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_8FC7FF));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(18);
                // Gives 15dp of horizontal padding on each side of every title.
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 15), 0, UIUtil.dip2px(context, 15), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The pager fires onPageSelected, and the listener at the end of
                        // initMagicIndicator then moves the indicator.
                        mPager.setCurrentItem(index);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the line as wide as the title text rather than the whole
                // tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 1));
                // The line is 1dp thick and raised 8dp from the bottom edge of the strip.
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 8));
                linePagerIndicator.setColors(Color.WHITE);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // This ColorDrawable is given no color, so it only supplies width. The 15dp divider adds
        // to the 15dp padding on each side, leaving 15 + 15 + 15 = 45dp between neighbouring title
        // texts.
        titleContainer.setDividerDrawable(new ColorDrawable(){
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getActivity(), 15);
            }
        });

        // The helper moves the indicator only on whole-page selection, not on scroll offsets. Each
        // switch therefore animates over 300ms with an overshoot of tension 2.0 instead of
        // following the finger.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                fragmentContainerHelper.handlePageSelected(position);
                NBSEventTraceEngine.onPageSelectedExit();
            }
        });
    }
}
