/*
 * Holds one image from the media store: its file path and its DATE_TAKEN value, as the photo query
 * fills them in.
 */
package com.draririo.makevideowithmusicfromimages.pro.data;

public class total_Photo
{
	private long takenDate;
	private String path;

	public String getPath()
	{
		return path;
	}

	public long getTakenDate()
	{
		return takenDate;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public void setTakenDate(long takenDate)
	{
		this.takenDate = takenDate;
	}
}
