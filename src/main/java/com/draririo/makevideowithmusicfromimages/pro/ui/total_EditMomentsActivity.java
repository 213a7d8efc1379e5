/*
 * Shows the cached photos in a grid where the user can reorder them, choose how each frame fits,
 * remove or edit a photo, and then go on to the video editor. onCreate runs initView, which sets
 * up the action bar, ads, grid and the sort and fit panels, and then initData, which builds
 * bitmaps in the background and fills the adapter once they are ready. The order lives in the
 * total_PhotoCache singleton list, which every sort, remove and drag step reads and rewrites.
 * During a drag, resetPosition computes a candidate order in mPositionList on each drag-enter, and
 * refreshPosition applies it to the cache when the drag ends.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.adapters.total_EditMomentsGridAdapter;
import com.draririo.makevideowithmusicfromimages.pro.data.total_CachedPhoto;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoCache;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoManager;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConfig;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class total_EditMomentsActivity extends ActionBarActivity implements
		total_EditMomentsGridAdapter.EditMomentsClickCallback, View.OnClickListener {
	private GridView mGridView;
	private total_EditMomentsGridAdapter mGridAdapter;

	private LinearLayout mSortLayout;
	private LinearLayout mFitLayout;

	private LinearLayout mSortButtonLayout;
	private LinearLayout mFitButtonLayout;

	private LinearLayout mSortOldToNewLayout;
	private LinearLayout mSortNewToOldLayout;
	private LinearLayout mSortSelectionOrderLayout;
	private LinearLayout mSortShuffleLayout;

	private LinearLayout mFitOriginalLayout;
	private LinearLayout mFitSquareLayout;

	/**
	 * Index of the cell the dragged photo last entered; -1 until the first drag-enter.
	 */
	public int mDestPosition = -1;
	/**
	 * Set only by a long-click that starts a drag, so the drag-end handling rewrites the cache
	 * once per drag.
	 */
	public boolean mIsDrag = false;
	/**
	 * Mapping from display slot to cached-photo index, for example [0,2,3,1,4]; it is the identity
	 * list whenever no move is pending.
	 */
	public ArrayList<Integer> mPositionList = new ArrayList<Integer>();

	private void initView() {
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setDisplayShowHomeEnabled(false);
		this.getSupportActionBar().setDisplayShowTitleEnabled(true);
		this.getSupportActionBar().setTitle(
				R.string.total_edit_moments_title);

		ColorDrawable cd = new ColorDrawable(Color.BLACK);
		this.getSupportActionBar().setBackgroundDrawable(cd);

		this.setContentView(R.layout.total_edit_moments);

		AdView adView = (AdView) findViewById(R.id.total_total_adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		final InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.total_admob_inter));
		AdRequest interstitialRequest = new AdRequest.Builder()
				.build();
		interstitial.loadAd(interstitialRequest);
		// The listener shows the interstitial as soon as it loads, so it can appear over this
		// screen at any time after creation.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					Log.d("errorrrrrrrrr", "Interstitial ad was not ready to be shown.");
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});

		mGridAdapter = new total_EditMomentsGridAdapter(this);
		mGridAdapter.setEditMomentsClickCallback(this);

		mGridView = (GridView) this.findViewById(R.id.total_grid_view);
		mGridView.setAdapter(mGridAdapter);

		mSortButtonLayout = (LinearLayout) this
				.findViewById(R.id.total_sort_button_layout);
		mFitButtonLayout = (LinearLayout) this
				.findViewById(R.id.total_fit_button_layout);
		mSortLayout = (LinearLayout) this.findViewById(R.id.total_sort_layout);
		mFitLayout = (LinearLayout) this.findViewById(R.id.total_fit_layout);

		mSortOldToNewLayout = (LinearLayout) this
				.findViewById(R.id.total_sort_old_to_new_layout);
		mSortOldToNewLayout.setOnClickListener(this);
		mSortNewToOldLayout = (LinearLayout) this
				.findViewById(R.id.total_sort_new_to_old_layout);
		mSortNewToOldLayout.setOnClickListener(this);
		mSortSelectionOrderLayout = (LinearLayout) this
				.findViewById(R.id.total_sort_selection_order_layout);
		mSortSelectionOrderLayout.setOnClickListener(this);
		mSortShuffleLayout = (LinearLayout) this
				.findViewById(R.id.total_sort_shuffle_layout);
		mSortShuffleLayout.setOnClickListener(this);

		mFitOriginalLayout = (LinearLayout) this
				.findViewById(R.id.total_fit_original_layout);
		mFitOriginalLayout.setOnClickListener(this);
		mFitSquareLayout = (LinearLayout) this
				.findViewById(R.id.total_fit_square_layout);
		mFitSquareLayout.setOnClickListener(this);
	}

	private void initData() {
		// Starts from the identity order so mPositionList is never empty while the bitmaps are
		// built.
		resetPosition(-1, -1);

		total_PhotoManager photoManager = new total_PhotoManager();
		photoManager
				.generateBitmapForCachedPhoto(new total_PhotoManager.GenerateBitmapForCachedPhotoCallback() {
					@Override
					public void onFinish() {
						// The callback can arrive after the user has left, so the adapter is not
						// touched on a finishing activity.
						if (total_EditMomentsActivity.this.isFinishing()) {
							return;
						}

						// onFinish may run off the main thread, and adapter updates must happen on
						// the UI thread.
						total_EditMomentsActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mGridAdapter.setCachedPhotoList(total_PhotoCache
										.getInstance().getCachedPhotoList());
								mGridAdapter.notifyDataSetChanged();
							}
						});
					}
				});
	}

	// Rebuilds the cached photo order from the position list computed during a drag.
	private void refreshPosition() {
		// Takes the photos in the order mPositionList lists, then refills the cache with them;
		// with list [0,2,3,1,4] the cache becomes photo0, photo2, photo3, photo1, photo4.
		ArrayList<total_CachedPhoto> filterList = new ArrayList<total_CachedPhoto>();
		int totalCount = total_PhotoCache.getInstance().getCachedPhotoList().size();
		for (int i = 0; i < mPositionList.size(); i++) {
			int idx = mPositionList.get(i);
			filterList.add(total_PhotoCache.getInstance().getCachedPhotoByPosition(
					idx % totalCount));
		}

		// The photos are collected first because clearing the cache before reading them would lose
		// the references.
		total_PhotoCache.getInstance().removeAllCachedPhoto();

		for (int i = 0; i < filterList.size(); i++) {
			total_PhotoCache.getInstance().addCachedPhoto(filterList.get(i));
		}

		// Resets to the identity order for the new size so the next drag starts from the order
		// just saved.
		mPositionList.clear();
		for (int i = 0; i < totalCount; i++) {
			mPositionList.add(i);
		}

		mGridAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Back first closes whichever panel is open and clears both button highlights, and it
		// leaves the screen only when no panel is showing.
		if (mSortLayout.getVisibility() == View.VISIBLE
				|| mFitLayout.getVisibility() == View.VISIBLE) {
			mSortLayout.setVisibility(View.GONE);
			mSortButtonLayout.setBackgroundColor(Color.TRANSPARENT);

			mFitLayout.setVisibility(View.GONE);
			mFitButtonLayout.setBackgroundColor(Color.TRANSPARENT);
		} else {
			finish();
		}
	}

	private void doNext() {
		int size = total_PhotoCache.getInstance().getCachedPhotoList().size();
		// With no photos left nothing happens, so the video editor is never opened empty.
		if (size > 0) {
			Intent intent = new Intent(total_EditMomentsActivity.this,
					total_EditVideoActivity.class);
			this.startActivity(intent);
		}
	}

	private void doSort(total_GlobalConstants.SORT_TYPE type) {
		// The sort panel closes before sorting, so choosing an option also dismisses it.
		mSortButtonLayout.setBackgroundColor(Color.TRANSPARENT);
		mSortLayout.setVisibility(View.GONE);

		switch (type) {
		case OLD_TO_NEW:
			// Each of the first three cases sorts the list returned by getCachedPhotoList in
			// place: by taken date ascending, by taken date descending, or by select index
			// ascending.
			Collections.sort(total_PhotoCache.getInstance()
					.getCachedPhotoList(), new Comparator<total_CachedPhoto>() {
				public int compare(total_CachedPhoto photo1,
						total_CachedPhoto photo2) {
					return Long.compare(photo1.getTakenDate(), photo2
							.getTakenDate());
				}
			});
			break;
		case NEW_TO_OLD:
			Collections.sort(total_PhotoCache.getInstance()
					.getCachedPhotoList(), new Comparator<total_CachedPhoto>() {
				public int compare(total_CachedPhoto photo1,
						total_CachedPhoto photo2) {
					return Long.compare(photo2.getTakenDate(), photo1
							.getTakenDate());
				}
			});
			break;
		case SELECTION_ORDER:
			Collections.sort(total_PhotoCache.getInstance()
					.getCachedPhotoList(), new Comparator<total_CachedPhoto>() {
				public int compare(total_CachedPhoto photo1,
						total_CachedPhoto photo2) {
					return photo1.getSelectIndex()
							- photo2.getSelectIndex();
				}
			});
			break;
		case SHUFFLE:
			// Copies the list and empties the cache, then moves one random photo at a time from
			// the copy into the cache, so every photo is added exactly once.
			List<total_CachedPhoto> photoList = new ArrayList<total_CachedPhoto>();
			photoList.addAll(total_PhotoCache.getInstance()
					.getCachedPhotoList());
			total_PhotoCache.getInstance().removeAllCachedPhoto();

			while (photoList.size() > 0) {
				// With 3 photos left and Math.random() at 0.4567, this gives 4567 % 3 = 1, so the
				// second remaining photo is taken next.
				int randomIndex = (int) (Math.random() * 10000) % photoList.size();
				total_CachedPhoto randomCachedPhoto = photoList.get(randomIndex);
				photoList.remove(randomCachedPhoto);
				total_PhotoCache.getInstance().addCachedPhoto(randomCachedPhoto);
			}
			break;
		}

		mGridAdapter.notifyDataSetChanged();
	}

	public void onSort(View v) {
		// Toggles the sort panel and highlights its button while it is open; the fit panel is
		// always closed, so at most one panel shows.
		if (mSortLayout.getVisibility() == View.VISIBLE) {
			mSortButtonLayout.setBackgroundColor(Color.TRANSPARENT);
			mSortLayout.setVisibility(View.GONE);
		} else {
			mSortButtonLayout.setBackgroundColor(this.getResources().getColor(
					R.color.total_edit_moments_bottom_bar_button_bg));
			mSortLayout.setVisibility(View.VISIBLE);
		}

		mFitButtonLayout.setBackgroundColor(Color.TRANSPARENT);
		mFitLayout.setVisibility(View.GONE);
	}

	private void doFit(total_GlobalConstants.FIT_TYPE fitType) {
		// The choice is kept in the static total_GlobalConfig, and the grid is refreshed so its
		// cells redraw with the new fit.
		total_GlobalConfig.mFitType = fitType;

		mFitButtonLayout.setBackgroundColor(Color.TRANSPARENT);
		mFitLayout.setVisibility(View.GONE);
		mGridAdapter.notifyDataSetChanged();
	}

	public void onFit(View v) {
		// Mirror of onSort: toggles the fit panel and always closes the sort panel.
		if (mFitLayout.getVisibility() == View.VISIBLE) {
			mFitButtonLayout.setBackgroundColor(Color.TRANSPARENT);
			mFitLayout.setVisibility(View.GONE);
		} else {
			mFitButtonLayout.setBackgroundColor(this.getResources().getColor(
					R.color.total_edit_moments_bottom_bar_button_bg));

			mFitLayout.setVisibility(View.VISIBLE);
		}

		mSortButtonLayout.setBackgroundColor(Color.TRANSPARENT);
		mSortLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.total_menu_next, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;

		switch (item.getItemId()) {
		// The up arrow goes through onBackPressed, so it also closes an open panel before leaving.
		case android.R.id.home:
			onBackPressed();
			ret = true;
			break;
		case R.id.total_action_next:
			doNext();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever result comes back from the photo editor, the order is reset to identity and the
		// grid redrawn, since the edited list may have changed.
		resetPosition(-1, -1);
		mGridAdapter.notifyDataSetChanged();
	}

	// Fills mPositionList with the display order for the item at oriDest moved to currentDest.
	void resetPosition(int oriDest, int currentDest) {
		// The first argument is the index of the photo being moved and the second is the slot it
		// should land in; equal values give the identity order.
		mPositionList.clear();

		int size = total_PhotoCache.getInstance().getCachedPhotoList().size();

		if (oriDest == currentDest) {
			for (int i = 0; i < size; i++) {
				mPositionList.add(i);
			}

			return;
		}

		int move = 0;
		// Moving forward, size 5 from 1 to 3: slots before the target shift one index up once the
		// source is passed, giving [0,2,3,1,4].
		if (oriDest < currentDest) {
			for (int i = 0; i < size; i++) {
				if (i == oriDest) {
					move = 1;
				}

				if (i == currentDest) {
					mPositionList.add(oriDest);
				} else if (i < currentDest) {
					mPositionList.add((i + move) % size);
				} else if (i > currentDest) {
					mPositionList.add(i);
				}
			}
		} else if (oriDest > currentDest) {
			// Moving backward, size 5 from 3 to 1: slots after the target take the previous index
			// until the source is passed, giving [0,3,1,2,4].
			move = 1;
			for (int i = 0; i < size; i++) {
				if (i == currentDest) {
					mPositionList.add(oriDest);
				} else if (i < currentDest) {
					mPositionList.add(i);
				} else if (i > currentDest) {
					mPositionList.add((i - move) % size);
				}

				if (i == oriDest) {
					move = 0;
				}
			}
		}
	}

	@Override
	public void onAddClickCallback(View v) {
		this.finish();
	}

	@Override
	public void onRemoveClickCallback(View v) {
		// mID is the grid position stored in the cell's ViewHolder; negative values are skipped,
		// so no removal happens for them.
		int mID = ((total_EditMomentsGridAdapter.ViewHolder) v.getTag()).mID;

		if (mID >= 0) {
			mGridAdapter.removeCachedPhotoByPosition(mID);
			// The list size has changed, so the position list must be rebuilt before the grid
			// redraws.
			resetPosition(-1, -1);
			mGridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPhotoClickCallback(View v) {
		int mID = ((total_EditMomentsGridAdapter.ViewHolder) v.getTag()).mID;

		if (mID < 0) {
			return;
		}

		// Opens the photo editor for this position; onActivityResult refreshes the grid when it
		// returns.
		total_EditPhotoActivity.startActivityForResult(this, total_GlobalConstants.EDIT_PHOTO_CODE, mID);
	}

	@Override
	public boolean onPhotoLongClickCallback(View v) {
		int mID = ((total_EditMomentsGridAdapter.ViewHolder) v.getTag()).mID;

		// The clip text only labels the drag; the item's index reaches the drop targets through
		// the local state passed to startDrag.
		String mStrLabel = "Item" + mID;
		ClipData.Item item = new ClipData.Item(mStrLabel);
		String[] clipDescription = new String[1];
		clipDescription[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
		ClipData dragData = new ClipData("Label", clipDescription, item);
		View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v) {
			@Override
			public void onDrawShadow(Canvas canvas) {
				super.onDrawShadow(canvas);
			}

			@Override
			public void onProvideShadowMetrics(Point shadowSize,
					Point shadowTouchPoint) {
				super.onProvideShadowMetrics(shadowSize, shadowTouchPoint);
			}
		};

		// Passing v as local state lets each drag event read the dragged cell's ViewHolder index
		// from event.getLocalState().
		v.startDrag(dragData, shadowBuilder, v, 0);

		mIsDrag = true;
		return true;
	}

	@Override
	public boolean onPhotoDragCallback(View v, DragEvent event) {
		// Here the variable named oriDest holds the index of the cell receiving the event, and
		// currentDest holds the index of the dragged cell.
		int oriDest = ((total_EditMomentsGridAdapter.ViewHolder) v.getTag()).mID;
		int currentDest = -1;
		View startView = (View) event.getLocalState();
		if (startView != null) {
			currentDest = ((total_EditMomentsGridAdapter.ViewHolder) startView
					.getTag()).mID;
		}

		switch (event.getAction()) {
		case DragEvent.ACTION_DRAG_ENTERED:
			if (oriDest != -1) {
				// The dragged cell's index is passed first and the hovered cell's index second, so
				// the pending order moves the dragged photo into the hovered slot.
				resetPosition(currentDest, oriDest);

				mDestPosition = oriDest;
				mGridAdapter.notifyDataSetChanged();
			}
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			// Drag-end is delivered to every cell with a drag listener, so the flag lets only the
			// first of them apply the pending order.
			if (mIsDrag) {
				mIsDrag = false;
				refreshPosition();
			}

			break;
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.total_sort_old_to_new_layout:
			doSort(total_GlobalConstants.SORT_TYPE.OLD_TO_NEW);
			break;
		case R.id.total_sort_new_to_old_layout:
			doSort(total_GlobalConstants.SORT_TYPE.NEW_TO_OLD);
			break;
		case R.id.total_sort_selection_order_layout:
			doSort(total_GlobalConstants.SORT_TYPE.SELECTION_ORDER);
			break;
		case R.id.total_sort_shuffle_layout:
			doSort(total_GlobalConstants.SORT_TYPE.SHUFFLE);
			break;
		case R.id.total_fit_original_layout:
			doFit(total_GlobalConstants.FIT_TYPE.ORIGINAL);
			break;
		case R.id.total_fit_square_layout:
			doFit(total_GlobalConstants.FIT_TYPE.SQUARE);
			break;
		}
	}

	public static void start(Context context) {
		// Starts the activity with a plain intent and no extras; the screen reads its photos from
		// total_PhotoCache.
		Intent starter = new Intent(context, total_EditMomentsActivity.class);
		context.startActivity(starter);
	}
}
