/*
 * Exercises the launcher and home screen under Robolectric against the local apps server that
 * Host.setUp runs. The launcher loads a list of three apps from total_Data.addd into total_Data
 * and then opens total_One_Activity, whose card stack, drawer and buttons each lead somewhere.
 * Every test goes through start(), which waits for the launcher's intent and builds home from it.
 * setUp clears total_Data's list first, so each test sees only what its own start loaded.
 */
package com.draririo.start;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draririo.host.Host;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.ui.total_MyLapse;
import com.draririo.makevideowithmusicfromimages.pro.ui.total_SelectPhotosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class total_StartTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		total_Data.setAdds(null);
	}

	/** Starts the launcher and returns the home screen it opens. */
	private total_One_Activity start() throws Exception {
		Robolectric.buildActivity(total_StartActivity.class).setup();
		Intent[] next = new Intent[1];
		// The launcher may start home only after queued work, so the test polls. The array lets
		// the lambda keep the intent it found, since a lambda cannot assign a local.
		Host.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(total_One_Activity.class.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(total_One_Activity.class, next[0]).setup().get();
	}

	private static String nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
	}

	@Test
	public void startLoadsTheServedAppsAndOpensHome() throws Exception {
		total_One_Activity home = start();
		assertEquals(3, total_Data.getAdds().size());
		assertEquals("Photo Grid", total_Data.getAdds().get(0).get("appname"));
		// Host replaces ${base} in apps.xml with the server's address, so image URLs are compared
		// against getAppsBase rather than a fixed port.
		assertEquals(Host.getAppsBase() + "/grid.png", total_Data.getAdds().get(0).get("image"));
		assertEquals("market://details?id=com.example.photogrid", total_Data.getAdds().get(0).get("link"));
		total_CardContainer cards = (total_CardContainer) home.findViewById(R.id.layoutview);
		assertEquals(3, cards.getChildCount());
	}

	@Test
	public void unreachableListStillOpensHome() throws Exception {
		// Set after Host.setUp, which points addd at the local server, so it overrides that
		// address. Nothing listens on port 1 of the loopback address, so the download fails.
		total_Data.addd = "http://127.0.0.1:1/apps.xml";
		total_One_Activity home = start();
		assertNull(total_Data.getAdds());
		assertEquals(0, ((total_CardContainer) home.findViewById(R.id.layoutview)).getChildCount());
	}

	@Test
	public void homeButtonsOpenTheirScreens() throws Exception {
		total_One_Activity home = start();
		home.findViewById(R.id.total_settings).performClick();
		assertEquals(total_MyLapse.class.getName(), nextStarted(home));
		home.findViewById(R.id.total_setas).performClick();
		assertEquals(total_SelectPhotosActivity.class.getName(), nextStarted(home));
		home.findViewById(R.id.total_more).performClick();
		assertEquals(total_AddActivity.class.getName(), nextStarted(home));
	}

	private static void swipe(View view, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		// Down, move and up are 50 ms apart at mid height and are all sent to the container.
		// Whether the top card leaves depends on how far the finger moves.
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, y, 0));
	}

	private static String topTitle(total_CardContainer cards) {
		// The top card is the last child. Cards stack in the reverse of the list order, so Story
		// Maker, the third app, is on top and Photo Grid, the first, is at the bottom.
		View top = cards.getChildAt(cards.getChildCount() - 1);
		return ((TextView) top.findViewById(R.id.total_card_title)).getText().toString();
	}

	@Test
	public void swipesDismissCardsAndTheLastOneRestartsTheStack() throws Exception {
		total_CardContainer cards = (total_CardContainer) start().findViewById(R.id.layoutview);
		int width = cards.getWidth();
		assertEquals("Story Maker", topTitle(cards));

		// a short drag puts the card back
		swipe(cards, width / 2f, width / 2f + 10);
		assertEquals(3, cards.getChildCount());

		// Long drags dismiss in both directions: left to right here, and right to left two lines
		// below.
		swipe(cards, 10, width - 10);
		assertEquals(2, cards.getChildCount());
		assertEquals("Music Cutter", topTitle(cards));
		swipe(cards, width - 10, 10);
		assertEquals(1, cards.getChildCount());
		assertEquals("Photo Grid", topTitle(cards));

		// the bottom card, the list's first app, starts the stack over
		swipe(cards, 10, width - 10);
		assertEquals(3, cards.getChildCount());
		assertEquals("Story Maker", topTitle(cards));
	}

	@Test
	public void drawerTapOpensTheAppsLink() throws Exception {
		total_One_Activity home = start();
		ListView drawer = (ListView) home.getSupportFragmentManager()
				.findFragmentById(R.id.total_navigation_drawer).getView();
		// Drawer rows follow the list order, so row 1 is the second app, Music Cutter.
		shadowOf(drawer).populateItems();
		assertEquals("Music Cutter", ((TextView) drawer.getChildAt(1)
				.findViewById(R.id.total_total_total_total_total_tv_add)).getText());
		shadowOf(drawer).performItemClick(1);
		assertEquals("market://details?id=com.example.musiccutter", nextStarted(home));
	}

	@Test
	public void moreListTapOpensTheAppsLink() throws Exception {
		start();
		// start() runs first so that total_Data holds the downloaded list that total_AddActivity
		// shows.
		total_AddActivity more = Robolectric.buildActivity(total_AddActivity.class).setup().get();
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) more
				.findViewById(R.id.total_card_list);
		// RecyclerView creates its rows only when it is measured and laid out, here in 360 by 640,
		// and that makes row 2 exist. Each row label is its position plus one, then the app name.
		list.measure(0, 0);
		list.layout(0, 0, 360, 640);
		assertEquals("3. Story Maker", ((TextView) list.getChildAt(2).findViewById(R.id.total_tv_appname)).getText());
		list.getChildAt(2).performClick();
		assertEquals("market://details?id=com.example.storymaker", nextStarted(more));
	}
}
