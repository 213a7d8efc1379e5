/*
 * Decodes an image file scaled down toward the video frame size from total_GlobalConstants. A
 * first, bounds-only decode reads the image size, calculateInSampleSize picks a subsampling
 * factor, and a second decode returns the reduced bitmap.
 */
package com.draririo.makevideowithmusicfromimages.pro.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConstants;

public class total_PhotoLoader
{
	public Bitmap getScalePhotoFromFile(String path)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int reqWidth = total_GlobalConstants.VIDEO_WIDTH;
		int reqHeight = total_GlobalConstants.VIDEO_HEIGHT;

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Returns 1 when the image already fits the target. Otherwise it rounds each side's ratio and
	 * keeps the smaller one, so the side that needs less shrinking stays near the target. For
	 * example, a 4000 by 3000 image against a 1000 by 1000 target gives ratios 4 and 3, so the
	 * factor is 3.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;

		int inSampleSize = 1;

		if (outWidth > reqWidth || outHeight > reqHeight)
		{
			int widthRatio = Math.round((float) outWidth / reqWidth);
			int heightRatio = Math.round((float) outHeight / reqHeight);

			// 取较小的比例
			inSampleSize = (heightRatio < widthRatio ? heightRatio : widthRatio);
		}

		return inSampleSize;
	}
}
