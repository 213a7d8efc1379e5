/*
 * Robolectric tests cover the Select music screen: listing the tracks shipped with the app,
 * playing and stopping one with its progress bar, returning a tapped track to Edit video, and
 * showing no progress for a file the player can't open. The first test opens Select music with the
 * intent Edit video's onDefaultMusic started, then feeds the result back through that same
 * request, so the pick is checked on both screens.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draririo.host.Host;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.data.total_CachedPhoto;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoCache;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class total_SelectMusicActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		total_CommonUtils.cleanGlobalDataAndConfig();
	}

	private static int progress(ListView list, int row) {
		// Rows are laid out again on each call, so the bar read is the one for the current state
		// of the row.
		shadowOf(list).populateItems();
		return ((ProgressBar) list.getChildAt(row).findViewById(R.id.total_music_play_progress_bar)).getProgress();
	}

	@Test
	public void listsTheShippedTracksPlaysOneAndReturnsTheTappedTrackToEditVideo() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		total_CachedPhoto photo = new total_CachedPhoto();
		// Edit video is given one blank 64x64 photo to open with.
		photo.setOriginBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
		total_PhotoCache.getInstance().addCachedPhoto(photo);
		total_EditVideoActivity edit = Robolectric.buildActivity(total_EditVideoActivity.class).setup().get();
		edit.onDefaultMusic(null);
		Intent request = shadowOf(edit).getNextStartedActivity();

		total_SelectMusicActivity select = Robolectric.buildActivity(total_SelectMusicActivity.class, request).setup().get();
		ListView list = (ListView) select.findViewById(R.id.total_list_view);
		// Once three rows show, the three tracks have been copied into the app's private music
		// folder.
		Host.waitFor(() -> list.getAdapter().getCount() == 3);
		String[] copied = context.getDir("music", 0).list();
		Arrays.sort(copied);
		assertArrayEquals(new String[]{"Breeze.wav", "Evening.wav", "Sunrise.wav"}, copied);

		shadowOf(list).populateItems();
		View play = list.getChildAt(1).findViewById(R.id.total_play_view);
		// The play button's tag holds its row position.
		assertEquals(1, play.getTag());
		play.performClick();
		Host.waitFor(() -> progress(list, 1) > 0);
		list.getChildAt(1).findViewById(R.id.total_play_view).performClick();
		// A second click on the same button stops playback and puts its progress back to 0.
		assertEquals(0, progress(list, 1));

		String name = ((TextView) list.getChildAt(2).findViewById(R.id.total_name_view)).getText().toString();
		shadowOf(list).performItemClick(2);
		assertTrue(select.isFinishing());
		Intent result = shadowOf(select).getResultIntent();
		File track = new File(context.getDir("music", 0), name + ".wav");
		assertEquals("file://" + track.getPath(), result.getDataString());

		shadowOf(edit).receiveResult(request, shadowOf(select).getResultCode(), result);
		assertEquals(track.getPath(), total_GlobalConfig.mMusicSource);
		assertEquals("Music: " + name, ((TextView) edit.findViewById(R.id.total_music_selected_name_view)).getText());
		// Edit video takes the returned path as its music source and shows the track's name and
		// its 4s length.
		assertEquals("4s", ((TextView) edit.findViewById(R.id.total_music_end_time_view)).getText());
	}

	@Test
	public void aTrackThePlayerCannotOpenShowsNoProgress() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Three bytes in the music folder make a track the player can't open.
		Files.write(new File(context.getDir("music", 0), "Broken.wav").toPath(), new byte[]{1, 2, 3});
		total_SelectMusicActivity select = Robolectric.buildActivity(total_SelectMusicActivity.class).setup().get();
		ListView list = (ListView) select.findViewById(R.id.total_list_view);
		Host.waitFor(() -> list.getAdapter().getCount() == 1);
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.total_play_view).performClick();
		// a progress tick would have come by now
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, progress(list, 0));
	}
}
