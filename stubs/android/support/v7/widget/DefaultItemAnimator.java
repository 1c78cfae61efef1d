/* Stand-in for the Android support library's DefaultItemAnimator (support-v7 is not served). The code only
 * refreshes whole lists (notifyDataSetChanged), which the real animator does not animate either. */
package android.support.v7.widget;

/**
 * Animates nothing here, unlike the library's animator.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
