package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.draririo.host.Host;
import com.draririo.makevideowithmusicfromimages.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class total_ShareVideoActivityTest {

	private static void touch(View view) {
		long time = SystemClock.uptimeMillis();
		// One ACTION_DOWN at 10, 10 counts as a touch here, and no up event is sent.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	@Test
	public void touchesPlayAndPauseAndShareSendsTheVideo() throws Exception {
		Host.setUp();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), total_ShareVideoActivity.class)
				.setData(Uri.parse("file:///sdcard/VideoShow/clip.mp4"));
		total_ShareVideoActivity activity = Robolectric.buildActivity(total_ShareVideoActivity.class, start).setup().get();
		VideoView video = (VideoView) activity.findViewById(R.id.total_video_view);
		ImageView icon = (ImageView) activity.findViewById(R.id.total_play_and_pause_view);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals("file:///sdcard/VideoShow/clip.mp4", shadow.getVideoURIString());

		touch(video);
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		// While playing, the icon holds a BitmapDrawable with no bitmap, so nothing shows over the
		// video. After the pause, the icon is built from the play drawable resource.
		assertNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
		touch(video);
		assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
		assertEquals(R.drawable.total_share_video_play, shadowOf(icon.getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.total_action_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// ACTION_CHOOSER carries the real send intent in EXTRA_INTENT, so the test unwraps it to
		// check its type and stream.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/*", send.getType());
		assertEquals(start.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
