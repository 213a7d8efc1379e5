/*
 * Checks that getMusic names an existing file by dropping only its last extension. It also checks
 * that getMusic returns null for a missing file, a media-store URI with no row and an http URI.
 */
package com.draririo.makevideowithmusicfromimages.pro.logic;

import android.content.Context;
import android.net.Uri;

import com.draririo.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class total_MusicManagerTest {

	@Test
	public void getMusicKnowsOnlyExistingFilesAndMediaStoreRows() throws Exception {
		Host.setUp();
		Context context = RuntimeEnvironment.getApplication();
		total_MusicManager manager = new total_MusicManager();
		File track = new File(context.getFilesDir(), "My.Track.wav");
		track.createNewFile();
		// Only ".wav" is dropped: "My.Track.wav" is named "My.Track".
		assertEquals("My.Track", manager.getMusic(context, Uri.fromFile(track)).getName());
		assertNull(manager.getMusic(context, Uri.fromFile(new File(context.getFilesDir(), "gone.wav"))));
		// Media-store id 99 is expected to have no row after Host.setUp.
		assertNull(manager.getMusic(context, Uri.parse("content://media/external/audio/media/99")));
		assertNull(manager.getMusic(context, Uri.parse("http://127.0.0.1/song.wav")));
	}
}
