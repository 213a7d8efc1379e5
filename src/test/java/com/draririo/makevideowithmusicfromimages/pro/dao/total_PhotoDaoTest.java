/*
 * Seeds the media store through Host.setUp and adds one Holiday image that has a path and a bucket
 * but no date columns. It then checks that the DAO yields two albums and that each album's path
 * and photos lie in its own bucket folder. It also checks that photos come newest first and that
 * an unknown bucket id yields nothing.
 */
package com.draririo.makevideowithmusicfromimages.pro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.draririo.host.Host;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Album;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class total_PhotoDaoTest {

	@Test
	public void albumsGroupByBucketAndPhotosWithoutADateAreLeftOut() throws Exception {
		Host.setUp();
		Context context = RuntimeEnvironment.getApplication();
		ContentValues undated = new ContentValues();
		undated.put(MediaStore.Images.ImageColumns.DATA, "/sdcard/DCIM/Holiday/undated.jpg");
		undated.put(MediaStore.Images.ImageColumns.BUCKET_ID, Host.HOLIDAY_BUCKET);
		undated.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Holiday");
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, undated);

		total_PhotoDao dao = new total_PhotoDao();
		List<total_Album> albums = dao.queryAlbumList(context);
		assertEquals(2, albums.size());
		for (total_Album album : albums) {
			// the thumbnail and the photos listed under the album's id are the album's own
			String folder = "/" + album.getBucketName() + "/";
			assertTrue(album.getPath(), album.getPath().contains(folder));
			List<total_Photo> photos = dao.queryPhotoListByAlbumId(context, album.getBucketId());
			// Only the Camera bucket expects 12; every other album expects 2, and the undated row
			// inserted above must not be among them.
			assertEquals(album.getBucketId() == Host.CAMERA_BUCKET ? 12 : 2, photos.size());
			for (int i = 0; i < photos.size(); i++) {
				assertTrue(photos.get(i).getPath().contains(folder));
				// The comparison is strictly greater, so two photos with the same taken date in
				// one album make the test fail.
				assertTrue(i == 0 || photos.get(i - 1).getTakenDate() > photos.get(i).getTakenDate());
			}
		}
		// A bucket id with no photos gives an empty list, not null.
		assertEquals(0, dao.queryPhotoListByAlbumId(context, 99).size());
	}
}
