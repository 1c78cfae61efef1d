package com.belnelia.docstudioforpatient.ui.widget.wheelview;

/**
 * 定义WheelView滚动事件更改后刷新的Listener
 */
public interface OnWheelChangedListener {
	/**
	 * 调用已更改的WHeelView
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
