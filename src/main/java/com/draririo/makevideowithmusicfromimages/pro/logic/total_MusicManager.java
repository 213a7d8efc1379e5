/*
 * Resolves music tracks for the app from two sources. getMusic turns a URI into a total_Music,
 * asking the media store for content URIs and reading the file name for file URIs. getMusicList
 * works on a background thread. It fills the app's private music directory from the assets music
 * folder when that directory is empty, then lists its files as tracks and passes them to the
 * callback on that same thread.
 */
package com.draririo.makevideowithmusicfromimages.pro.logic;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.draririo.makevideowithmusicfromimages.pro.dao.total_MusicDao;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Music;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class total_MusicManager
{
	public total_Music getMusic(Context context, Uri uri)
	{
		if (context == null || uri == null)
		{
			return null;
		}

		// Scheme matching ignores case; any scheme other than content or file returns null.
		if ("content".equalsIgnoreCase(uri.getScheme()))
		{
			total_MusicDao musicDao = new total_MusicDao();
			total_Music music = musicDao.queryMusic(context, uri);

			return music;
		}
		else if ("file".equalsIgnoreCase(uri.getScheme()))
		{
			String path = uri.getPath();

			if (!TextUtils.isEmpty(path))
			{
				File file = new File(path);

				// A missing file returns null rather than a track that points nowhere.
				if (file.exists())
				{
					String name = file.getName();
					// lastIndexOf drops only the final extension, so a.b.mp3 gives the name a.b,
					// and a name with no dot stays whole.
					int dotIndex = name.lastIndexOf(".");

					if (dotIndex >= 0)
					{
						name = name.substring(0, dotIndex);
					}

					total_Music music = new total_Music();
					music.setName(name);
					music.setPath(path);

					return music;
				}
			}
		}

		return null;
	}

	public void getMusicList(Context context, GetMusicListCallback callback)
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
				// Context.getDir returns a private directory and creates it when needed.
				File musicDir = context.getDir("music", Context.MODE_PRIVATE);

				if (!musicDir.exists())
				{
					musicDir.mkdirs();
				}

				String[] names = musicDir.list();

				// 首次使用时把 assets 中的音乐复制到私有目录
				if (names == null || names.length <= 0)
				{
					copyAssetMusicToDestDirectory(context, "music", musicDir);
				}

				// Listed again after the copy so that the newly copied files are included.
				File[] realFiles = musicDir.listFiles();

				if (realFiles != null && realFiles.length > 0)
				{
					List<total_Music> musicList = new ArrayList<>();

					for (File realFile : realFiles)
					{
						total_Music music = new total_Music();
						String fileName = realFile.getName();
						int dotIndex = fileName.lastIndexOf(".");
						// Same naming rule as getMusic: only the last extension is dropped.
						music.setName(dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName);
						music.setPath(realFile.getAbsolutePath());

						musicList.add(music);
					}

					// Runs on this worker thread, so a callback that touches views must post back
					// to the main thread itself.
					callback.onFinish(musicList);
					return;
				}
			}
		}.start();
	}

	/**
	 * Copies each file listed under the given assets folder into destDir under the same name. It
	 * returns true only when the folder lists at least one file and no list or open call throws.
	 * If one asset fails to open, the loop stops and later files stay uncopied, while copy errors
	 * inside copyAssetMusicFile are handled there and do not change the result.
	 */
	private boolean copyAssetMusicToDestDirectory(Context context, String sourceAssetsDir, File destDir)
	{
		boolean isSuccess = false;
		AssetManager manager = context.getAssets();

		try
		{
			String[] fileNames = manager.list(sourceAssetsDir);

			if (fileNames != null && fileNames.length > 0)
			{
				for (String fileName : fileNames)
				{
					String sourcePath = sourceAssetsDir + File.separator + fileName;
					// The stream is handed to copyAssetMusicFile, which closes it.
					InputStream is = manager.open(sourcePath);
					File destMusicFile = new File(destDir, fileName);
					copyAssetMusicFile(is, destMusicFile);
				}

				isSuccess = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return isSuccess;
	}

	/**
	 * Streams the data in 1 KB chunks and closes both streams in every case. On an error the partly
	 * written file is deleted; the error is only printed and nothing reaches the caller.
	 */
	private static void copyAssetMusicFile(InputStream is, File destFile)
	{
		FileOutputStream fos = null;

		try
		{
			fos = new FileOutputStream(destFile);
			byte[] buffer = new byte[1024];
			int length = 0;

			while ((length = is.read(buffer)) > 0)
			{
				fos.write(buffer, 0, length);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			destFile.delete();
		}
		catch (Throwable e)
		{
			// do nothing
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{
					// do nothing
				}
			}

			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					// do nothing
				}
			}
		}
	}

	/**
	 * Receives the track list built by getMusicList, on its worker thread.
	 */
	public interface GetMusicListCallback
	{
		void onFinish(List<total_Music> musicList);
	}
}
