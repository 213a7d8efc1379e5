/*
 * Robolectric tests drive the Edit video screen: rendering through the quality dialog, choosing
 * the output folder, picking music from the app's tracks or the system picker, filters, the frame
 * and speed bars, and Up. setUp resets global config and sets the video length to one second, so
 * every render that greens reads must hold 30 frames at 30 fps. open fills the cache with photos
 * loaded from Camera paths before building the screen. startRender and render go through a menu
 * item and its dialog, and greens decodes the written file with JavaCV's FFmpegFrameGrabber to
 * check what each frame shows.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.draririo.host.Host;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.data.total_CachedPhoto;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoCache;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoLoader;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConfig;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class total_EditVideoActivityTest {

	/**
	 * Application context, used for the app's private music directory, its assets and its content
	 * resolver.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		total_CommonUtils.cleanGlobalDataAndConfig();
		total_GlobalConfig.mTotalSecond = 1;
	}

	/** Puts Camera photos in the cache as Edit moments leaves them (red, then orange) and opens Edit video. */
	private static total_EditVideoActivity open(int photos) {
		// Taken date and select index are both set to i, so either ordering puts the photos in
		// loop order: red first, then orange.
		for (int i = 0; i < photos; i++) {
			String path = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + i + ".jpg").getPath();
			total_CachedPhoto photo = new total_CachedPhoto();
			photo.setPath(path);
			photo.setTakenDate(i);
			photo.setSelectIndex(i);
			photo.setOriginBitmap(new total_PhotoLoader().getScalePhotoFromFile(path));
			total_PhotoCache.getInstance().addCachedPhoto(photo);
		}
		return Robolectric.buildActivity(total_EditVideoActivity.class).setup().get();
	}

	/** Taps the menu item, picks the quality and taps Render. */
	private static void startRender(total_EditVideoActivity activity, int menuId, int quality) {
		activity.findViewById(menuId).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.total_quality_spinner)).setSelection(quality);
		// Idling lets the spinner's selection callback run before Render is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		dialog.findViewById(R.id.total_rendering_layout).performClick();
	}

	/** Renders as startRender does and returns the next activity started. */
	private static Intent render(total_EditVideoActivity activity, int menuId, int quality) throws Exception {
		startRender(activity, menuId, quality);
		Intent[] next = new Intent[1];
		// The condition stores each activity it reads in next[0], so the intent that made it true
		// is the one returned.
		Host.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Checks the video holds 30 frames (1 s at 30 fps) and returns the green level at the top-left
	 * corner of each (the photos differ there: red 46, orange 138).
	 */
	private static int[] greens(FFmpegFrameGrabber grabber) throws Exception {
		int[] greens = new int[64];
		int count = 0;
		Frame frame;
		while ((frame = grabber.grabImage()) != null) {
			ByteBuffer bgr = (ByteBuffer) frame.image[0];
			// The frame is packed BGR, 3 bytes a pixel. Row 2, column 2, channel 1 (green) sits at
			// 2 * stride + 2 * 3 + 1, and & 0xff turns the signed byte into 0 to 255.
			greens[count++] = bgr.get(2 * frame.imageStride + 2 * 3 + 1) & 0xff;
		}
		// 30 frames is one second at 30 fps; the 64-slot array leaves room past that count.
		assertEquals(30, count);
		return greens;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void saveRendersTheVideoWithMusicAndOpensShareVideo() throws Exception {
		total_EditVideoActivity activity = open(2);
		// With music chosen, the saved video must carry an audio track.
		pickMusic(activity);

		Intent next = render(activity, R.id.total_action_save, 2);
		assertEquals(total_ShareVideoActivity.class.getName(), next.getComponent().getClassName());
		try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(next.getData().getPath())) {
			grabber.start();
			assertEquals(160, grabber.getImageWidth());
			assertEquals(160, grabber.getImageHeight());
			assertEquals(30.0, grabber.getFrameRate(), 0.01);
			assertTrue(grabber.hasAudio());
			greens(grabber);
		}
	}

	@Test
	public void shareRendersIntoTheChosenFolderWithTheCrossFadeAndSendsAChooser() throws Exception {
		total_EditVideoActivity activity = open(2);
		activity.findViewById(R.id.total_action_share).performClick();
		// Tapping the path row in the dialog starts the folder picker, whose result is handed back
		// by hand below.
		ShadowDialog.getLatestDialog().findViewById(R.id.total_rendering_path_layout).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(total_DirectoryPickerActivity.class.getName(), picker.getComponent().getClassName());
		File folder = new File(Environment.getExternalStorageDirectory(), "Movies");
		folder.mkdirs();
		// CHOOSE_DIRECTORY carries the folder the render must write into.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("CHOOSE_DIRECTORY", folder.getPath()));

		Intent chooser = render(activity, R.id.total_action_share, 2);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/*", send.getType());
		File video = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The file named by EXTRA_STREAM must sit directly in the chosen folder.
		assertEquals(folder, video.getParentFile());
		try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(video)) {
			grabber.start();
			assertFalse(grabber.hasAudio());
			int[] greens = greens(grabber);
			// 30 frames over 2 photos: photo 0 held to frame 13, the cross-fade on 14 to 16, photo 1 from 17
			assertEquals(46, greens[0], 12);
			assertEquals(70, greens[15], 12);
			assertEquals(95, greens[16], 12);
			assertEquals(138, greens[29], 12);
		}
	}

	/** Picks Sunrise from the app's music as Select music returns it. */
	private void pickMusic(total_EditVideoActivity activity) throws Exception {
		// The track is copied into the app's private music folder, the same place and name Select
		// music gives its tracks.
		File music = new File(context.getDir("music", 0), "Sunrise.wav");
		Files.copy(context.getAssets().open("music/Sunrise.wav"), music.toPath());
		// Request code 400 and result code 0 are the values this screen receives when Select music
		// returns a track.
		activity.onActivityResult(400, 0, new Intent().setData(Uri.fromFile(music)));
	}

	private static void assertRenderFails(total_EditVideoActivity activity) throws Exception {
		ShadowToast.reset();
		// Quality index 0 is enough here, since only the failure toast is checked.
		startRender(activity, R.id.total_action_save, 0);
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Video could not be saved", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void renderIntoAFolderThatIsGoneSaysSoWithAndWithoutMusic() throws Exception {
		total_EditVideoActivity activity = open(1);
		activity.findViewById(R.id.total_action_save).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.total_rendering_path_layout).performClick();
		File gone = new File(Environment.getExternalStorageDirectory(), "Gone");
		// The Gone folder is never created, so rendering into it must fail.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("CHOOSE_DIRECTORY", gone.getPath()));
		// the recorder can't write the video
		assertRenderFails(activity);
		// the recorder writes a temporary video, and combining it with the music fails
		pickMusic(activity);
		// The same failure toast is expected when music is chosen.
		assertRenderFails(activity);
	}

	@Test
	public void musicFileThePlayerCannotOpenIsNotTaken() throws Exception {
		total_EditVideoActivity activity = open(1);
		File broken = new File(context.getDir("music", 0), "Broken.wav");
		// Three bytes are not a playable audio file.
		Files.write(broken.toPath(), new byte[]{1, 2, 3});
		activity.onActivityResult(400, 0, new Intent().setData(Uri.fromFile(broken)));
		// A file the player can't open leaves the music source unset and the name view empty.
		assertNull(total_GlobalConfig.mMusicSource);
		assertEquals("", text(activity, R.id.total_music_selected_name_view));
	}

	@Test
	public void filterTapFiltersThePreview() throws Exception {
		total_EditVideoActivity activity = open(1);
		ImageView preview = (ImageView) activity.findViewById(R.id.total_current_photo_view);
		ViewGroup filters = (ViewGroup) activity.findViewById(R.id.total_filter_layout);
		// One child for no filter plus one for each of 14 filters.
		assertEquals(15, filters.getChildCount());

		filters.getChildAt(1).performClick();
		assertSame(total_GlobalConfig.getFilter(1), total_GlobalConfig.getFilter());
		int pixel = ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(2, 2);
		// After filter 1 the red photo's sampled pixel has equal red and blue levels.
		assertEquals(Color.red(pixel), Color.blue(pixel));

		filters.getChildAt(0).performClick();
		assertNull(total_GlobalConfig.getFilter());
		pixel = ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(2, 2);
		// With the filter cleared, the preview is red again: red exceeds blue by more than 100.
		assertTrue(Color.red(pixel) > Color.blue(pixel) + 100);
	}

	/** The green level at the top-left corner of the preview as drawn. */
	private static int green(total_EditVideoActivity activity) {
		View preview = activity.findViewById(R.id.total_video_layout);
		// The preview layout is drawn into an ARGB bitmap its own size, so the check sees what a
		// user would see, overlays and fades included.
		Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
		preview.draw(new Canvas(bitmap));
		return Color.green(bitmap.getPixel(2, 2));
	}

	@Test
	public void frameInsideTheTransitionFadesTheNextPhotoIn() throws Exception {
		total_EditVideoActivity activity = open(2);
		SeekBar bar = (SeekBar) activity.findViewById(R.id.total_frame_seek_bar);
		// 30 frames over 2 photos: photo 0 held to frame 13, then 3.75 frames of cross-fade
		bar.setProgress(300);
		assertEquals(46, green(activity), 4);
		bar.setProgress(500);
		// Progress 500 is one frame into the fade: 46 + (138 - 46) / 3.75 = 46 + 24.5, about 70.5,
		// allowing a margin of 4.
		assertEquals(46 + (138 - 46) / 3.75, green(activity), 4);
		// only transitions 1 and 2 capture the layout, once per photo
		assertNull(activity.findViewById(R.id.total_video_layout).getDrawingCache());
	}

	@Test
	public void speedBarSetsTheLength() throws Exception {
		total_EditVideoActivity activity = open(1);
		((SeekBar) activity.findViewById(R.id.total_speed_seek_bar)).setProgress(15);
		// Progress 15 sets the length to 2.5 s and shows it as 2.5s.
		assertEquals(2.5f, total_GlobalConfig.mTotalSecond, 0f);
		assertEquals("2.5s", text(activity, R.id.total_min_speed_view));
	}

	@Test
	public void systemPickerContentUriIsReadFromTheMediaStore() throws Exception {
		total_EditVideoActivity activity = open(1);
		activity.onSystemMusic(null);
		ShadowActivity.IntentForResult picked = shadowOf(activity).getNextStartedActivityForResult();
		Intent target = picked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
		assertEquals("audio/*", target.getType());

		File song = new File(Environment.getExternalStorageDirectory(), "Music/song.wav");
		song.getParentFile().mkdirs();
		Files.copy(context.getAssets().open("music/Evening.wav"), song.toPath());
		Host.addMusicLength(song.getPath(), context.getAssets().open("music/Evening.wav"));
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.AudioColumns.TITLE, "Night Song");
		values.put(MediaStore.Audio.AudioColumns.DATA, song.getPath());
		// The MediaStore row carries a title and a file path, so the content URI the picker
		// returns can be resolved to a file and a name.
		Uri uri = context.getContentResolver().insert(Uri.parse("content://media/external/audio/media"), values);

		shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(song.getPath(), total_GlobalConfig.mMusicSource);
		assertEquals("Music: Night Song", text(activity, R.id.total_music_selected_name_view));
		// The music source becomes the file path, the name view shows the title, and the end time
		// shows 4s for this track.
		assertEquals("4s", text(activity, R.id.total_music_end_time_view));
	}

	@Test
	public void upLeavesTheScreen() throws Exception {
		total_EditVideoActivity activity = open(1);
		// The home item in the action bar finishes the screen.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
