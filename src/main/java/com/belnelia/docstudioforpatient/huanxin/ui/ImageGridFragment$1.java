package com.belnelia.docstudioforpatient.huanxin.ui;

import android.widget.AbsListView;

import com.belnelia.docstudioforpatient.huanxin.video.util.Utils;

/**
 * Pauses image loading during a fling, but only before Honeycomb; any other scroll state resumes
 * it, so work never stays paused after the fling ends.
 */
class ImageGridFragment$1 implements AbsListView.OnScrollListener {
	final ImageGridFragment fragment;

	ImageGridFragment$1(ImageGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			// Before Honeycomb pause image loading on scroll to help with performance
			if (!Utils.hasHoneycomb()) {
				fragment.mImageResizer.setPauseWork(true);
			}
		} else {
			fragment.mImageResizer.setPauseWork(false);
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
	                     int totalItemCount) {
	}
}
