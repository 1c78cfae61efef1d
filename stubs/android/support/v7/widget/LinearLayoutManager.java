/* Stand-in for the Android support library's LinearLayoutManager (support-v7 is not served): tells the
 * RecyclerView stand-in to lay its rows out one under another. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /** Only VERTICAL is laid out by the stand-in. */
    public void setOrientation(int orientation) {
        // The library also lays out HORIZONTAL lists; this stub throws.
        if (orientation != VERTICAL) {
            throw new IllegalArgumentException("only vertical lists are laid out");
        }
        requestLayout();
    }
}
