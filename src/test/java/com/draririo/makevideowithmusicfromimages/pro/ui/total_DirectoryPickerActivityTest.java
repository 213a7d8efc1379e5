/*
 * Drives two nested directory pickers through a whole choice. The first picker shows only visible
 * folders under a scratch folder and lists Clips; clicking Clips opens a second picker for a
 * result, and its choose button finishes it with RESULT_OK. That result, handed back, makes the
 * first picker finish with the Clips path under CHOOSE_DIRECTORY.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.draririo.host.Host;
import com.draririo.makevideowithmusicfromimages.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class total_DirectoryPickerActivityTest {

	private File root;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// One visible folder, one hidden folder and one file, so with folders only and hidden
		// entries off, only Clips is left.
		root = new File(Environment.getExternalStorageDirectory(), "pick");
		new File(root, "Clips").mkdirs();
		new File(root, ".cache").mkdirs();
		new File(root, "notes.txt").createNewFile();
	}

	/**
	 * setup takes the activity through create, start and resume, so its list is filled before the
	 * checks run.
	 */
	private static total_DirectoryPickerActivity open(Intent intent) {
		return Robolectric.buildActivity(total_DirectoryPickerActivity.class, intent).setup().get();
	}

	@Test
	public void listsVisibleFoldersAndPassesTheNestedChoiceUp() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), total_DirectoryPickerActivity.class)
				.putExtra("START_DIRECTORY", root.getPath()).putExtra("ONLY_DIRECTORY", true)
				.putExtra("SHOW_HIDDEN_DIRECTORY", false);
		total_DirectoryPickerActivity picker = open(intent);
		ListView list = (ListView) picker.findViewById(R.id.total_list_view);
		// The adapter count needs no layout; the row views need populateItems first.
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		assertEquals("Clips", ((TextView) list.getChildAt(0).findViewById(R.id.total_directory_name_view)).getText());

		shadowOf(list).performItemClick(0);
		Intent nestedIntent = shadowOf(picker).getNextStartedActivity();
		assertEquals(1000, shadowOf(picker).getNextStartedActivityForResult().requestCode);
		total_DirectoryPickerActivity nested = open(nestedIntent);
		TextView choose = (TextView) nested.findViewById(R.id.total_choose_view);
		assertEquals("Choose 'Clips'", choose.getText());
		choose.performClick();
		assertTrue(nested.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(nested).getResultCode());

		// receiveResult looks up the request code by the nested intent and calls the first
		// picker's onActivityResult with the nested picker's result data.
		shadowOf(picker).receiveResult(nestedIntent, Activity.RESULT_OK, shadowOf(nested).getResultIntent());
		assertTrue(picker.isFinishing());
		assertEquals(new File(root, "Clips").getPath(),
				shadowOf(picker).getResultIntent().getStringExtra("CHOOSE_DIRECTORY"));
	}
}
