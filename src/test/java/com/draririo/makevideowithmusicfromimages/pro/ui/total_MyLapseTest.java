/*
 * Robolectric tests cover the screen that lists video files from the VideoShow folder on external
 * storage in a grid, with play, share and delete buttons in each cell, and a toast when nothing is
 * found. setUp only records the folder; each test decides whether it exists.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.draririo.host.Host;
import com.draririo.makevideowithmusicfromimages.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class total_MyLapseTest {

	private File folder;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// The folder is only created by the test that needs it, so the empty-folder test sees
		// none.
		folder = new File(Environment.getExternalStorageDirectory(), "VideoShow");
	}

	@Test
	public void listsTheVideosAndPlaysSharesAndDeletesOne() throws Exception {
		folder.mkdirs();
		File video = new File(folder, "clip_01.mp4");
		try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
			// 3 * 1024 * 1024 / 2 = 1572864 bytes, which is 1.5 x 1024 x 1024 and must be shown as
			// 1.50 MB.
			file.setLength(3 * 1024 * 1024 / 2);
		}
		total_MyLapse lapse = Robolectric.buildActivity(total_MyLapse.class).setup().get();
		GridView grid = (GridView) lapse.findViewById(R.id.total_total_gridView1);
		// The adapter is checked only once it has been set on the grid.
		Host.waitFor(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("1.50 MB", ((HashMap) lapse.list.get(0)).get("size"));
		View cell = grid.getAdapter().getView(0, null, grid);
		// The underscore in clip_01 is shown as a space and the .mp4 extension is dropped.
		assertEquals("clip 01", ((TextView) cell.findViewById(R.id.total_total_textname)).getText());

		cell.findViewById(R.id.total_total_playbtn).performClick();
		Intent play = shadowOf(lapse).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(video), play.getData());
		assertEquals("video/*", play.getType());

		cell.findViewById(R.id.total_total_share_btn).performClick();
		// Share starts a chooser whose EXTRA_INTENT is a send with the file URI as its stream.
		Intent send = shadowOf(lapse).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// The adapter is kept so the wait below can tell when the grid has been given a new one
		// after the delete.
		Object listed = grid.getAdapter();
		cell.findViewById(R.id.total_total_delete_btn).performClick();
		// Delete asks for confirmation first; only the positive button removes the file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> grid.getAdapter() != listed);
		assertEquals(0, grid.getAdapter().getCount());
		assertFalse(video.exists());
	}

	@Test
	public void emptyFolderShowsAToast() throws Exception {
		// No VideoShow folder exists here, so setup alone must raise the toast.
		Robolectric.buildActivity(total_MyLapse.class).setup();
		assertEquals("No Movie found..", ShadowToast.getTextOfLatestToast());
	}
}
