/*
 * Robolectric tests drive the photo editing screen through its button labels, menu items and raw
 * touch events, then check the views and the shared photo cache. setUp resets global data and
 * config and puts two photos with Camera paths into the cache, so every test starts with positions
 * 0 and 1. open builds the screen for one position and runs the main looper for 50 ms. The helpers
 * press, touch, tap and pinch send the input, and typeface reads a private field by reflection.
 * Results are read from the cached photo objects, which keep rotation, matrix, stickers and the
 * baked bitmap after the screen finishes.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draririo.host.Host;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.data.total_CachedPhoto;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_FontManager;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoCache;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoLoader;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConfig;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConstants;
import com.draririo.makevideowithmusicfromimages.pro.widget.total_TextStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class total_EditPhotoTest {

	/**
	 * Photo at cache position 0 when each test starts; tests compare against it by identity
	 * because deletes and duplicates shift positions.
	 */
	private total_CachedPhoto mFirst;
	private total_CachedPhoto mSecond;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		total_CommonUtils.cleanGlobalDataAndConfig();
		mFirst = cache(0);
		mSecond = cache(1);
	}

	/**
	 * Builds a photo whose path is DCIM/Camera/IMG_i.jpg on external storage and appends it to the
	 * singleton cache, so calling it with 0 and then 1 gives positions 0 and 1. Only the path is
	 * set; no bitmap is loaded here.
	 */
	private static total_CachedPhoto cache(int i) {
		total_CachedPhoto photo = new total_CachedPhoto();
		photo.setPath(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + i + ".jpg").getPath());
		total_PhotoCache.getInstance().addCachedPhoto(photo);
		return photo;
	}

	/**
	 * The POSITION extra picks the cache entry to edit. setup() takes the activity through create,
	 * start and resume, and idling 50 ms lets messages posted to the main looper in that window
	 * run before the test reads any view.
	 */
	private static total_EditPhotoActivity open(int position) {
		Intent intent = new Intent().putExtra("POSITION", position);
		total_EditPhotoActivity activity = Robolectric.buildActivity(total_EditPhotoActivity.class, intent).setup().get();
		idle(50);
		return activity;
	}

	private static void idle(long millis) {
		// Moves the paused main looper's clock on by millis and runs every message that falls due,
		// which is how delayed UI work runs in these tests.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Clicks the screen's button with this label. */
	private static void press(Activity activity, String label) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches the visible text. With no match, get(0) throws
		// IndexOutOfBoundsException, so a renamed label fails the test here.
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** A touch event at (x, y) of the view. */
	private static void touch(View view, int action, float x, float y) {
		long time = SystemClock.uptimeMillis();
		// One-pointer event at view-local coordinates with down time and event time both set to
		// now, dispatched straight to the view rather than through the window.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}

	private static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	private static Object typeface(total_TextStickerView sticker) throws Exception {
		// The private field is read to compare object identity only, before and after a font pick.
		Field field = total_TextStickerView.class.getDeclaredField("typeface");
		field.setAccessible(true);
		return field.get(sticker);
	}

	@Test
	public void rotateTextFontColourAndDoneBakeThePhoto() throws Exception {
		total_EditPhotoActivity activity = open(0);
		// the tool bar stays below the photo, though no ad shows
		int[] photoAt = new int[2];
		int[] toolBarAt = new int[2];
		activity.findViewById(R.id.total_photo_view).getLocationInWindow(photoAt);
		activity.findViewById(R.id.total_tool_bar_layout).getLocationInWindow(toolBarAt);
		// The y in the window of the tool bar must be at or below the photo's top plus its height.
		// For example, a photo at y 100 that is 360 high needs the tool bar at y 460 or more.
		assertTrue(toolBarAt[1] >= photoAt[1] + activity.findViewById(R.id.total_photo_view).getHeight());
		press(activity, "Rotate");
		press(activity, "Rotate");
		// Two presses give 180, so one press turns the photo by 90 degrees. The angle is kept on
		// the cached photo and also set on the view.
		assertEquals(180f, mFirst.getRotation(), 0f);
		assertEquals(180f, activity.findViewById(R.id.total_photo_view).getRotation(), 0f);

		press(activity, "Text");
		idle(10);
		// Text adds a sticker both to the cached photo's list and to the photo layout, which the
		// next assertion checks.
		total_TextStickerView sticker = mFirst.getStickerViewList().get(0);
		assertSame(activity.findViewById(R.id.total_photo_layout), sticker.getParent());
		// a tap on the active sticker opens its text for editing
		tap(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
		// The longer idle gives the text editor time to appear after the tap.
		idle(500);
		EditText editText = (EditText) activity.findViewById(R.id.total_edit_text);
		assertEquals(View.VISIBLE, editText.getVisibility());
		editText.setText("Hi");
		// Done while text is being edited applies it and hides the editor, but the screen stays
		// open; only the second Done below finishes it.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.total_action_done));
		assertEquals("Hi", sticker.getText());
		assertEquals(View.GONE, editText.getVisibility());
		assertFalse(activity.isFinishing());

		// the sticker stays chosen, with its font and colour buttons
		press(activity, "Font");
		ListView fonts = (ListView) activity.findViewById(R.id.total_font_list_view);
		idle(10);
		// populateItems lays out the list's rows, so getChildAt(0) below has a row to read.
		shadowOf(fonts).populateItems();
		Map<String, String> found = total_FontManager.enumerateFonts();
		assertEquals(found.size(), fonts.getCount());
		// Keys of the map are font file paths and values are display names; the first row's label
		// must be one of those names.
		assertTrue(found.containsValue(((TextView) fonts.getChildAt(0).findViewById(R.id.total_font_name_view)).getText()));
		for (Map.Entry<String, String> font : found.entrySet()) {
			// each font file is named without its extension
			assertTrue(new File(font.getKey()).getName().startsWith(font.getValue() + "."));
		}
		Object typeface = typeface(sticker);
		// Picking row 0 must replace the sticker's typeface with a different object.
		shadowOf(fonts).performItemClick(0);
		assertNotSame(typeface, typeface(sticker));

		press(activity, "Colour");
		idle(10);
		View grey = activity.findViewById(R.id.total_text_style_grey_color_panel);
		// The top-right pixel of the grey panel gives white.
		tap(grey, grey.getWidth() - 1, 1);
		assertEquals(Color.WHITE, sticker.getTextColor());
		// the fifth of twelve hues, green, in the middle row
		View cmyk = activity.findViewById(R.id.total_text_style_cmyk_color_panel);
		// 4.5/12 of the width is the middle of the fifth column, counting from column index 0 at
		// the left; half the height is the middle row.
		tap(cmyk, cmyk.getWidth() * 4.5f / 12, cmyk.getHeight() / 2f);
		int green = Color.HSVToColor(new float[]{120, 1, 0.75f});
		assertEquals(green, sticker.getTextColor());

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.total_action_done));
		// Done with no editor open ends the screen with result code 300.
		assertEquals(300, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		Bitmap baked = mFirst.getOriginBitmap();
		assertEquals(600, baked.getWidth());
		assertEquals(600, baked.getHeight());
		// The baked image is 600 x 600, so 360000 pixels are scanned. More than 100 of them
		// exactly equal to the chosen green shows the sticker text was drawn into the saved
		// bitmap.
		int[] pixels = new int[600 * 600];
		baked.getPixels(pixels, 0, 600, 0, 0, 600, 600);
		int greens = 0;
		for (int pixel : pixels) {
			greens += pixel == green ? 1 : 0;
		}
		assertTrue("text pixels: " + greens, greens > 100);
	}

	private static float value(Matrix matrix, int index) {
		// getValues fills a 3x3 matrix in row-major order, so MTRANS_X and MSCALE_X index into
		// this array.
		float[] values = new float[9];
		matrix.getValues(values);
		return values[index];
	}

	/** Two fingers on a line through the middle of the view, spread apart by the given distance. */
	private static void pinch(View view, int action, float spread) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Two pointers sit on the horizontal centre line, half the spread either side of the
			// middle. For a 360-wide view with spread 100, x is 130 and 230; with spread 200, x is
			// 80 and 280.
			coords[i].x = view.getWidth() / 2f + (i - 0.5f) * spread;
			coords[i].y = view.getHeight() / 2f;
		}
		long time = SystemClock.uptimeMillis();
		// Two-pointer event with metaState and buttonState 0, x and y precision 1, and deviceId,
		// edgeFlags, source and flags 0.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void deleteDuplicateAndBack() throws Exception {
		total_EditPhotoActivity activity = open(1);
		// Delete on position 1 ends the screen with result code 200 and removes the second photo
		// from the cache.
		press(activity, "Delete");
		assertEquals(200, shadowOf(activity).getResultCode());
		assertEquals(1, total_PhotoCache.getInstance().getCachedPhotoList().size());
		assertSame(mFirst, total_PhotoCache.getInstance().getCachedPhotoByPosition(0));

		activity = open(0);
		// Duplicate inserts a new photo with the same path at position 0, and the original moves
		// to position 1.
		press(activity, "Duplicate");
		assertEquals(2, total_PhotoCache.getInstance().getCachedPhotoList().size());
		assertEquals(mFirst.getPath(), total_PhotoCache.getInstance().getCachedPhotoByPosition(0).getPath());
		assertSame(mFirst, total_PhotoCache.getInstance().getCachedPhotoByPosition(1));

		// a drag pans the photo, two fingers spreading to twice their distance zoom it twice;
		// back keeps the matrix and cancels
		ImageView photo = (ImageView) activity.findViewById(R.id.total_photo_view);
		float x = value(photo.getImageMatrix(), Matrix.MTRANS_X);
		float scale = value(photo.getImageMatrix(), Matrix.MSCALE_X);
		touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
		touch(photo, MotionEvent.ACTION_MOVE, 130, 100);
		// A 30 px move of one finger from x 100 to x 130 adds exactly 30 to the matrix
		// translation.
		assertEquals(x + 30, value(photo.getImageMatrix(), Matrix.MTRANS_X), 0.01f);
		// The second pointer, at index 1, goes down with the pointer index shifted into the action
		// bits, as Android encodes a pointer-down.
		pinch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100);
		pinch(photo, MotionEvent.ACTION_MOVE, 200);
		activity.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		// The spread going from 100 to 200 doubles the distance between the fingers, so the scale
		// doubles. The zoom lands on mFirst, the photo the screen was opened on, even though the
		// copy now holds position 0, and it is kept after back.
		assertEquals(2 * scale, value(mFirst.getMatrix(), Matrix.MSCALE_X), 0.001f);
		assertEquals(2, total_PhotoCache.getInstance().getCachedPhotoList().size());
	}

	@Test
	public void stickerMovesScalesAndGoesOnEmptyTextOrItsCloseCorner() throws Exception {
		total_EditPhotoActivity activity = open(0);
		press(activity, "Text");
		idle(10);
		total_TextStickerView sticker = mFirst.getStickerViewList().get(0);
		tap(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
		idle(500);
		// the keyboard's Done with the text left empty drops the sticker and stays on the screen
		((EditText) activity.findViewById(R.id.total_edit_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(mFirst.getStickerViewList().isEmpty());
		assertNull(sticker.getParent());
		assertFalse(activity.isFinishing());

		press(activity, "Text");
		idle(10);
		sticker = mFirst.getStickerViewList().get(0);
		// the body moves with the finger (which stays at the same point of the sticker)
		float x = sticker.getX();
		touch(sticker, MotionEvent.ACTION_DOWN, 200, 50);
		touch(sticker, MotionEvent.ACTION_MOVE, 220, 50);
		// The UP at (200, 50) is in the moved sticker's own coordinates, so the finger ends at the
		// point of the sticker where it started and the drag stops without moving it back.
		touch(sticker, MotionEvent.ACTION_UP, 200, 50);
		assertEquals(x + 20, sticker.getX(), 0.01f);
		// the bottom-right handle, pulled away from the middle, scales it up
		float w = sticker.getWidth();
		float h = sticker.getHeight();
		// The press starts 10 px inside the bottom-right corner, on the handle, then moves 50 px
		// right and 40 px down, past the corner and away from the centre.
		touch(sticker, MotionEvent.ACTION_DOWN, w - 10, h - 10);
		touch(sticker, MotionEvent.ACTION_MOVE, w + 40, h + 30);
		assertTrue(sticker.getScaleX() > 1.2f);
		// A tap 5 px into the top-left corner hits the close control, which removes the sticker
		// from the list and from its parent.
		tap(sticker, 5, 5);
		assertTrue(mFirst.getStickerViewList().isEmpty());
		assertNull(sticker.getParent());
	}

	@Test
	public void savedEditsAndTheOriginalFitShowOnOpen() throws Exception {
		// The ORIGINAL fit shows the whole photo inside the square view; the loop gives each
		// cached photo its bitmap before the screen opens.
		total_GlobalConfig.mFitType = total_GlobalConstants.FIT_TYPE.ORIGINAL;
		for (total_CachedPhoto cached : total_PhotoCache.getInstance().getCachedPhotoList()) {
			cached.setOriginBitmap(new total_PhotoLoader().getScalePhotoFromFile(cached.getPath()));
		}
		ImageView photo = (ImageView) open(0).findViewById(R.id.total_photo_view);
		// the whole 640x480 photo in the 360x360 square, in the middle
		RectF shown = new RectF(0, 0, 640, 480);
		photo.getImageMatrix().mapRect(shown);
		Rect rounded = new Rect();
		shown.round(rounded);
		// A 640x480 photo in a 360 square scales by 360/640 = 0.5625 to 360x270. The 90 px of free
		// height is split 45 above and 45 below, giving top 45 and bottom 315.
		assertEquals(new Rect(0, 45, 360, 315), rounded);

		// a sticker left by an earlier visit, and a saved matrix and rotation
		total_EditPhotoActivity activity = open(1);
		press(activity, "Text");
		// Back after Text keeps the sticker in the cached photo's list, ready for the next open.
		activity.onBackPressed();
		Matrix saved = new Matrix();
		saved.setTranslate(-40, 0);
		mSecond.setMatrix(saved);
		mSecond.setRotation(90);
		activity = open(1);
		photo = (ImageView) activity.findViewById(R.id.total_photo_view);
		// Reopening applies the saved matrix and rotation to the view, and the sticker from the
		// earlier visit is re-parented into the new screen's photo layout.
		assertEquals(saved, photo.getImageMatrix());
		assertEquals(90f, photo.getRotation(), 0f);
		assertSame(activity.findViewById(R.id.total_photo_layout), mSecond.getStickerViewList().get(0).getParent());
	}
}
