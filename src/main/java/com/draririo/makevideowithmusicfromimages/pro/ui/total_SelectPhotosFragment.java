/*
 * Shows one album's photos in a grid and reports each tap to the host total_SelectPhotosActivity,
 * which decides whether to cache it. The album is chosen by setAlbumId before the fragment is
 * committed, and onResume loads that album's photos through total_PhotoManager, applying them to
 * the adapter on the UI thread.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.adapters.total_SelectPhotosGridAdapter;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Photo;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoManager;

import java.util.List;

public class total_SelectPhotosFragment extends Fragment {
	
	/**
	 * Bucket id of the album to show; stays 0 unless setAlbumId is called, and lives only in this
	 * field.
	 */
	private int mAlbumId;
	
	private total_SelectPhotosGridAdapter mGridAdapter;
	
	private GridView mGridView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGridAdapter = new total_SelectPhotosGridAdapter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.total_select_photos_fragment, container, false);
		
		AdView adView = (AdView)rootView.findViewById(R.id.total_total_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		mGridView = (GridView) rootView.findViewById(R.id.total_grid_view);
		mGridView.setAdapter(mGridAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				total_Photo photo = mGridAdapter.getItem(position);
				// The cast requires this fragment to be hosted by total_SelectPhotosActivity; any
				// other host throws ClassCastException.
				total_SelectPhotosActivity activity = (total_SelectPhotosActivity) getActivity();
				activity.onPhotoSelected(photo);
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		total_PhotoManager photoManager = new total_PhotoManager();
		photoManager.getAlbumPhotoList(getActivity().getApplicationContext(), mAlbumId,
				new total_PhotoManager.GetAlbumPhotoListCallback() {
					@Override
					public void onFinish(final List<total_Photo> photos) {
						FragmentActivity activity = getActivity();
						// Results arriving after the fragment is removed or detached, or its
						// activity is gone or finishing, are discarded.
						if (!isRemoving() && !isDetached() && activity != null && !activity.isFinishing()) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mGridAdapter.setPhotoList(photos);
									mGridAdapter.notifyDataSetChanged();
								}
							});
						}
					}
				});
	}
	
	/**
	 * Must be called before the fragment resumes, because onResume reads the id when it requests
	 * photos.
	 */
	public void setAlbumId(int albumId) {
		mAlbumId = albumId;
	}
	
}
