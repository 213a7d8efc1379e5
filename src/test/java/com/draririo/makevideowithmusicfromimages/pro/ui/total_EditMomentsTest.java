/*
 * Robolectric tests of the edit-moments screen. Photos go straight into the photo cache, with
 * taken dates that encode their number, and the activity is opened over them. The tests cover the
 * sort and fit panels, next and back, removal, drag reordering, opening a photo for editing,
 * deleting it there, the add cell, and resetPosition's position arithmetic. The checks read the
 * resulting order back from the cache, not from the grid.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.draririo.host.Host;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.data.total_CachedPhoto;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoCache;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConfig;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.DragEventBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class total_EditMomentsTest {

	private total_EditMomentsActivity mActivity;
	private GridView mGrid;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// Reset before each test, because the photo cache singleton and static total_GlobalConfig
		// fields such as mSelectIndex outlive a single test.
		total_CommonUtils.cleanGlobalDataAndConfig();
	}

	/** Caches Camera photos IMG_i in the given order (their selection order) and opens Edit moments. */
	private void open(int... photos) throws Exception {
		for (int i : photos) {
			total_CachedPhoto photo = new total_CachedPhoto();
			photo.setPath(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + i + ".jpg").getPath());
			// The date encodes the number: IMG_2 is taken at 3,000,000, which order() turns back
			// into 2.
			photo.setTakenDate(1000000L * (i + 1));
			// Incrementing the shared counter makes the argument order the selection order.
			photo.setSelectIndex(++total_GlobalConfig.mSelectIndex);
			total_PhotoCache.getInstance().addCachedPhoto(photo);
		}
		mActivity = Robolectric.buildActivity(total_EditMomentsActivity.class).setup().get();
		mGrid = (GridView) mActivity.findViewById(R.id.total_grid_view);
		// The grid fills in the background and ends up with one cell per photo plus the add cell;
		// the idle then lets the grid lay out those cells.
		Host.waitFor(() -> mGrid.getAdapter().getCount() == photos.length + 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The cache's photos by their IMG number. */
	private static List<Integer> order() {
		List<Integer> order = new ArrayList<>();
		for (total_CachedPhoto photo : total_PhotoCache.getInstance().getCachedPhotoList()) {
			order.add((int) (photo.getTakenDate() / 1000000L) - 1);
		}
		return order;
	}

	private void click(int id) {
		mActivity.findViewById(id).performClick();
	}

	@Test
	public void sortFitAndBackClosingThePanel() throws Exception {
		// The photos are selected as 2, 0, 1, so old to new, new to old and selection order each
		// give a different list.
		open(2, 0, 1);
		click(R.id.total_sort_button_layout);
		click(R.id.total_sort_old_to_new_layout);
		assertEquals(Arrays.asList(0, 1, 2), order());
		// Choosing a sort closes the sort panel.
		assertEquals(View.GONE, mActivity.findViewById(R.id.total_sort_layout).getVisibility());
		click(R.id.total_sort_button_layout);
		click(R.id.total_sort_new_to_old_layout);
		assertEquals(Arrays.asList(2, 1, 0), order());
		click(R.id.total_sort_button_layout);
		click(R.id.total_sort_selection_order_layout);
		assertEquals(Arrays.asList(2, 0, 1), order());
		click(R.id.total_sort_button_layout);
		click(R.id.total_sort_shuffle_layout);
		List<Integer> shuffled = order();
		// Shuffle has no fixed result, so only its members are checked.
		Collections.sort(shuffled);
		assertEquals(Arrays.asList(0, 1, 2), shuffled);

		click(R.id.total_fit_button_layout);
		click(R.id.total_fit_original_layout);
		assertEquals(total_GlobalConstants.FIT_TYPE.ORIGINAL, total_GlobalConfig.mFitType);
		// Once the idle has rebound the cells, Original shows each photo whole, with FIT_CENTER.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageView) mGrid.getChildAt(0)
				.findViewById(R.id.total_photo_view)).getScaleType());
		click(R.id.total_fit_button_layout);
		click(R.id.total_fit_square_layout);
		assertEquals(total_GlobalConstants.FIT_TYPE.SQUARE, total_GlobalConfig.mFitType);

		mActivity.onOptionsItemSelected(new RoboMenuItem(R.id.total_action_next));
		assertEquals(total_EditVideoActivity.class.getName(),
				shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());

		click(R.id.total_fit_button_layout);
		// With the fit panel open, the first back press only closes the panel; the second one
		// finishes the activity.
		mActivity.onBackPressed();
		assertEquals(View.GONE, mActivity.findViewById(R.id.total_fit_layout).getVisibility());
		assertFalse(mActivity.isFinishing());
		mActivity.onBackPressed();
		assertTrue(mActivity.isFinishing());
	}

	/** A drag event over the given cell, handed to the grid as the system hands it. */
	private static DragEvent drag(int action, View dragged, View at) {
		// The point is 10 pixels inside the cell's top-left corner, so it falls in that cell; the
		// local state is the dragged photo view.
		return DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged)
				.setX(at.getLeft() + 10).setY(at.getTop() + 10).build();
	}

	@Test
	public void removeDragAndTap() throws Exception {
		open(0, 1, 2, 3);
		mGrid.getChildAt(1).findViewById(R.id.total_remove_view).performClick();
		// The remove view on cell 1 takes photo 1 out of the cache.
		assertEquals(Arrays.asList(0, 2, 3), order());
		shadowOf(Looper.getMainLooper()).idle();

		// the first photo, dragged onto the third cell, ends up there
		View dragged = mGrid.getChildAt(0).findViewById(R.id.total_photo_view);
		// A long click on a photo starts the drag, and it must report the event as handled.
		assertTrue(dragged.performLongClick());
		View target = mGrid.getChildAt(2);
		mGrid.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, dragged, target));
		mGrid.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_LOCATION, dragged, target));
		mGrid.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, dragged, target));
		// Photo 0 moves to index 2, and photos 2 and 3 each shift up one place.
		assertEquals(Arrays.asList(2, 3, 0), order());

		shadowOf(Looper.getMainLooper()).idle();
		mGrid.getChildAt(1).findViewById(R.id.total_photo_view).performClick();
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(total_EditPhotoActivity.class.getName(), intent.getComponent().getClassName());
		// Cell 1 now holds photo 3, and it is passed by its position.
		assertEquals(1, intent.getIntExtra("POSITION", -1));

		// Edit photo deletes it; back here the grid follows the cache
		total_EditPhotoActivity editPhoto = Robolectric.buildActivity(total_EditPhotoActivity.class, intent).setup().get();
		editPhoto.onDelete(null);
		shadowOf(mActivity).receiveResult(intent, shadowOf(editPhoto).getResultCode(), null);
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting position 1 removes photo 3, which leaves photos 2 and 0.
		assertEquals(Arrays.asList(2, 0), order());
		// Two photos plus the add cell.
		assertEquals(3, mGrid.getChildCount());
		// the add cell goes back to Select photos
		mGrid.getChildAt(2).findViewById(R.id.total_add_view).performClick();
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void reorderMathsMovesOnePhotoAndShiftsThoseBetween() throws Exception {
		open(0, 1, 2, 3, 4);
		mActivity.resetPosition(3, 1);
		// Moving the item at 3 to index 1 shifts the items at 1 and 2 right by one.
		assertEquals(Arrays.asList(0, 3, 1, 2, 4), mActivity.mPositionList);
		mActivity.resetPosition(4, 0);
		// The expected lists show each call starting again from 0, 1, 2, 3, 4; applied to the
		// previous result instead, moving index 4 to 0 would give 4, 0, 3, 1, 2.
		assertEquals(Arrays.asList(4, 0, 1, 2, 3), mActivity.mPositionList);
		mActivity.resetPosition(0, 4);
		assertEquals(Arrays.asList(1, 2, 3, 4, 0), mActivity.mPositionList);
	}
}
