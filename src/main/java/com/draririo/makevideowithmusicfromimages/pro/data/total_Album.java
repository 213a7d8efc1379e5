/*
 * Holds one album as the photo query fills it: the media-store bucket id and display name, the
 * number of images in that bucket, and the file path of one of its images.
 */
package com.draririo.makevideowithmusicfromimages.pro.data;

public class total_Album
{
	private int bucketId;
	private int count;
	private String bucketName;
	private String path;

	public int getBucketId()
	{
		return bucketId;
	}

	public String getBucketName()
	{
		return bucketName;
	}

	public int getCount()
	{
		return count;
	}

	public String getPath()
	{
		return path;
	}

	public void setBucketId(int bucketId)
	{
		this.bucketId = bucketId;
	}

	public void setBucketName(String bucketName)
	{
		this.bucketName = bucketName;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void setPath(String path)
	{
		this.path = path;
	}
}
