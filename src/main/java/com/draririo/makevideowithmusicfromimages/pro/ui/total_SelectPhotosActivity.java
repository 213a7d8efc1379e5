/*
 * Lets the user pick photos for a video. An album list and a per-album photo grid take turns in
 * one fragment container. Each tapped photo is added to the shared total_PhotoCache and shown in a
 * horizontal strip at the bottom, with a delete button. The counter, the strip and the next action
 * all read that cache. onCreate builds the views and image options, and onResume rebuilds the
 * strip from the cache; back from the grid returns to the albums, and back from the albums clears
 * global data and closes.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.data.total_CachedPhoto;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Photo;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoCache;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConfig;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConstants;

public class total_SelectPhotosActivity extends ActionBarActivity {

	/**
	 * Image loader options for strip items; built at the end of initView during onCreate, before
	 * onResume first fills the strip.
	 */
	private DisplayImageOptions mPhotoOptions;
	private RelativeLayout mGalleryCommitLayout;
	private TextView mGalleryCountView;
	private HorizontalScrollView mGalleryScrollView;
	private LinearLayout mGalleryLayout;
	
	/**
	 * Inflates one strip item for a cached photo, loads its file path through the image loader and
	 * appends it at the right end. The delete button carries the cached photo as its tag, so its
	 * click removes both this view and that exact cache entry, then refreshes the count.
	 */
	private void addCachedPhotoViewToGallery(final total_CachedPhoto cachedPhoto) {
		final View itemView = LayoutInflater.from(this).inflate(R.layout.total_select_photos_bottom_gallery_item, null, false);
		ImageView photoView = (ImageView) itemView.findViewById(R.id.total_photo_view);
		String path = "file://" + cachedPhoto.getPath();
		ImageLoader.getInstance().displayImage(path, photoView, mPhotoOptions);
		ImageView deleteView = (ImageView) itemView.findViewById(R.id.total_delete_view);
		deleteView.setTag(cachedPhoto);
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) itemView.getParent()).removeView(itemView);
				total_PhotoCache.getInstance().removeCachedPhoto(v.getTag());
				mGalleryCountView.setText(total_PhotoCache.getInstance().getCachedPhotoList().size() + " / "
						+ total_GlobalConstants.SELECTED_PHOTO_MAX_COUNT);
			}
		});
		mGalleryLayout.addView(itemView);
	}

	private void goSelectPhotosAlbumFragment() {
		total_SelectPhotosAlbumFragment albumFragment = new total_SelectPhotosAlbumFragment();
		getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.total_fragment_layout, albumFragment, total_GlobalConstants.SELECT_PHOTOS_ALBUM_FRAGMENT_TAG)
			.commit();
	}

	/**
	 * Clears the strip before refilling it, so calling this on every resume never duplicates
	 * items; an empty cache leaves the strip empty.
	 */
	private void initGalleryScrollView() {
		mGalleryLayout.removeAllViews();
		if (total_PhotoCache.getInstance().getCachedPhotoList().size() > 0) {
			for (total_CachedPhoto cachedPhoto : total_PhotoCache.getInstance().getCachedPhotoList()) {
				addCachedPhotoViewToGallery(cachedPhoto);
			}
		}
	}

	private void initView() {
		getSupportActionBar().setTitle(R.string.total_select_photos_title);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xff000000));
		
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.total_select_photos);
		AdView adView = (AdView)this.findViewById(R.id.total_total_adView);
		AdRequest adViewRequest = new AdRequest.Builder().build();
		adView.loadAd(adViewRequest);
		
		final InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.total_admob_inter));
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitial.loadAd(interstitialRequest);
		
		// The interstitial is shown as soon as it finishes loading; a failed load is ignored.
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
		
		total_SelectPhotosAlbumFragment albumFragment = new total_SelectPhotosAlbumFragment();
		getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.total_fragment_layout, albumFragment, total_GlobalConstants.SELECT_PHOTOS_ALBUM_FRAGMENT_TAG)
			.commit();
		// Init bottom gallery scroll view
		mGalleryScrollView = (HorizontalScrollView) findViewById(R.id.total_gallery_scroll_view);
		mGalleryLayout = (LinearLayout) findViewById(R.id.total_gallery_layout);

		mGalleryCommitLayout = (RelativeLayout) findViewById(R.id.total_gallery_commit_layout);
		mGalleryCommitLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doNext();
			}
		});
		// Counter text is the cached count, a slash and the maximum, for example 3 followed by " /
		// " and the maximum when three photos are cached.
		mGalleryCountView = (TextView) findViewById(R.id.total_gallery_count_view);
		mGalleryCountView.setText(total_PhotoCache.getInstance().getCachedPhotoList().size() + " / "
				+ total_GlobalConstants.SELECTED_PHOTO_MAX_COUNT);

		// RGB_565 uses two bytes per pixel instead of four, EXACTLY scales decoded bitmaps down to
		// the view size, and EXIF parameters apply the photo's stored rotation.
		mPhotoOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.total_select_photos_placeholder)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
	}

	/**
	 * True while the photo grid is in the container, found by the tag the album fragment uses when
	 * it swaps the grid in.
	 */
	private boolean isSelectPhotosFragmentShow() {
		return getSupportFragmentManager().findFragmentByTag(total_GlobalConstants.SELECT_PHOTOS_FRAGMENT_TAG) != null;
	}

	public static void start(Context context) {
		Intent starter = new Intent(context, total_SelectPhotosActivity.class);
		context.startActivity(starter);
	}

	/**
	 * Moves on to editing only when at least one photo is cached; with none, the tap does nothing.
	 */
	public void doNext() {
		if (total_PhotoCache.getInstance().getCachedPhotoList().size() > 0) {
			total_EditMomentsActivity.start(total_SelectPhotosActivity.this);
		}
	}

	@Override
	public void onBackPressed() {
		// From the grid, back undoes the up arrow and album title the album fragment set and shows
		// the album list again. From the album list it calls
		// total_CommonUtils.cleanGlobalDataAndConfig and closes the activity.
		if (isSelectPhotosFragmentShow()) {
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(R.string.total_select_photos_title);
			goSelectPhotosAlbumFragment();
		} else {
			total_CommonUtils.cleanGlobalDataAndConfig();
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.total_menu_next, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			// The up arrow shown on the grid follows the same path as the back key.
			case android.R.id.home: {
				onBackPressed();
				break;
			}
			case R.id.total_action_next: {
				doNext();
				break;
			}
			default: {
				handled = super.onOptionsItemSelected(item);
				break;
			}
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Called by the grid fragment for each tapped photo; once the cache holds
	 * SELECTED_PHOTO_MAX_COUNT entries the tap is ignored, so the limit is not passed from here.
	 */
	public void onPhotoSelected(total_Photo photo) {
		if (total_PhotoCache.getInstance().getCachedPhotoList().size() < total_GlobalConstants.SELECTED_PHOTO_MAX_COUNT) {
			total_CachedPhoto cachedPhoto = new total_CachedPhoto();
			cachedPhoto.setPath(photo.getPath());
			cachedPhoto.setTakenDate(photo.getTakenDate());
			// Pre-increment: if the global counter was 4, it becomes 5 and this photo gets select
			// index 5, so indexes rise in tap order across albums.
			cachedPhoto.setSelectIndex(++total_GlobalConfig.mSelectIndex);
			total_PhotoCache.getInstance().addCachedPhoto(cachedPhoto);
			
			mGalleryCountView.setText(total_PhotoCache.getInstance().getCachedPhotoList().size() + " / "
					+ total_GlobalConstants.SELECTED_PHOTO_MAX_COUNT);
			
			addCachedPhotoViewToGallery(cachedPhoto);
			
			/**
			 * Scroll the gallery to the last photo view after a short delay,
			 * so the newly added item view has been laid out first.
			 * */
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mGalleryScrollView.fullScroll(View.FOCUS_RIGHT);
				}
			}, 100);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both the count and the strip are rebuilt from the cache whenever the screen returns to
		// the foreground.
		mGalleryCountView.setText(total_PhotoCache.getInstance().getCachedPhotoList().size() + " / "
				+ total_GlobalConstants.SELECTED_PHOTO_MAX_COUNT);
		initGalleryScrollView();
	}

}
