package com.draririo.makevideowithmusicfromimages.pro.logic;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class total_PhotoLoaderTest {

	/** Decodes a new width x height JPEG through the loader and gives the size it comes out at. */
	private static String loaded(int width, int height) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), width + "x" + height + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		Bitmap bitmap = new total_PhotoLoader().getScalePhotoFromFile(file.getPath());
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	@Test
	public void samplesByTheSmallerRatioToTheSixHundredSquare() throws Exception {
		// ratios 4 and 2: the smaller keeps the short side at 600, either way round
		assertEquals("1200x600", loaded(2400, 1200));
		assertEquals("600x1200", loaded(1200, 2400));
		// one side over 600, or both ratios rounding to 1: left as it is
		assertEquals("2600x600", loaded(2600, 600));
		assertEquals("640x480", loaded(640, 480));
		assertNull(new total_PhotoLoader().getScalePhotoFromFile("/no/such/photo.jpg"));
	}
}
