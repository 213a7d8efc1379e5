// Host part, for the start and the tests: sets up what the device and its services give the app
// under Robolectric. External storage is mounted; the MediaStore stand-in holds photos drawn here
// (album "Camera": 12, "Holiday": 2); Robolectric's MediaPlayer knows the length of the app's
// music; the system font folder holds a font; the promoted-apps server runs on 127.0.0.1 and
// total_Data.addd points at it.
package com.draririo.host;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.draririo.start.total_Data;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class Host {

	public static final int CAMERA_BUCKET = 1;
	public static final int HOLIDAY_BUCKET = 2;

	private static AppsServer mAppsServer;

	public static void setUp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		for (int i = 0; i < 12; i++) {
			addPhoto(context, new File(dcim, "Camera/IMG_" + i + ".jpg"), CAMERA_BUCKET, "Camera",
					1000000L * (i + 1), Color.HSVToColor(new float[]{30 * i, 0.8f, 0.9f}));
		}
		for (int i = 0; i < 2; i++) {
			addPhoto(context, new File(dcim, "Holiday/IMG_" + i + ".jpg"), HOLIDAY_BUCKET, "Holiday",
					5000000L * (i + 1), i == 0 ? Color.BLUE : Color.GREEN);
		}
		// the app copies its music from the assets to this folder on first use
		for (String name : context.getAssets().list("music")) {
			addMusicLength(new File(context.getDir("music", 0), name).getPath(),
					context.getAssets().open("music/" + name));
		}
		installSystemFont();
		if (mAppsServer == null) {
			mAppsServer = new AppsServer(new File("stubs/host/apps"));
		}
		total_Data.addd = mAppsServer.getBase() + "/apps.xml";
	}

	/** Runs the main looper (and the work it waits for) until the condition holds, for at most 20 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	public static String getAppsBase() {
		return mAppsServer.getBase();
	}

	/** Draws a 640x480 photo of one colour with a white disc, saves it and adds it to the MediaStore. */
	private static void addPhoto(Context context, File file, int bucketId, String bucketName, long takenDate,
			int color) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(color);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		canvas.drawCircle(320, 240, 100, paint);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
		values.put(MediaStore.Images.ImageColumns.BUCKET_ID, bucketId);
		values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bucketName);
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, takenDate);
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/** Lets Robolectric's MediaPlayer play the WAV at path for as long as the audio lasts. */
	public static void addMusicLength(String path, InputStream wav) throws Exception {
		try (AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(wav))) {
			AudioFormat format = audio.getFormat();
			int duration = (int) (audio.getFrameLength() * 1000 / format.getFrameRate());
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
		}
	}

	/** A device has fonts in /system/fonts; this machine gets the app's own font there when it has none. */
	private static void installSystemFont() {
		File fonts = new File("/system/fonts");
		try {
			if (!fonts.isDirectory() && fonts.mkdirs()) {
				Files.copy(new File("src/main/assets/dark.ttf").toPath(), new File(fonts, "DejaVuSans-Bold.ttf").toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
