/*
 * Opens the add-moments screen after Host.setUp. It checks that the list has three rows and that
 * only the third row starts an activity, total_SelectPhotosActivity.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.widget.ListView;

import com.draririo.host.Host;
import com.draririo.makevideowithmusicfromimages.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class total_AddMomentsTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void onlyTheSystemAlbumRowOpensSelectPhotos() {
		total_AddMomentsActivity activity = Robolectric.buildActivity(total_AddMomentsActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.total_list_view);
		// Robolectric lays out no rows by itself; populateItems creates the child views that are
		// counted and clicked below.
		shadowOf(list).populateItems();
		assertEquals(3, list.getChildCount());
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(1);
		// Clicks on rows 0 and 1 must leave the started-activity queue empty.
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(list).performItemClick(2);
		assertEquals(total_SelectPhotosActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
