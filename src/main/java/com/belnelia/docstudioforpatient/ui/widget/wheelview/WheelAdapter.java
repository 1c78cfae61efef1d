package com.belnelia.docstudioforpatient.ui.widget.wheelview;

/**
 *  WheelView adapter.
 */
public interface WheelAdapter {
	/**
	 * 返回要显示的项目数
	 * @return the items count
	 */
	public int getItemsCount();
	
	/**
	 * 根据传递的索引返回显示项目
	 * Returns text for wheel item
	 * @param index the item index
	 * @return the item string or null
	 */
	public String getItem(int index);
	
	/**
	 * 返回获取文本的最大长度
	 * @return the maximum length of item texts or -1
	 */
	public int getMaximumLength();
}
