package com.draririo.makevideowithmusicfromimages.pro.data;

/**
 * A track by display name and file path, with its preview progress (0 to 100, 0 when stopped).
 */
public class total_Music
{
	private String name;
	private String path;
	private int progress;

	public String getName()
	{
		return name;
	}

	public String getPath()
	{
		return path;
	}

	public int getProgress()
	{
		return progress;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
	}
}
