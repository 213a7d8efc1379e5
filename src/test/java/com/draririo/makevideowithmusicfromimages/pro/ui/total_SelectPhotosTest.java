/*
 * Drives the photo picker under Robolectric against the photos Host.setUp adds, 12 in Camera and 2
 * in Holiday. The album list fills in the background, and tapping Camera swaps in a grid. Taps on
 * the grid fill a gallery strip that keeps ten, and each strip item's delete button shrinks it.
 * Back returns to the list with the choice kept, and Next or the commit area then starts
 * total_EditMomentsActivity. The photo cache is a shared singleton, so setUp resets global data
 * before each test.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draririo.host.Host;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoCache;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class total_SelectPhotosTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// Runs after Host.setUp so that each test starts with no photos chosen, which the cache
		// sizes and counter text asserted below depend on.
		total_CommonUtils.cleanGlobalDataAndConfig();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Whether the view shows a loaded photo, whose corner has a strong colour, rather than the grey placeholder. */
	private static boolean showsPhoto(View view) {
		float[] hsv = new float[3];
		// Samples pixel (2, 2), near the corner and far from the white disc Host draws at the
		// centre. Camera photos have saturation about 0.8 there and Holiday ones about 1, while
		// grey and white have 0, so 0.5 splits them.
		Color.colorToHSV(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getPixel(2, 2), hsv);
		return hsv[1] > 0.5f;
	}

	@Test
	public void albumsGridGalleryBackAndNext() throws Exception {
		total_SelectPhotosActivity activity = Robolectric.buildActivity(total_SelectPhotosActivity.class).setup().get();
		ListView albums = (ListView) activity.findViewById(R.id.total_list_view);
		// The adapter fills from a background query, so the main looper is pumped until both
		// albums appear. populateItems then builds the row views so that getChildAt works.
		Host.waitFor(() -> albums.getAdapter().getCount() == 2);
		shadowOf(albums).populateItems();
		// SQLite picks the grouped rows' dates, so the albums come in either order
		int camera = text(albums.getChildAt(0), R.id.total_name_view).startsWith("Camera") ? 0 : 1;
		// The number in brackets is the album's photo count from Host.setUp: 12 Camera shots and 2
		// Holiday ones.
		assertEquals("Camera ( 12 ) ", text(albums.getChildAt(camera), R.id.total_name_view));
		assertEquals("Holiday ( 2 ) ", text(albums.getChildAt(1 - camera), R.id.total_name_view));
		// the grey placeholder gives way to a thumbnail of one of the album's photos
		Host.waitFor(() -> showsPhoto(albums.getChildAt(camera).findViewById(R.id.total_icon_view)));

		// Next with nothing chosen stays here
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.total_action_next));
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(albums).performItemClick(camera);
		// The grid appears only after queued work runs, so the test waits for the view to exist
		// before casting it.
		Host.waitFor(() -> activity.findViewById(R.id.total_grid_view) != null);
		AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.total_grid_view);
		Host.waitFor(() -> grid.getAdapter().getCount() == 12);
		// Eleven taps on positions 0 to 10 leave only ten chosen, as the 10 / 10 counter and the
		// cache size show.
		for (int i = 0; i < 11; i++) {
			grid.performItemClick(null, i, 0);
		}
		LinearLayout gallery = (LinearLayout) activity.findViewById(R.id.total_gallery_layout);
		TextView counter = (TextView) activity.findViewById(R.id.total_gallery_count_view);
		assertEquals(10, gallery.getChildCount());
		assertEquals(10, total_PhotoCache.getInstance().getCachedPhotoList().size());
		assertEquals("10 / 10", counter.getText().toString());
		// each item is a small square thumbnail, whatever the photo's size
		Host.waitFor(() -> showsPhoto(gallery.getChildAt(0).findViewById(R.id.total_photo_view)));
		// Idling once more lets layout run after the thumbnail arrives, so the first item has its
		// measured size of 88 by 88 instead of 0.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(88, gallery.getChildAt(0).getWidth());
		assertEquals(88, gallery.getChildAt(0).getHeight());
		// the grid lists the newest first; the gallery keeps the taps' order
		assertTrue(total_PhotoCache.getInstance().getCachedPhotoByPosition(0).getPath().endsWith("IMG_11.jpg"));

		// Removing the first item moves the rest up. IMG_10, tapped second, becomes position 0,
		// and the counter drops to 9 / 10.
		gallery.getChildAt(0).findViewById(R.id.total_delete_view).performClick();
		assertEquals(9, gallery.getChildCount());
		assertEquals(9, total_PhotoCache.getInstance().getCachedPhotoList().size());
		assertTrue(total_PhotoCache.getInstance().getCachedPhotoByPosition(0).getPath().endsWith("IMG_10.jpg"));
		assertEquals("9 / 10", counter.getText().toString());

		// Back from the grid returns to the album list rather than leaving the activity, and the
		// nine chosen photos stay in the cache.
		activity.onBackPressed();
		Host.waitFor(() -> activity.findViewById(R.id.total_grid_view) == null);
		assertTrue(activity.findViewById(R.id.total_list_view) != null);
		assertEquals(9, total_PhotoCache.getInstance().getCachedPhotoList().size());

		// With nine photos chosen, both the Next item and the commit area start
		// total_EditMomentsActivity. getNextStartedActivity consumes each intent, so the second
		// check sees a fresh one.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.total_action_next));
		assertEquals(total_EditMomentsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.total_gallery_commit_layout).performClick();
		assertEquals(total_EditMomentsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
