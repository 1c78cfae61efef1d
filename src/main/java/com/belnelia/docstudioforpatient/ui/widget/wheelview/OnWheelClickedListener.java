package com.belnelia.docstudioforpatient.ui.widget.wheelview;

/**
 * WheelView中每一项点击的Listener
 * Interface definition for a callback to be invoked when a item in the wheel is clicked.
 */
public interface OnWheelClickedListener {
	/**
	 * 当一个项被点击时要调用的回调方法
	 * Callback method to be invoked when a item in the wheel is clicked
	 * @param wheel 被点击项所在的wheel
	 * the wheel view in which the item has been clicked
	 * @param itemIndex item的index
	 * the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
