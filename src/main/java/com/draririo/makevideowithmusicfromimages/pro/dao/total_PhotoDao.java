/*
 * Queries the device's external image store through the content resolver. One query lists albums,
 * grouped by bucket with a count of images per bucket, and the other lists the photos of a single
 * bucket. Both build a fresh list from the cursor rows, newest DATE_TAKEN first. They return an
 * empty list when no row matches and null when the query gives no cursor or throws.
 */
package com.draririo.makevideowithmusicfromimages.pro.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.draririo.makevideowithmusicfromimages.pro.data.total_Album;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Photo;

import java.util.ArrayList;
import java.util.List;

public class total_PhotoDao
{
	public List<total_Album> queryAlbumList(Context context)
	{
		ContentResolver resolver = context.getContentResolver();
		final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// COUNT(1) is evaluated per group, so each album row carries the number of images in its
		// bucket under the alias count.
		String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "COUNT(1) AS count"};
		// The provider puts the selection inside parentheses in its WHERE clause, so this string
		// closes that group after an always-true test and appends GROUP BY on the bucket id; the
		// provider's closing parenthesis then ends the grouping expression.
		String selection = "0==0) GROUP BY (" + MediaStore.Images.ImageColumns.BUCKET_ID;
		String sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " " + "DESC";
		Cursor cursor = null;

		try
		{
			cursor = resolver.query(uri, projection, selection, null, sortOrder);

			if (cursor != null)
			{
				List<total_Album> albumList = new ArrayList<>();

				while (cursor.moveToNext())
				{
					total_Album album = new total_Album();
					// With grouping, this path comes from one image of the bucket, not from each
					// image.
					album.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
					album.setBucketId(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
					album.setBucketName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
					// Read through the alias given in the projection.
					album.setCount(cursor.getInt(cursor.getColumnIndex("count")));

					albumList.add(album);
				}

				cursor.close();
				return albumList;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (Throwable e)
		{
			// do nothing
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		// Reached only when the query gave no cursor or threw; a query with no rows returns an
		// empty list above.
		return null;
	}

	public List<total_Photo> queryPhotoListByAlbumId(Context context, int albumId)
	{
		ContentResolver resolver = context.getContentResolver();
		final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN};
		// The bucket id is written into the string as a quoted literal. The DATE_TAKEN >= 0 test
		// also drops rows whose date is null, because a comparison with null is never true in SQL.
		String selection = MediaStore.Images.ImageColumns.BUCKET_ID + " = '" + albumId + "' and " + MediaStore.Images.ImageColumns.DATE_TAKEN + " >= 0";
		String sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " " + "DESC";
		Cursor cursor = null;

		try
		{
			cursor = resolver.query(uri, projection, selection, null, sortOrder);

			if (cursor != null)
			{
				List<total_Photo> photoList = new ArrayList<>();

				while (cursor.moveToNext())
				{
					total_Photo photo = new total_Photo();
					photo.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
					photo.setTakenDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)));

					photoList.add(photo);
				}

				cursor.close();
				return photoList;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (Throwable e)
		{
			// do nothing
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return null;
	}
}
