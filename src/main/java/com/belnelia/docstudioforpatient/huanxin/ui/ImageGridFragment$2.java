package com.belnelia.docstudioforpatient.huanxin.ui;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.belnelia.docstudioforpatient.huanxin.video.util.Utils;

/**
 * Sizes grid cells once the layout width is known, then removes itself so it runs a single time.
 */
class ImageGridFragment$2 implements ViewTreeObserver.OnGlobalLayoutListener {
	final GridView mGridView;
	final ImageGridFragment fragment;

	ImageGridFragment$2(ImageGridFragment fragment, GridView gridView) {
		this.fragment = fragment;
		this.mGridView = gridView;
	}

	@Override
	@TargetApi(VERSION_CODES.JELLY_BEAN)
	public void onGlobalLayout() {
		// Integer division truncates already, so floor has no effect. Example: width 700 with
		// thumb 100 and spacing 10 gives 700/110 = 6 columns.
		final int numColumns = (int) Math.floor(mGridView.getWidth() / (fragment.mImageThumbSize + fragment.mImageThumbSpacing));
		// Zero columns means the grid has not been measured yet, so the listener stays attached
		// and tries again on the next layout.
		if (numColumns > 0) {
			// With the numbers above: 700/6 - 10 = 106 px, used as the square cell height.
			final int columnWidth = (mGridView.getWidth() / numColumns) - fragment.mImageThumbSpacing;
			fragment.mAdapter.setItemHeight(columnWidth);
			
			// removeOnGlobalLayoutListener only exists from Jelly Bean; older systems need the
			// deprecated name.
			if (Utils.hasJellyBean()) {
				mGridView.getViewTreeObserver()
						.removeOnGlobalLayoutListener(this);
			} else {
				mGridView.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
			}
		}
	}
}
