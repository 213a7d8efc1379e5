/*
 * Looks up one audio item by its content URI and reads its title and file path from the media
 * store into a total_Music. It returns null when the query yields no row or throws, and the cursor
 * is closed on every path.
 */
package com.draririo.makevideowithmusicfromimages.pro.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.draririo.makevideowithmusicfromimages.pro.data.total_Music;

public class total_MusicDao
{
	public total_Music queryMusic(Context context, Uri musicUri)
	{
		ContentResolver resolver = context.getContentResolver();
		String[] projection = {MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.DATA};
		Cursor cursor = null;

		try
		{
			cursor = resolver.query(musicUri, projection, null, null, null);

			// Only the first row is read; a null cursor or a URI that matches nothing falls
			// through to the null return.
			if (cursor != null && cursor.moveToFirst())
			{
				total_Music music = new total_Music();
				music.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)));
				music.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)));

				cursor.close();
				return music;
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
