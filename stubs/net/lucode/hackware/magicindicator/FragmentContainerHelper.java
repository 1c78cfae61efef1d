/* Stand-in for the MagicIndicator library (net.lucode.hackware), which no registry serves: a tab title strip with a line under the selected title. */
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Moves the strip to a newly selected page: the selection changes at once and the position glides from the old
 * page to the new one over the duration, shaped by the interpolator.
 */
public class FragmentContainerHelper {

    private final MagicIndicator mMagicIndicator;
    private ValueAnimator mAnimator;
    private int mLastSelectedIndex = -1;
    private int mDuration = 150;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void handlePageSelected(final int selectedIndex) {
        if (selectedIndex == mLastSelectedIndex) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        int from = mLastSelectedIndex;
        mLastSelectedIndex = selectedIndex;
        // Scroll state changes are not passed on here, unlike the library, which reports settling
        // and then idle.
        mMagicIndicator.onPageSelected(selectedIndex);
        if (from < 0) {
            mMagicIndicator.onPageScrolled(selectedIndex, 0);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(from, selectedIndex);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float position = (float) animation.getAnimatedValue();
                int left = (int) Math.floor(position);
                mMagicIndicator.onPageScrolled(left, position - left);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLastSelectedIndex == selectedIndex) {
                    mMagicIndicator.onPageScrolled(selectedIndex, 0);
                }
            }
        });
        mAnimator.start();
    }
}
