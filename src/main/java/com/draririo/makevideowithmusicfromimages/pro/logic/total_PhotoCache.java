/*
 * Keeps the app-wide ordered list of selected photos in a lazily created singleton. Every method
 * works directly on one ArrayList, with no locking except during creation, and getCachedPhotoList
 * hands out that live list rather than a copy.
 */
package com.draririo.makevideowithmusicfromimages.pro.logic;

import com.draririo.makevideowithmusicfromimages.pro.data.total_CachedPhoto;

import java.util.ArrayList;
import java.util.List;

public class total_PhotoCache
{
	private static total_PhotoCache mInstance;
	private List<total_CachedPhoto> mCachedPhotoList = new ArrayList<>();

	private total_PhotoCache()
	{
		// do nothing
	}

	/**
	 * Double-checked creation: the lock is taken only while no instance exists, and the second
	 * null test stops two threads from each creating one.
	 */
	public static total_PhotoCache getInstance()
	{
		if (mInstance == null)
		{
			synchronized (total_PhotoCache.class)
			{
				if (mInstance == null)
				{
					mInstance = new total_PhotoCache();
				}
			}
		}

		return mInstance;
	}

	public void addCachedPhoto(total_CachedPhoto cachedPhoto)
	{
		mCachedPhotoList.add(cachedPhoto);
	}

	public void addCachedPhotoByPosition(int position, total_CachedPhoto cachedPhoto)
	{
		mCachedPhotoList.add(position, cachedPhoto);
	}

	public total_CachedPhoto getCachedPhotoByPosition(int position)
	{
		return mCachedPhotoList.get(position);
	}

	public List<total_CachedPhoto> getCachedPhotoList()
	{
		return mCachedPhotoList;
	}

	public void removeAllCachedPhoto()
	{
		mCachedPhotoList.clear();
	}

	/**
	 * Takes Object so that List.remove(Object) is chosen and the first equal element is removed;
	 * removeCachedPhotoByPosition passes an int and so removes by index.
	 */
	public void removeCachedPhoto(Object cachedPhoto)
	{
		mCachedPhotoList.remove(cachedPhoto);
	}

	public void removeCachedPhotoByPosition(int position)
	{
		mCachedPhotoList.remove(position);
	}
}
