package com.belnelia.docstudioforpatient.ui.widget.wheelview;

/**
 * wheellView的滚动状态的接口声明
 * Interface definition for a callback to be invoked when
 *  wheel scrolling started and finished.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
