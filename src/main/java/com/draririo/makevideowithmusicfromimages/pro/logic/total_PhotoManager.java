/*
 * Runs photo queries and bitmap preparation off the calling thread: each public method starts a
 * new Thread, does its work there and calls its callback on that thread. The album and photo lists
 * come from total_PhotoDao and can be null when the query fails. generateBitmapForCachedPhoto
 * decodes a scaled original for each photo in the shared total_PhotoCache that lacks one.
 */
package com.draririo.makevideowithmusicfromimages.pro.logic;

import android.content.Context;

import com.draririo.makevideowithmusicfromimages.pro.dao.total_PhotoDao;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Album;
import com.draririo.makevideowithmusicfromimages.pro.data.total_CachedPhoto;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Photo;

import java.util.List;

public class total_PhotoManager
{

	public void getAlbumList(final Context context, final GetAlbumListCallback callback)
	{
		if (context == null || callback == null)
		{
			// A null context or callback returns quietly without starting a thread, so no callback
			// is made.
			return;
		}

		new Thread()
		{
			@Override
			public void run()
			{
				total_PhotoDao photoDao = new total_PhotoDao();
				List<total_Album> albumList = photoDao.queryAlbumList(context);

				callback.onFinish(albumList);
			}
		}.start();
	}

	public void getAlbumPhotoList(final Context context, final int bucketId, final GetAlbumPhotoListCallback callback)
	{
		if (context == null || callback == null)
		{
			return;
		}

		new Thread()
		{
			@Override
			public void run()
			{
				total_PhotoDao photoDao = new total_PhotoDao();
				List<total_Photo> photoList = photoDao.queryPhotoListByAlbumId(context, bucketId);

				callback.onFinish(photoList);
			}
		}.start();
	}

	public void generateBitmapForCachedPhoto(final GenerateBitmapForCachedPhotoCallback callback)
	{
		// With an empty cache no thread starts and the callback is never called.
		if (total_PhotoCache.getInstance().getCachedPhotoList().size() <= 0)
		{
			return;
		}

		new Thread()
		{
			@Override
			public void run()
			{
				// 创建原始位图，减小图片分辨率
				total_PhotoLoader photoLoader = new total_PhotoLoader();
				List<total_CachedPhoto> cachedPhotoList = total_PhotoCache.getInstance().getCachedPhotoList();

				for (total_CachedPhoto cachedPhoto : cachedPhotoList)
				{
					// Photos already decoded are skipped, so calling this again after adding
					// photos decodes only the new ones; setOriginBitmap also clears any filtered
					// copy.
					if (cachedPhoto.getOriginBitmap() == null)
					{
						cachedPhoto.setOriginBitmap(photoLoader.getScalePhotoFromFile(cachedPhoto.getPath()));
					}
				}

				// Called after the loop even when a decode failed; such a photo is left with a
				// null original bitmap.
				callback.onFinish();
			}
		}.start();
	}

	public interface GetAlbumListCallback
	{
		void onFinish(List<total_Album> albumList);
	}

	public interface GetAlbumPhotoListCallback
	{
		void onFinish(List<total_Photo> photoList);
	}

	public interface GenerateBitmapForCachedPhotoCallback
	{
		void onFinish();
	}
}
