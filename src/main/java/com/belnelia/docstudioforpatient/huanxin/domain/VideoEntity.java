/*
 * A mutable holder with public fields for a video's title, ID, duration, size and file path.
 */
package com.belnelia.docstudioforpatient.huanxin.domain;

public class VideoEntity {
	public String title;
	public int ID;
	public int duration;
	public int size;
	public String filePath ;
}
