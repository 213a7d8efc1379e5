/*
 * Lists the albums returned by total_PhotoManager inside the select-photos activity and opens a
 * photo grid for the tapped album. The album list is reloaded on every resume and handed to the
 * adapter on the UI thread. Tapping an album replaces this fragment with a
 * total_SelectPhotosFragment bound to the album's bucket id and switches the action bar to an up
 * arrow with the album name as title.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.adapters.total_SelectPhotosAlbumListAdapter;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Album;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoManager;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConstants;

import java.util.List;

public class total_SelectPhotosAlbumFragment extends Fragment {
	
	private total_SelectPhotosAlbumListAdapter mListAdapter;

	private ListView mListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is made once per fragment instance, before onCreateView binds it, and is
		// reused if the view is rebuilt.
		mListAdapter = new total_SelectPhotosAlbumListAdapter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.total_select_photos_album_fragment, container, false);
		
		AdView adView = (AdView)rootView.findViewById(R.id.total_total_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		mListView = (ListView) rootView.findViewById(R.id.total_list_view);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				total_Album album = mListAdapter.getItem(position);
				total_SelectPhotosFragment selectPhotosFragment = new total_SelectPhotosFragment();
				selectPhotosFragment.setAlbumId(album.getBucketId());
				// The tag is what the activity checks in onBackPressed to decide whether back
				// returns here.
				getActivity().getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.total_fragment_layout, selectPhotosFragment,
							total_GlobalConstants.SELECT_PHOTOS_FRAGMENT_TAG)
					.commit();
				
				// These action bar settings are the ones the activity's onBackPressed reverses
				// when it returns to this list.
				ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setTitle(album.getBucketName());
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		total_PhotoManager photoManager = new total_PhotoManager();
		// The callback checks that the fragment is still attached and its activity alive before
		// posting to the UI thread, so results arriving after the user has left are dropped.
		photoManager.getAlbumList(getActivity().getApplicationContext(), new total_PhotoManager.GetAlbumListCallback() {
			@Override
			public void onFinish(final List<total_Album> albums) {
				FragmentActivity activity = getActivity();
				if (!isRemoving() && !isDetached() && activity != null && !activity.isFinishing()) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Replacing the list and then notifying makes the ListView redraw with
							// the new albums.
							mListAdapter.setAlbumList(albums);
							mListAdapter.notifyDataSetChanged();
						}
					});
				}
			}
		});
	}
	
}
