/*
 * A fragment whose view is a white ListView of total_Data's app maps. Tapping a row closes the
 * drawer if setUp has run, tells the host activity the position, then opens the row's link with an
 * ACTION_VIEW intent.
 */
package com.draririo.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Drawer listing the apps of total_Data. A tap opens that app's link and tells the activity the
 * position.
 */
public class total_NavigationDrawer extends Fragment {

	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement NavigationDrawerCallbacks, or this cast throws
		// ClassCastException on attach.
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView drawerListView = new ListView(getActivity());
		drawerListView.setBackgroundColor(Color.WHITE);
		// the list is missing when it could not be loaded
		if (total_Data.getAdds() != null) {
			drawerListView.setAdapter(new total_Adapter_side(getActivity(), total_Data.getAdds()));
		}
		drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		return drawerListView;
	}

	/**
	 * Until this is called, selectItem does not close the drawer; fragmentId must name a view
	 * already in the activity's layout, because that view is what closeDrawer is given.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
	}

	private void selectItem(int position) {
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Rows only exist when the list was set on the adapter, so getAdds is not null here, and a
		// row's position indexes that same list; each map's "link" value becomes the intent's URI.
		intent.setData(Uri.parse(total_Data.getAdds().get(position).get("link")));
		startActivity(intent);
	}
}
