/*
 * Previews a slideshow built from the cached photos and renders it to an MP4, optionally merged
 * with a music track. Preview playback is driven by a Timer that advances the frame seek bar one
 * step of 1000 per tick. The seek bar listener turns progress into a frame number, and
 * setCurrentFrame lays out the current and next photo views for the still or transition part of
 * that frame. Rendering first captures one still per photo into its finalBitmap. BackAsync then
 * records every frame with FFmpegFrameRecorder, fetching transition frames from the UI thread and
 * waiting on a ConditionVariable, and MakeVideo runs an ffmpeg command to add the audio before the
 * result is opened or shared. Duration, transition, filter, music source and start offset, quality
 * and working photo index live in static total_GlobalConfig fields that other screens share.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.googlecode.javacv.FFmpegFrameRecorder;
import com.googlecode.javacv.FrameRecorder;
import com.googlecode.javacv.cpp.avcodec;
import com.googlecode.javacv.cpp.opencv_core;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.data.total_CachedPhoto;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Music;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_MusicManager;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoCache;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConfig;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConstants;
import com.draririo.makevideowithmusicfromimages.pro.widget.total_CurrentImageView;

import fr.enoent.videokit.Videokit;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * View fields are looked up by the init helpers called from initView in onCreate, so every
 * listener, timer tick and render step assumes onCreate has finished.
 */
public class total_EditVideoActivity extends ActionBarActivity {

	private TextView mMusicStartTimeView;
	private TextView mMusicEndTimeView;

	private TextView mMusicSelectedNameView;

	private ImageView mPlayIconView;

	private HorizontalScrollView mFrameScrollView;
	private LinearLayout mFrameLayout;
	private SeekBar mFrameSeekBar;

	private RelativeLayout mVideoLayout;

	private SeekBar mMusicSeekBar;

	private LinearLayout mFilterLayout;
	private HorizontalScrollView mFilterScrollView;

	private ImageView mFilterIconView;
	private TextView mFilterNameView;

	private ImageView mMusicIconView;
	private TextView mMusicNameView;
	private LinearLayout mSelectMusicLayout;
	private LinearLayout mMusicStyleLayout;

	private TextView mMinSpeedView;
	private SeekBar mSpeedSeekBar;
	private LinearLayout mSpeedLayout;

	private ImageView mSpeedIconView;
	private TextView mSpeedNameView;

	/**
	 * Non-null exactly while preview playback runs: doPlay creates it and doPause clears it, and
	 * onPlay uses it as the play/pause switch.
	 */
	private Timer mPlayTimer;

	private TextView mRenderingPathView;

	/**
	 * Output directory for renders; it starts at the work path, is replaced by the directory
	 * picker's result, and is read back from the dialog's path text when rendering starts.
	 */
	private String mVideoSavePath = total_CommonUtils.getWorkPath();

	/**
	 * Handoff from BackAsync to MakeVideo when music is set: the intermediate recording, the final
	 * output path, and (below) the music source.
	 */
	public String VIDEOPATH = "";
	public String VIDEOPATHNEW = "";

	public String AUDIOPATH = "";

	/**
	 * Preview music player; doPlay releases any old one before creating a new one, so at most one
	 * exists at a time.
	 */
	private MediaPlayer mMusicPlayer;

	/**
	 * Frame last laid out by setCurrentFrame; a repeated frame is skipped unless the caller forces
	 * a flush.
	 */
	private int mCurrentFrame = 0;

	private ProgressDialog mProgressDialog;
	/**
	 * Length of a photo's still part relative to its transition: each photo slot lasts (3.5 + 1) *
	 * rate frames, 3.5 * rate held still, then up to rate frames of transition into the next
	 * photo.
	 */
	private float mRateOfTransition = 3.5f;
	/** render image */
	private total_CurrentImageView mCurrentPhotoView;
	/**
	 * Stacked with mCurrentPhotoView inside mVideoLayout; it holds the incoming photo during a
	 * transition and is emptied otherwise.
	 */
	private ImageView mNextPhotoView;

	/**
	 * Launches this screen for a result; no extras are passed, because the photos and settings
	 * come from total_PhotoCache and total_GlobalConfig.
	 */
	public static void startActivityForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, total_EditVideoActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Stops preview playback. Resetting mCurrentFramePhotoIndex to -1 makes the next frame under
	 * transition 1 or 2 capture a fresh drawing cache; the timer is cancelled and purged before
	 * the player is released.
	 */
	private void doPause() {
		mCurrentFramePhotoIndex = -1;
		if (mPlayTimer != null) {
			mPlayTimer.cancel();
			mPlayTimer.purge();
			mPlayTimer = null;
		}
		releaseMusic();
	}

	/**
	 * Starts preview playback from the current seek bar position. The new player starts at
	 * progress * mTotalSecond milliseconds plus the music start offset: for example, progress 500
	 * with 4 s gives 2000 ms. If the player fails to open or start, it is released and the preview
	 * runs without sound.
	 */
	private void doPlay() {
		if (total_GlobalConfig.mMusicSource != null) {
			try {
				releaseMusic();
				mMusicPlayer = new MediaPlayer();
				mMusicPlayer
						.setDataSource(total_GlobalConfig.mMusicSource);
				mMusicPlayer.prepare();
				mMusicPlayer
						.seekTo((int) (mFrameSeekBar.getProgress()
								* total_GlobalConfig.mTotalSecond + total_GlobalConfig.mMusicStartMilliSecond));
				mMusicPlayer.start();
			} catch (IllegalArgumentException e) {
				releaseMusic();
				e.printStackTrace();
			} catch (SecurityException e) {
				releaseMusic();
				e.printStackTrace();
			} catch (IllegalStateException e) {
				releaseMusic();
				e.printStackTrace();
			} catch (IOException e) {
				releaseMusic();
				e.printStackTrace();
			}
		}
		// The period is cast to whole milliseconds, so 3.5 s gives 3 ms ticks. Durations set by
		// the speed bar are at least 1.0 s, which keeps the period above zero.
		mPlayTimer = new Timer();
		// one seek bar step (of 1000) per tick, so a full pass lasts mTotalSecond seconds
		mPlayTimer.schedule(new PreviewTimerTask(), 0,
				(int) total_GlobalConfig.mTotalSecond);
	}

	/**
	 * Lays out frameIndex with a forced refresh, then draws mVideoLayout into a square bitmap of
	 * the video size. It touches views, so both callers run it on the UI thread: renderingVideo
	 * directly and BackAsync through a Handler on the main looper.
	 */
	private Bitmap getFrameBitmap(int frameIndex) {
		setCurrentFrame(frameIndex, true);
		return total_CommonUtils.getContentBitmap(
				mVideoLayout, total_GlobalConfig.getVideoSize(),
				total_GlobalConfig.getVideoSize());
	}

	/**
	 * Splits the total frame count evenly across photos with integer division and returns the
	 * share that frameIndex falls in, clamped to the last photo. For example, 100 frames and 3
	 * photos give 33 frames each, so frame 99 gives 3.0, which is clamped to 2. The photo list
	 * must not be empty, since photoCount is a divisor.
	 */
	private int getPhotoIndex(int frameIndex) {
		int photoCount = total_PhotoCache.getInstance()
				.getCachedPhotoList().size();
		return (int) Math
				.min((float) frameIndex
						/ ((int) (total_GlobalConfig.mTotalSecond * total_GlobalConstants.FRAME_RATE) / photoCount),
						photoCount - 1);
	}

	/**
	 * Uses the same slot layout as setCurrentFrame: rate = total frames / ((mRateOfTransition + 1)
	 * * photoCount - 1), one transition fewer than slots because the last photo has none. Returns
	 * how far frameIndex is into its slot's transition, at most rate, or -1 in the still part. For
	 * example, 99 frames and 2 photos give rate 99 / 8 = 12.375, a slot of 55.69 and a still part
	 * of 43.31, so frame 50 returns 6 and frame 40 returns -1.
	 */
	private int getTransitionFrame(int frameIndex) {
		int photoCount = total_PhotoCache.getInstance()
				.getCachedPhotoList().size();
		float rate = (int) (total_GlobalConfig.mTotalSecond * total_GlobalConstants.FRAME_RATE)
				/ ((mRateOfTransition + 1) * photoCount - 1);
		int offset = (int) (frameIndex % ((mRateOfTransition + 1) * rate));
		if (offset > (rate * mRateOfTransition)) {
			int transitionFrame = (int) Math.min(offset
					- (rate * mRateOfTransition), rate);
			return transitionFrame;
		}
		return -1;
	}

	/**
	 * Builds mVideoLayout's drawing cache and hands it to the current photo view through
	 * setDrawBitmap. runOnUiThread runs this at once when already on the UI thread and posts it
	 * otherwise. setCurrentFrame calls it when a new photo starts under transition 1 or 2.
	 */
	private void getVideoLayoutDrawingCache() {
		runOnUiThread(new Runnable() {
			public void run() {
				mVideoLayout.buildDrawingCache();
				mCurrentPhotoView.setDrawBitmap(mVideoLayout.getDrawingCache());
			};
		});
	}

	private void hideFilterLayout() {
		setFilterIconAndNameResource(R.drawable.total_edit_video_filter,
				R.color.total_black);
		mFilterScrollView.setVisibility(View.GONE);
	}

	/**
	 * Closes both music panels; hideSelectMusicLayout also restores the unselected music icon.
	 */
	private void hideMusicLayout() {
		mMusicStyleLayout.setVisibility(View.GONE);
		hideSelectMusicLayout();
	}

	/**
	 * onFilter, onMusic and onSpeed all call this, so opening any panel stops preview playback and
	 * resets the play icon.
	 */
	private void hidePlayLayout() {
		doPause();
		mPlayIconView.setImageResource(R.drawable.total_edit_video_play);
	}

	private void hideSelectMusicLayout() {
		mSelectMusicLayout.setVisibility(View.GONE);
		setMusicIconAndNameResource(R.drawable.total_edit_video_music,
				R.color.total_black);
	}

	private void hideSpeedLayout() {
		setSpeedIconAndNameResource(R.drawable.total_edit_video_speed,
				R.color.total_black);
		mSpeedLayout.setVisibility(View.GONE);
	}

	private void initFilterLayout() {

		mFilterIconView = (ImageView) findViewById(R.id.total_filter_icon_view);
		mFilterNameView = (TextView) findViewById(R.id.total_filter_name_view);
		mFilterScrollView = (HorizontalScrollView) findViewById(R.id.total_filter_scroll_view);
		mFilterLayout = (LinearLayout) findViewById(R.id.total_filter_layout);

		initFilterScrollView();
	}

	/**
	 * Rebuilds the filter strip with one square tile per EDIT_VIDEO_FILTERS entry. Tile 0 has a
	 * null tag and the plain icon and stands for no filter. Every other tile is tagged with
	 * total_GlobalConfig.getFilter(i) and shows the sample icon run through that filter. The tile
	 * matching the current filter, compared by reference, gets the highlight background.
	 */
	private void initFilterScrollView() {
		int filterSizeResID = R.dimen.total_common_90dp;
		int filterSize = getResources().getDimensionPixelSize(filterSizeResID);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFilterLayout.removeAllViews();
		for (int i = 0; i < total_GlobalConstants.EDIT_VIDEO_FILTERS.length; i++) {
			View filterView = inflater.inflate(R.layout.total_edit_video_filter,
					mFilterLayout, false);
			filterView.setLayoutParams(new LinearLayout.LayoutParams(
					filterSize, filterSize));

			View bgView = filterView.findViewById(R.id.total_filter_bg_view);
			ImageView filterIconView = (ImageView) filterView
					.findViewById(R.id.total_filter_icon_view);
			if (i == 0) {
				filterIconView
						.setImageResource(R.drawable.total_edit_video_filter_icon);
				filterView.setTag(null);
				if (total_GlobalConfig.getFilter() == null) {
					bgView.setBackgroundResource(R.color.total_primary_color);
				}
			} else {
				GPUImageFilter filter = total_GlobalConfig.getFilter(i);
				filterIconView.setImageBitmap(total_CommonUtils
						.getFilteredBitmap(
								this,
								BitmapFactory.decodeResource(
										this.getResources(),
										R.drawable.total_edit_video_filter_icon),
								filter));
				filterView.setTag(filter);
				if (total_GlobalConfig.getFilter() == filter) {
					bgView.setBackgroundResource(R.color.total_primary_color);
				}
			}
			// The shared listener reads the tag back, so the tag set above decides which filter a
			// tap selects.
			filterView.setOnClickListener(mFilterClickListener);
			mFilterLayout.addView(filterView);
		}
	}

	private void initFrameLayout() {
		mFrameScrollView = (HorizontalScrollView) findViewById(R.id.total_frame_scroll_view);
		mFrameLayout = (LinearLayout) findViewById(R.id.total_frame_layout);

		mFrameSeekBar = (SeekBar) findViewById(R.id.total_frame_seek_bar);

		// Progress runs from 0 to 1000 over the whole video; the play timer, the music seek and
		// the thumbnail scroll in setCurrentFrame all assume this scale.
		mFrameSeekBar.setMax(1000);
		mFrameSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Maps progress to seconds and then to a frame in showFrameInSecond: for
						// example, progress 250 with mTotalSecond 4 gives 1.0 s. The call is not
						// forced, so a repeated frame is skipped.
						showFrameInSecond(
								progress
										/ 1000.0f
										* total_GlobalConfig.mTotalSecond, false);

						// Only user drags move the music; timer ticks leave the player running
						// from where doPlay started it. progress * mTotalSecond is in milliseconds
						// because progress counts thousandths of the duration.
						if (fromUser && total_GlobalConfig.mMusicSource != null
								&& mMusicPlayer != null) {
							mMusicPlayer
									.seekTo((int) (progress
											* total_GlobalConfig.mTotalSecond + total_GlobalConfig.mMusicStartMilliSecond));
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}
				});

		initFrameScrollView();
	}

	/**
	 * Fills the thumbnail strip with one filtered image per cached photo. Cell height is the
	 * screen height minus the square preview (screen width), the status bar and fixed bars of 56dp
	 * and 75dp. Three or fewer photos split the screen width; with more, each cell is at least as
	 * wide as it is tall, so the strip scrolls. For example, width 1080 and height 300: 3 photos
	 * get 360 px each, and 10 photos get max(108, 300) = 300 px. The list must not be empty.
	 */
	private void initFrameScrollView() {
		int wid = total_CommonUtils.getScreenWidth(this);

		List<total_CachedPhoto> list = total_PhotoCache.getInstance()
				.getCachedPhotoList();
		int cnt = list.size();

		int itemWidth;
		int itemHeight;

		itemHeight = (total_CommonUtils.getScreenHeight(this) - wid
				- total_CommonUtils.getStatusBarHeight(this)
				- getResources().getDimensionPixelSize(
						R.dimen.total_common_56dp) - getResources()
				.getDimensionPixelSize(R.dimen.total_common_75dp));

		if (cnt > 3) {
			itemWidth = Math.max((wid) / cnt, itemHeight);
		} else {
			itemWidth = (wid) / cnt;
		}
		mFrameLayout.removeAllViews();
		for (total_CachedPhoto photo : list) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
					itemHeight));
			// ORIGINAL shows the whole photo and any other fit type crops to fill, matching the
			// preview views set up in initVideoLayout.
			if (total_GlobalConfig.mFitType == total_GlobalConstants.FIT_TYPE.ORIGINAL) {
				iv.setScaleType(ScaleType.FIT_CENTER);
			} else {
				iv.setScaleType(ScaleType.CENTER_CROP);
			}

			// A cell wider than tall is padded on both sides so the image fills a centred square;
			// for example, 360 by 300 gives 30 px each side. setCropToPadding, available from API
			// 16, keeps CENTER_CROP inside that square.
			if (itemWidth > itemHeight) {
				int margin = (itemWidth - itemHeight) / 2;
				iv.setPadding(margin, 0, margin, 0);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				iv.setCropToPadding(true);
			}
			iv.setImageBitmap(photo
					.getFilteredImage(this));
			mFrameLayout.addView(iv);
		}
	}

	private void initMusicLayout() {

		mMusicIconView = (ImageView) findViewById(R.id.total_music_icon_view);
		mMusicNameView = (TextView) findViewById(R.id.total_music_name_view);

		mSelectMusicLayout = (LinearLayout) findViewById(R.id.total_select_music_layout);
		mMusicStyleLayout = (LinearLayout) findViewById(R.id.total_music_style_layout);

		mMusicSelectedNameView = (TextView) findViewById(R.id.total_music_selected_name_view);

		mMusicStartTimeView = (TextView) findViewById(R.id.total_music_start_time_view);

		mMusicSeekBar = (SeekBar) findViewById(R.id.total_music_seek_bar);
		mMusicSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Progress is the music start offset in milliseconds, stored globally for
						// preview seeking. setMusic sets the maximum to the track's duration and
						// resetMusicInfo sets it to 0.
						total_GlobalConfig.mMusicStartMilliSecond = progress;

						mMusicStartTimeView.setText(total_GlobalConfig.mMusicStartMilliSecond / 1000 + "s");
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}
				});

		mMusicEndTimeView = (TextView) findViewById(R.id.total_music_end_time_view);
	}

	private void initPlayLayout() {
		mPlayIconView = (ImageView) findViewById(R.id.total_play_icon_view);
	}

	private void initSpeedLayout() {

		mSpeedIconView = (ImageView) findViewById(R.id.total_speed_icon_view);
		mSpeedNameView = (TextView) findViewById(R.id.total_speed_name_view);
		mSpeedLayout = (LinearLayout) findViewById(R.id.total_speed_layout);

		mMinSpeedView = (TextView) findViewById(R.id.total_min_speed_view);
		mMinSpeedView.setText(total_GlobalConfig.mTotalSecond + "s");

		mSpeedSeekBar = (SeekBar) findViewById(R.id.total_speed_seek_bar);
		// Progress p means (p + 10) / 10 seconds, so 0 to 290 covers 1.0 s to 30.0 s in 0.1 s
		// steps; the next line inverts this, so 3.5 s gives progress 25.
		mSpeedSeekBar.setMax(290);
		mSpeedSeekBar
				.setProgress((int) (10.0f
						* total_GlobalConfig.mTotalSecond - 10.0f));
		mSpeedSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// A new duration changes the frames per photo and the timer period of the
						// next doPlay; the frame on screen is not redrawn here.
						total_GlobalConfig.mTotalSecond = (seekBar
								.getProgress() + 10.0f) / 10.0f;
						mMinSpeedView.setText(total_GlobalConfig.mTotalSecond + "s");
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}
				});
	}

	/**
	 * Makes the preview square by setting its height to the screen width, matching the square
	 * frames getFrameBitmap captures, and applies the fit type to both stacked views. It starts at
	 * photo 0, so the cache must hold at least one photo.
	 */
	private void initVideoLayout() {
		mVideoLayout = (RelativeLayout) findViewById(R.id.total_video_layout);

		ViewGroup.LayoutParams params = (RelativeLayout.LayoutParams) mVideoLayout.getLayoutParams();
		int wid = total_CommonUtils.getScreenWidth(this);
		params.height = wid;
		mVideoLayout.setLayoutParams(params);

		mCurrentPhotoView = (total_CurrentImageView) findViewById(R.id.total_current_photo_view);
		mNextPhotoView = (ImageView) findViewById(R.id.total_next_photo_view);
		if (total_GlobalConfig.mFitType == total_GlobalConstants.FIT_TYPE.ORIGINAL) {
			mCurrentPhotoView.setScaleType(ScaleType.FIT_CENTER);
			mNextPhotoView.setScaleType(ScaleType.FIT_CENTER);
		} else {
			mCurrentPhotoView.setScaleType(ScaleType.CENTER_CROP);
			mNextPhotoView.setScaleType(ScaleType.CENTER_CROP);
		}

		total_GlobalConfig.mWorkingPhotoIndex = 0;

		mCurrentPhotoView.setImageBitmap(total_PhotoCache
				.getInstance()
				.getCachedPhotoByPosition(
						total_GlobalConfig.mWorkingPhotoIndex).getFilteredImage(this));
	}

	/**
	 * Sets the z-order of the two photo views, where the last bringToFront ends on top.
	 * Transitions 1 and 2 keep the current photo above the incoming one; other types put the
	 * incoming photo on top. Only the shuffle branch of setCurrentFrame calls this.
	 */
	private void initVideoStatus(int nTransition) {
		switch (nTransition) {
		case 1:
		case 2:
			mNextPhotoView.bringToFront();
			mCurrentPhotoView.bringToFront();
			mVideoLayout.invalidate();
			Log.e("Inside EditVideoActivity", "initVideoStatus() :  if");
			break;
		default:
			mCurrentPhotoView.bringToFront();
			mNextPhotoView.bringToFront();
			mVideoLayout.invalidate();
			Log.e("Inside EditVideoActivity", "initVideoStatus() :  else");
			break;
		}
	}

	/**
	 * Configures the action bar, inflates the layout, and requests an interstitial ad that is
	 * shown as soon as it loads. The view initializers run only after setContentView, since they
	 * all look up views with findViewById.
	 */
	private void initView() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(R.string.total_edit_video_title);

		setContentView(R.layout.total_edit_video);

		ActionBar ab = getSupportActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(
				android.graphics.Color.BLACK);
		ab.setBackgroundDrawable(colorDrawable);

		final InterstitialAd interstitial = new InterstitialAd(
				total_EditVideoActivity.this);
		interstitial.setAdUnitId(getString(R.string.total_admob_inter));
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitial.loadAd(interstitialRequest);
		interstitial.setAdListener(new AdListener() {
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

		initVideoLayout();
		initFrameLayout();
		initMusicLayout();
		initPlayLayout();
		initFilterLayout();
		
		initSpeedLayout();
	}

	/**
	 * Does nothing when no player exists. Clearing the field stops the frame seek listener from
	 * seeking a released player.
	 */
	private void releaseMusic() {
		if (mMusicPlayer != null) {
			mMusicPlayer.pause();
			mMusicPlayer.release();
			mMusicPlayer = null;
		}
	}

	/**
	 * Redraws the thumbnails and the current photo after photos were edited or deleted, using
	 * mWorkingPhotoIndex, which onActivityResult resets to 0 after a delete.
	 */
	private void resetFrameAndVideoLayout() {
		initFrameScrollView();
		mCurrentPhotoView.setImageBitmap(total_PhotoCache
				.getInstance()
				.getCachedPhotoByPosition(
						total_GlobalConfig.mWorkingPhotoIndex).getFilteredImage(this));
	}

	private void resetMusicInfo() {
		mMusicSeekBar.setMax(0);
		mMusicEndTimeView.setText("0s");
		mMusicSelectedNameView.setText("");
	}

	/**
	 * Photo index whose layout was last captured for transitions 1 and 2. A value of -1, set by
	 * doPause and at the end of playback, forces a new capture for the next photo.
	 */
	private int mCurrentFramePhotoIndex = -1;

	/**
	 * Lays out mVideoLayout for one frame. The timeline is cut into photo slots of
	 * (mRateOfTransition + 1) * rate frames, with rate as in getTransitionFrame; index is the slot
	 * and offset the frame within it. Offsets past rate * mRateOfTransition are the transition
	 * into the next photo. The type is mTransition, or, for type 7 with a non-empty shuffle list,
	 * one entry picked per photo. Nothing happens when frameIndex equals the last frame and
	 * forceFlush is false.
	 */
	private void setCurrentFrame(int frameIndex, boolean forceFlush) {
		if (frameIndex != mCurrentFrame || forceFlush) {
			int nTransition = total_GlobalConfig.mTransition;
			// Type 7 picks from mTransitionShuffles using the working photo index from before the
			// update below, cycling with the modulo; for example, 3 entries and photo 4 use entry
			// 1. Only this branch reorders the two views.
			if (total_GlobalConfig.mTransition == 7
					&& total_GlobalConfig.mTransitionShuffles.size() > 0) {
				nTransition = total_GlobalConfig.mTransitionShuffles
						.get(total_GlobalConfig.mWorkingPhotoIndex
								% total_GlobalConfig.mTransitionShuffles
										.size()).intValue();

				initVideoStatus(nTransition);

				mCurrentFrame = frameIndex;

				int photoCount = total_PhotoCache.getInstance()
						.getCachedPhotoList().size();
				float rate = (int) (total_GlobalConfig.mTotalSecond * total_GlobalConstants.FRAME_RATE)
						/ ((mRateOfTransition + 1) * photoCount - 1);
				// For example, rate 12.375 with 2 photos gives a slot of 55.69 frames, so frame 60
				// gets index 1 and offset 4, which is in the still part.
				int index = (int) Math
						.min(mCurrentFrame
								/ ((mRateOfTransition + 1) * rate),
								photoCount - 1);
				int offset = (int) (mCurrentFrame % ((mRateOfTransition + 1)
						* rate));
				boolean bTransition = false;
				boolean bReprepare = false;

				if (offset > (rate * mRateOfTransition)) {
					bTransition = true;
				}

				// A capture is needed only when the slot's photo changed and the type is 1 or 2.
				// Recording the index here lets later frames of the same photo skip the capture.
				if (mCurrentFramePhotoIndex == index) {
					bReprepare = false;
				} else {
					switch (nTransition) {
					case 1:
					case 2:
						bReprepare = true;
						mCurrentFramePhotoIndex = index;
						break;
					}

				}

				// The working photo index follows playback, so onEdit opens the photo on screen
				// and the next shuffle pick uses it.
				total_GlobalConfig.mWorkingPhotoIndex = index;
				mCurrentPhotoView.setImageBitmap(total_PhotoCache
						.getInstance()
						.getCachedPhotoByPosition(
								total_GlobalConfig.mWorkingPhotoIndex).getFilteredImage(this));

				if (!bReprepare) {
					Log.e("Inside setCurrentFrame() --", "else- if");
					// The last photo never transitions, which also keeps mWorkingPhotoIndex + 1
					// within the list.
					if (bTransition
							&& total_GlobalConfig.mWorkingPhotoIndex < photoCount - 1) {
						int transitionFrame = (int) Math.min(offset
								- (rate * mRateOfTransition), rate);
						int wid = mCurrentPhotoView.getWidth();

						// Types 1 and 2 give the current view a solid background; the next photo
						// is loaded for every type on the lines that follow.
						switch (nTransition) {
						case 1:
						case 2:
							mCurrentPhotoView
									.setBackgroundResource(R.color.total_activity_main_color);
							break;
						default:
							mNextPhotoView
									.setImageBitmap(total_PhotoCache
											.getInstance()
											.getCachedPhotoByPosition(
													total_GlobalConfig.mWorkingPhotoIndex + 1).getFilteredImage(this));
							break;
						}
						mNextPhotoView
								.setImageBitmap(total_PhotoCache
										.getInstance()
										.getCachedPhotoByPosition(
												total_GlobalConfig.mWorkingPhotoIndex + 1).getFilteredImage(this));

						// In this path a crossfade (type 0) leaves a transparent background behind
						// the incoming photo, and other types give it the main colour.
						if (nTransition == 0) {
							mNextPhotoView
									.setBackgroundColor(android.graphics.Color.TRANSPARENT);
						} else {
							mNextPhotoView
									.setBackgroundResource(R.color.total_activity_main_color);
						}

						// delta is the transition's progress from 0 to 1; because transitionFrame
						// is a whole number it steps by 1 / rate, so 6 / 12.375 gives about 0.48.
						// Type 1 has no case below; only its background and the captured layout
						// change.
						float delta = transitionFrame / rate;
						switch (nTransition) {
						case 0:
							// Type 0 crossfades: both views stay in place and the incoming photo's
							// alpha rises with delta.
							mCurrentPhotoView.setX(0);
							mCurrentPhotoView.setScaleX(1);
							mCurrentPhotoView.setScaleY(1);
							mCurrentPhotoView.setAlpha(1);

							mNextPhotoView.setX(0);
							mNextPhotoView.setScaleX(1);
							mNextPhotoView.setScaleY(1);
							mNextPhotoView.setAlpha(delta);
							break;
						case 2:
							// Type 2 passes delta to the custom current view and redraws it; once
							// delta reaches 0.1, that view's image and background are cleared.
							mCurrentPhotoView.setTransition(nTransition);
							mCurrentPhotoView.setDelta(delta);
							mCurrentPhotoView.invalidate();

							if (delta >= 0.1f) {
								mCurrentPhotoView.setImageBitmap(null);
								mCurrentPhotoView
										.setBackgroundColor(android.graphics.Color.TRANSPARENT);
							}

							break;
						case 3:
							// Type 3 shrinks the current photo in place while the next slides in
							// from the right edge: for example, width 1080 and delta 0.25 give
							// scale 0.75 and x 810.
							mCurrentPhotoView.setX(0);
							mCurrentPhotoView.setScaleX(1 - delta);
							mCurrentPhotoView.setScaleY(1 - delta);
							mCurrentPhotoView.setAlpha(1);

							mNextPhotoView.setX((1 - delta) * wid);
							mNextPhotoView.setScaleX(1);
							mNextPhotoView.setScaleY(1);
							mNextPhotoView.setAlpha(1);
							break;
						case 4:
							// Type 4 shrinks and fades out the current photo while the next grows
							// about its centre and fades in, both by delta.
							mCurrentPhotoView.setX(0);
							mCurrentPhotoView.setScaleX(1 - delta);
							mCurrentPhotoView.setScaleY(1 - delta);
							mCurrentPhotoView.setAlpha(1 - delta);

							mNextPhotoView.setX(0);
							mNextPhotoView.setScaleX(delta);
							mNextPhotoView.setScaleY(delta);
							mNextPhotoView.setAlpha(delta);
							break;
						case 5:

							// Type 5 slides both photos left together: the current one moves off
							// by delta * width and the next comes in from the right, so their
							// edges stay joined.
							mCurrentPhotoView.setX(-delta * wid);
							mCurrentPhotoView.setScaleX(1);
							mCurrentPhotoView.setScaleY(1);
							mCurrentPhotoView.setAlpha(1);

							mNextPhotoView.setX((1 - delta) * wid);
							mNextPhotoView.setScaleX(1);
							mNextPhotoView.setScaleY(1);
							mNextPhotoView.setAlpha(1);
							break;
						case 6:

							// Type 6 is the same slide as type 5, with the outgoing photo also
							// fading as it leaves.
							mCurrentPhotoView.setX(-delta * wid);
							mCurrentPhotoView.setScaleX(1);
							mCurrentPhotoView.setScaleY(1);
							mCurrentPhotoView.setAlpha(1 - delta);

							Log.e("Inside setCurrentFrame() Switch--",
									"Case = 6 NextSetX = " + (1 - delta) * wid);
							mNextPhotoView.setX((1 - delta) * wid);
							mNextPhotoView.setScaleX(1);
							mNextPhotoView.setScaleY(1);
							mNextPhotoView.setAlpha(1);
							break;
						}
					} else {
						// Outside a transition both views return to their untransformed state and
						// the next view is emptied, so a transition cut short by seeking leaves
						// nothing behind.
						mNextPhotoView.setX(0);
						mNextPhotoView.setY(0);
						mNextPhotoView.setScaleX(1);
						mNextPhotoView.setScaleY(1);
						mNextPhotoView.setAlpha(1);
						mNextPhotoView.setImageBitmap(null);
						mNextPhotoView
								.setBackgroundColor(android.graphics.Color.TRANSPARENT);

						mCurrentPhotoView.setDelta(0);
						mCurrentPhotoView.setX(0);
						mCurrentPhotoView.setY(0);
						mCurrentPhotoView.setScaleX(1);
						mCurrentPhotoView.setScaleY(1);
						mCurrentPhotoView.setAlpha(1);
					}

					// Keeps the thumbnail strip in step with the seek bar. The scroll range is the
					// content width minus the visible width, scaled by progress: for example, 2000
					// px of thumbnails in a 1080 px view at progress 500 of 1000 scrolls to 460.
					float x = mFrameLayout.getWidth() - mFrameScrollView.getWidth();
					if (x > 0) {
						mFrameScrollView.setScrollX((int) ((mFrameSeekBar
								.getProgress() * x) / mFrameSeekBar.getMax()));
					}

				} else {
					// Reached when a new photo starts under type 1 or 2: the layout is captured,
					// then the same transforms are applied. Since only those types get here, the
					// incoming view ends up with a transparent background.
					Log.e("Inside setCurrentFrame() --", "else- else");
					getVideoLayoutDrawingCache();

					if (bTransition
							&& total_GlobalConfig.mWorkingPhotoIndex < photoCount - 1) {
						int transitionFrame = (int) Math.min(offset
								- (rate * mRateOfTransition), rate);
						int wid = mCurrentPhotoView.getWidth();

						switch (nTransition) {
						case 1:
						case 2:
							mCurrentPhotoView
									.setBackgroundResource(R.color.total_activity_main_color);
							break;
						default:
							mNextPhotoView
									.setImageBitmap(total_PhotoCache
											.getInstance()
											.getCachedPhotoByPosition(
													total_GlobalConfig.mWorkingPhotoIndex + 1).getFilteredImage(this));
							break;
						}
						mNextPhotoView
								.setImageBitmap(total_PhotoCache
										.getInstance()
										.getCachedPhotoByPosition(
												total_GlobalConfig.mWorkingPhotoIndex + 1).getFilteredImage(this));

						if (nTransition == 0) {
							mNextPhotoView
									.setBackgroundResource(R.color.total_activity_main_color);
						} else {
							mNextPhotoView
									.setBackgroundColor(android.graphics.Color.TRANSPARENT);
						}

						float delta = transitionFrame / rate;
						switch (nTransition) {
						case 0:
							mCurrentPhotoView.setX(0);
							mCurrentPhotoView.setScaleX(1);
							mCurrentPhotoView.setScaleY(1);
							mCurrentPhotoView.setAlpha(1);

							mNextPhotoView.setX(0);
							mNextPhotoView.setScaleX(1);
							mNextPhotoView.setScaleY(1);
							mNextPhotoView.setAlpha(delta);
							break;
						case 2:
							mCurrentPhotoView.setTransition(nTransition);
							mCurrentPhotoView.setDelta(delta);
							mCurrentPhotoView.invalidate();

							if (delta >= 0.1f) {
								mCurrentPhotoView.setImageBitmap(null);
								mCurrentPhotoView
										.setBackgroundColor(android.graphics.Color.TRANSPARENT);
							}

							break;
						case 3:
							mCurrentPhotoView.setX(0);
							mCurrentPhotoView.setScaleX(1 - delta);
							mCurrentPhotoView.setScaleY(1 - delta);
							mCurrentPhotoView.setAlpha(1);

							mNextPhotoView.setX((1 - delta) * wid);
							mNextPhotoView.setScaleX(1);
							mNextPhotoView.setScaleY(1);
							mNextPhotoView.setAlpha(1);
							break;
						case 4:
							mCurrentPhotoView.setX(0);
							mCurrentPhotoView.setScaleX(1 - delta);
							mCurrentPhotoView.setScaleY(1 - delta);
							mCurrentPhotoView.setAlpha(1 - delta);

							mNextPhotoView.setX(0);
							mNextPhotoView.setScaleX(delta);
							mNextPhotoView.setScaleY(delta);
							mNextPhotoView.setAlpha(delta);
							break;
						case 5:
							mCurrentPhotoView.setX(-delta * wid);
							mCurrentPhotoView.setScaleX(1);
							mCurrentPhotoView.setScaleY(1);
							mCurrentPhotoView.setAlpha(1);

							mNextPhotoView.setX((1 - delta) * wid);
							mNextPhotoView.setScaleX(1);
							mNextPhotoView.setScaleY(1);
							mNextPhotoView.setAlpha(1);
							break;
						case 6:
							mCurrentPhotoView.setX(-delta * wid);
							mCurrentPhotoView.setScaleX(1);
							mCurrentPhotoView.setScaleY(1);
							mCurrentPhotoView.setAlpha(1 - delta);

							Log.e("Inside setCurrentFrame() Switch--",
									"Case = 6 NextSetX = " + (1 - delta) * wid);
							mNextPhotoView.setX((1 - delta) * wid);
							mNextPhotoView.setScaleX(1);
							mNextPhotoView.setScaleY(1);
							mNextPhotoView.setAlpha(1);
							break;
						}
					} else {
						mNextPhotoView.setX(0);
						mNextPhotoView.setY(0);
						mNextPhotoView.setScaleX(1);
						mNextPhotoView.setScaleY(1);
						mNextPhotoView.setAlpha(1);
						mNextPhotoView.setImageBitmap(null);
						mNextPhotoView
								.setBackgroundColor(android.graphics.Color.TRANSPARENT);

						mCurrentPhotoView.setDelta(0);
						mCurrentPhotoView.setX(0);
						mCurrentPhotoView.setY(0);
						mCurrentPhotoView.setScaleX(1);
						mCurrentPhotoView.setScaleY(1);
						mCurrentPhotoView.setAlpha(1);
					}

					float x = mFrameLayout.getWidth() - mFrameScrollView.getWidth();
					if (x > 0) {
						mFrameScrollView.setScrollX((int) ((mFrameSeekBar
								.getProgress() * x) / mFrameSeekBar.getMax()));
					}
				}
			} else {
				// Without a shuffle the configured type is used directly. The steps match the
				// branch above, except that the capture comes before the transition check and the
				// view order is left as it is.
				mCurrentFrame = frameIndex;

				int photoCount = total_PhotoCache.getInstance()
						.getCachedPhotoList().size();
				float rate = (int) (total_GlobalConfig.mTotalSecond * total_GlobalConstants.FRAME_RATE)
						/ ((mRateOfTransition + 1) * photoCount - 1);
				int index = (int) Math
						.min(mCurrentFrame
								/ ((mRateOfTransition + 1) * rate),
								photoCount - 1);
				int offset = (int) (mCurrentFrame % ((mRateOfTransition + 1)
						* rate));
				boolean bTransition = false;
				boolean bReprepare = false;

				if (offset > (rate * mRateOfTransition)) {
					bTransition = true;
				}

				if (mCurrentFramePhotoIndex != index) {
					switch (nTransition) {
					case 1:
					case 2:
						bReprepare = true;
						mCurrentFramePhotoIndex = index;
						break;
					}
				} else {
					bReprepare = false;
				}

				total_GlobalConfig.mWorkingPhotoIndex = index;
				mCurrentPhotoView.setImageBitmap(total_PhotoCache
						.getInstance()
						.getCachedPhotoByPosition(
								total_GlobalConfig.mWorkingPhotoIndex).getFilteredImage(this));

				if (bReprepare) {
					getVideoLayoutDrawingCache();
				}

				if (bTransition
						&& total_GlobalConfig.mWorkingPhotoIndex < photoCount - 1) {
					int transitionFrame = (int) Math.min(offset
							- (rate * mRateOfTransition), rate);
					int wid = mCurrentPhotoView.getWidth();

					switch (nTransition) {
					case 1:
					case 2:
						mCurrentPhotoView
								.setBackgroundResource(R.color.total_activity_main_color);
						break;
					default:
						mNextPhotoView.setImageBitmap(total_PhotoCache
								.getInstance()
								.getCachedPhotoByPosition(
										total_GlobalConfig.mWorkingPhotoIndex + 1).getFilteredImage(this));
						break;
					}
					mNextPhotoView.setImageBitmap(total_PhotoCache
							.getInstance()
							.getCachedPhotoByPosition(
									total_GlobalConfig.mWorkingPhotoIndex + 1).getFilteredImage(this));

					// In this branch a crossfade puts the main colour behind the incoming photo
					// and other types leave it transparent.
					if (nTransition == 0) {
						mNextPhotoView
								.setBackgroundResource(R.color.total_activity_main_color);
					} else {
						mNextPhotoView
								.setBackgroundColor(android.graphics.Color.TRANSPARENT);
					}

					float delta = transitionFrame / rate;
					switch (nTransition) {
					case 0:
						Log.e("Inside setCurrentFrame() Switch--", "Case = 0");
						mCurrentPhotoView.setX(0);
						mCurrentPhotoView.setScaleX(1);
						mCurrentPhotoView.setScaleY(1);
						mCurrentPhotoView.setAlpha(1f);

						mNextPhotoView.setX(0);
						mNextPhotoView.setScaleX(1);
						mNextPhotoView.setScaleY(1);
						mNextPhotoView.setAlpha(delta);
						break;
					case 2:
						Log.e("Inside setCurrentFrame() Switch--", "Case = 2");
						mCurrentPhotoView.setTransition(nTransition);
						mCurrentPhotoView.setDelta(delta);
						mCurrentPhotoView.invalidate();

						if (delta >= 0.1f) {
							mCurrentPhotoView.setImageBitmap(null);
							mCurrentPhotoView
									.setBackgroundColor(android.graphics.Color.TRANSPARENT);
						}

						break;
					case 3:
						Log.e("Inside setCurrentFrame() Switch--", "Case = 3");
						mCurrentPhotoView.setX(0);
						mCurrentPhotoView.setScaleX(1 - delta);
						mCurrentPhotoView.setScaleY(1 - delta);
						mCurrentPhotoView.setAlpha(1);

						mNextPhotoView.setX((1 - delta) * wid);
						mNextPhotoView.setScaleX(1);
						mNextPhotoView.setScaleY(1);
						mNextPhotoView.setAlpha(1);
						break;
					case 4:
						Log.e("Inside setCurrentFrame() Switch--", "Case = 4");
						mCurrentPhotoView.setX(0);
						mCurrentPhotoView.setScaleX(1 - delta);
						mCurrentPhotoView.setScaleY(1 - delta);
						mCurrentPhotoView.setAlpha(1 - delta);

						mNextPhotoView.setX(0);
						mNextPhotoView.setScaleX(delta);
						mNextPhotoView.setScaleY(delta);
						mNextPhotoView.setAlpha(delta);
						break;
					case 5:
						Log.e("Inside setCurrentFrame() Switch--", "Case = 5");
						Log.e("Inside setCurrentFrame() Switch--",
								"Case = 5 CurrentSetX = " + -delta * wid);
						mCurrentPhotoView.setX(-delta * wid);
						mCurrentPhotoView.setScaleX(1);
						mCurrentPhotoView.setScaleY(1);
						mCurrentPhotoView.setAlpha(1f);

						Log.e("Inside setCurrentFrame() Switch--",
								"Case = 5 NextSetX = " + (1 - delta) * wid);
						mNextPhotoView.setX((1 - delta) * wid);
						mNextPhotoView.setScaleX(1);
						mNextPhotoView.setScaleY(1);
						mNextPhotoView.setAlpha(1f);
						break;
					case 6:
						Log.e("Inside setCurrentFrame() Switch--", "Case = 6");
						Log.e("Inside setCurrentFrame() Switch--",
								"Case = 6 CurrentSetX = " + -delta * wid);
						mCurrentPhotoView.setX(-delta * wid);
						mCurrentPhotoView.setScaleX(1);
						mCurrentPhotoView.setScaleY(1);
						mCurrentPhotoView.setAlpha(1 - delta);

						Log.e("Inside setCurrentFrame() Switch--",
								"Case = 6 NextSetX = " + (1 - delta) * wid);
						mNextPhotoView.setX((1 - delta) * wid);
						mNextPhotoView.setScaleX(1);
						mNextPhotoView.setScaleY(1);
						mNextPhotoView.setAlpha(1);
						break;
					}
				} else {
					mNextPhotoView.setX(0);
					mNextPhotoView.setY(0);
					mNextPhotoView.setScaleX(1);
					mNextPhotoView.setScaleY(1);
					mNextPhotoView.setAlpha(1f);
					mNextPhotoView.setImageBitmap(null);
					mNextPhotoView
							.setBackgroundColor(android.graphics.Color.TRANSPARENT);

					mCurrentPhotoView.setDelta(0);
					mCurrentPhotoView.setX(0);
					mCurrentPhotoView.setY(0);
					mCurrentPhotoView.setScaleX(1);
					mCurrentPhotoView.setScaleY(1);
					mCurrentPhotoView.setAlpha(1f);
				}

				float x = mFrameLayout.getWidth() - mFrameScrollView.getWidth();
				if (x > 0) {
					mFrameScrollView.setScrollX((int) ((mFrameSeekBar
							.getProgress() * x) / mFrameSeekBar.getMax()));
				}

			}
		}
	}

	private void setFilterIconAndNameResource(int imgId, int textColorId) {
		mFilterIconView.setImageResource(imgId);
		mFilterNameView.setTextColor(getResources().getColor(textColorId));
	}

	/**
	 * Stores the track's path as the music source, then opens it once with MediaPlayer.create only
	 * to read its length. The start-offset bar's maximum becomes the duration in milliseconds and
	 * the end label shows whole seconds, so 185400 ms shows 185s. The probe player is released at
	 * once; doPlay opens its own. A null track only resets the labels and bar; a null path also
	 * clears the source.
	 */
	private void setMusic(total_Music selectedMusic) {
		if (selectedMusic != null) {
			total_GlobalConfig.mMusicSource = selectedMusic.getPath();
			if (total_GlobalConfig.mMusicSource != null) {
				MediaPlayer mp = MediaPlayer.create(getApplicationContext(),
						Uri.parse(total_GlobalConfig.mMusicSource));
				// A file the player can't open counts as no music.
				if (mp == null) {
					total_GlobalConfig.mMusicSource = null;
					resetMusicInfo();
					return;
				}
				int duration = mp.getDuration();
				mMusicSeekBar.setMax(duration);
				mMusicEndTimeView.setText(duration / 1000 + "s");
						mp.release();

				mMusicSelectedNameView.setText(getResources().getString(
						R.string.total_edit_video_music_start_time) + " " + selectedMusic.getName());
			} else {
				resetMusicInfo();
			}
		} else {
			resetMusicInfo();
		}
	}

	private void setMusicIconAndNameResource(int imgId, int textColorId) {
		mMusicIconView.setImageResource(imgId);
		mMusicNameView.setTextColor(getResources().getColor(textColorId));
	}

	private void setSpeedIconAndNameResource(int imgId, int textColorId) {
		mSpeedIconView.setImageResource(imgId);
		mSpeedNameView.setTextColor(getResources().getColor(textColorId));
	}

	private void showFilterLayout() {
		setFilterIconAndNameResource(R.drawable.total_edit_video_filter_on,
				R.color.total_primary_color);
		mFilterScrollView.setVisibility(View.VISIBLE);

	}

	/**
	 * Converts seconds to a frame at FRAME_RATE, truncating toward zero.
	 */
	private void showFrameInSecond(float currentSecond, boolean forceFlush) {
		setCurrentFrame(
				(int) (currentSecond * total_GlobalConstants.FRAME_RATE),
				forceFlush);
	}

	/**
	 * Opens the render dialog, sized to the screen width minus a margin, with a quality picker, an
	 * output directory row and a render button. The directory row opens the picker, whose result
	 * onActivityResult writes into mRenderingPathView. The render button reads the path back from
	 * that view, closes the dialog and calls renderingVideo.
	 */
	private void showRenderingDialog() {
		final Dialog dlg = new Dialog(this, R.style.AppDialog);
		dlg.setContentView(R.layout.total_edit_video_rendering_dialog);
		WindowManager.LayoutParams lps = dlg.getWindow().getAttributes();
		lps.width = total_CommonUtils.getScreenWidth(this)
				- getResources()
						.getDimensionPixelSize(
								R.dimen.total_edit_video_rendering_dialog_margin);
		dlg.getWindow().setAttributes(lps);

		Spinner spinnerQuality = (Spinner) dlg
				.findViewById(R.id.total_quality_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.total_edit_video_quality_spinner_items,
				R.layout.total_edit_video_quality_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerQuality.setAdapter(adapter);
		spinnerQuality
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The spinner position is stored as it is; BackAsync later passes
						// total_GlobalConfig.getVideoQuality() to the recorder.
						total_GlobalConfig.mVideoQuality = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		((LinearLayout) dlg.findViewById(R.id.total_rendering_path_layout))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						total_DirectoryPickerActivity.startActivityForResult(
								total_EditVideoActivity.this,
								total_GlobalConstants.DIRECTORY_PICK_REQUEST_CODE);

					}
				});
		mRenderingPathView = (TextView) dlg
				.findViewById(R.id.total_rendering_path_view);
		mRenderingPathView.setText(mVideoSavePath);

		((LinearLayout) dlg.findViewById(R.id.total_rendering_layout))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						mVideoSavePath = mRenderingPathView.getText()
								.toString();
						Log.e("mVideoSavePath = ", mVideoSavePath);
						if (mVideoSavePath == null) {
							Toast.makeText(total_EditVideoActivity.this,
									"Please Choose Path", Toast.LENGTH_SHORT)
									.show();
						} else {
							dlg.dismiss();
							renderingVideo(mVideoSavePath,
									total_GlobalConfig.mVideoQuality);
						}
					}
				});

		dlg.show();
	}

	private void showSpeedLayout() {
		setSpeedIconAndNameResource(R.drawable.total_edit_video_speed_on,
				R.color.total_primary_color);
		mSpeedLayout.setVisibility(View.VISIBLE);
	}

	private boolean mIsShare = false;

	/**
	 * Opens the same dialog as doShare; the two are told apart only by mIsShare once the file is
	 * saved.
	 */
	public void doSave() {
		showRenderingDialog();
	}

	public void doShare() {
		// The flag is read and cleared once the file is saved, to share it instead of opening
		// total_ShareVideoActivity; a failed render clears it too.
		mIsShare = true;
		showRenderingDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case total_GlobalConstants.EDIT_PHOTO_CODE:
			// A deleted photo means the photo list may have changed: rewind to the start, or close
			// when no photos remain. An edited photo only refreshes.
			if (resultCode == total_GlobalConstants.EDIT_PHOTO_DELETE_RESULT_CODE) {
				if (total_PhotoCache.getInstance()
						.getCachedPhotoList().size() > 0) {
					total_GlobalConfig.mWorkingPhotoIndex = 0;
					mFrameSeekBar.setProgress(0);
					resetFrameAndVideoLayout();
				} else {
					finish();
				}
			} else if (resultCode == total_GlobalConstants.EDIT_PHOTO_EDITED_RESULT_CODE) {
				resetFrameAndVideoLayout();
			}
			break;
		// Leaves the switch so the music handling below runs; the directory picker's and unknown
		// codes return first.
		case total_GlobalConstants.EDIT_VIDEO_MUSIC_FILE_CHOOSE_CODE:

			break;
		case total_GlobalConstants.DIRECTORY_PICK_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				// The picker returns the chosen directory as a string extra. The path view exists
				// only once the render dialog has been built, hence the null check.
				mVideoSavePath = data.getStringExtra(total_GlobalConstants.CHOOSE_DIRECTORY);
				if (mRenderingPathView != null) {
					mRenderingPathView.setText(mVideoSavePath);
				}
			}
			return;
		default:
			return;
		}
		// Runs for any result that reaches this point with data. The returned Uri is resolved into
		// a track by total_MusicManager, and the start offset is reset to 0 because an offset
		// chosen for the previous track does not carry over.
		if (data != null) {
			Log.e("Music path = ", data.getData().toString());
			total_Music selectedMusic = new total_MusicManager().getMusic(
					this, data.getData());
			setMusic(selectedMusic);
			total_GlobalConfig.mMusicStartMilliSecond = 0;
		}
	}

	/**
	 * Applies the tapped tile's filter (a null tag clears it), rebuilds the filtered thumbnails
	 * and the current photo, then clears every tile's highlight before marking the tapped one.
	 */
	View.OnClickListener mFilterClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			total_GlobalConfig.setFilter((GPUImageFilter) v
					.getTag());
			initFrameScrollView();
			mCurrentPhotoView.setImageBitmap(total_PhotoCache
					.getInstance()
					.getCachedPhotoByPosition(
							total_GlobalConfig.mWorkingPhotoIndex).getFilteredImage(total_EditVideoActivity.this));
			for (int i = 0; i < mFilterLayout.getChildCount(); i++) {
				mFilterLayout.getChildAt(i)
						.findViewById(R.id.total_filter_bg_view)
						.setBackgroundResource(0);
			}
			v.findViewById(R.id.total_filter_bg_view).setBackgroundResource(
					R.color.total_primary_color);
		}
	};

	/**
	 * Switches from the start-offset panel to the source choice panel, so a chosen track can be
	 * replaced.
	 */
	public void onAddMusic(View view) {
		mMusicStyleLayout.setVisibility(View.GONE);
		mSelectMusicLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Back first closes any open panel and leaves the screen only when every panel is hidden.
	 */
	@Override
	public void onBackPressed() {
		if (mSelectMusicLayout.getVisibility() == View.VISIBLE
				|| mMusicStyleLayout.getVisibility() == View.VISIBLE
				|| mFilterScrollView.getVisibility() == View.VISIBLE
				|| mSpeedLayout.getVisibility() == View.VISIBLE) {
			hideMusicLayout();
			hideFilterLayout();
			hideSpeedLayout();
		} else {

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
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.total_menu_share_and_save, menu);
		return true;
	}

	/**
	 * The chosen track comes back through onActivityResult under the same request code as a system
	 * file pick, so both use the same music handling.
	 */
	public void onDefaultMusic(View view) {
		total_SelectMusicActivity.startActivityForResult(this,
				total_GlobalConstants.EDIT_VIDEO_MUSIC_FILE_CHOOSE_CODE);
		hideSelectMusicLayout();
	}

	/**
	 * Stops the timer and releases the player so neither outlives the screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		doPause();
	}

	/**
	 * Opens the photo currently shown; the result arrives as EDIT_PHOTO_CODE in onActivityResult.
	 */
	public void onEdit(View view) {
		total_EditPhotoActivity.startActivityForResult(this,
				total_GlobalConstants.EDIT_PHOTO_CODE,
				total_GlobalConfig.mWorkingPhotoIndex);
	}

	/**
	 * Toggles the filter strip, then closes the other panels and stops playback so at most one
	 * panel is open.
	 */
	public void onFilter(View view) {
		Log.e("Inside EditVideoActivity.....", "onFilter clicked....");
		if (mFilterScrollView.getVisibility() == View.VISIBLE) {
			hideFilterLayout();
		} else {
			showFilterLayout();
		}
		hideMusicLayout();
		hidePlayLayout();
		hideSpeedLayout();
	}

	/**
	 * The panel the music button toggles depends on whether a track is set: the source choice
	 * without one, the start-offset panel with one. The other music panel is hidden, and the icon
	 * stays highlighted while either panel is visible.
	 */
	public void onMusic(View view) {
		Log.e("Inside EditVideoActivity.....", "onMusic clicked....");
		if (TextUtils.isEmpty(total_GlobalConfig.mMusicSource)) {

			if (mSelectMusicLayout.getVisibility() == View.VISIBLE) {
				mSelectMusicLayout.setVisibility(View.GONE);
			} else {
				mSelectMusicLayout.setVisibility(View.VISIBLE);
			}
			mMusicStyleLayout.setVisibility(View.GONE);
		} else {
			if (mMusicStyleLayout.getVisibility() == View.VISIBLE) {
				mMusicStyleLayout.setVisibility(View.GONE);
			} else {
				mMusicStyleLayout.setVisibility(View.VISIBLE);
			}
			mSelectMusicLayout.setVisibility(View.GONE);
		}
		if (mSelectMusicLayout.getVisibility() == View.VISIBLE
				|| mMusicStyleLayout.getVisibility() == View.VISIBLE) {
			setMusicIconAndNameResource(R.drawable.total_edit_video_music_on,
					R.color.total_primary_color);
		} else {
			setMusicIconAndNameResource(R.drawable.total_edit_video_music,
					R.color.total_black);
		}
		hidePlayLayout();
		hideFilterLayout();
		hideSpeedLayout();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow goes through onBackPressed, so it closes open panels before leaving.
		switch (item.getItemId()) {

		case R.id.total_action_share:
			doShare();
			return true;
		case R.id.total_action_save:
			doSave();
			return true;
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * A non-null mPlayTimer means playback is running, so the button pauses it; otherwise playback
	 * starts from the current seek position. The other panels close either way.
	 */
	public void onPlay(View view) {
		Log.e("Inside EditVideoActivity.....", "onPlay clicked....");
		if (mPlayTimer != null) {
			mPlayIconView.setImageResource(R.drawable.total_edit_video_play);
			doPause();
		} else {
			mPlayIconView
					.setImageResource(R.drawable.total_edit_video_pause_on);
			doPlay();
		}
		hideMusicLayout();
		hideFilterLayout();
		hideSpeedLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Toggles the speed panel, then closes the others and stops playback.
	 */
	public void onSpeed(View view) {
		Log.e("Inside EditVideoActivity.....", "onSpeed clicked....");
		if (mSpeedLayout.getVisibility() == View.VISIBLE) {
			hideSpeedLayout();
		} else {
			showSpeedLayout();
		}
		hideMusicLayout();
		hidePlayLayout();
		hideFilterLayout();
	}

	/**
	 * Asks the system for any openable audio file; the Uri comes back in onActivityResult under
	 * EDIT_VIDEO_MUSIC_FILE_CHOOSE_CODE.
	 */
	public void onSystemMusic(View view) {
		Intent target = new Intent(Intent.ACTION_GET_CONTENT);
		target.setType("audio/*");
		target.addCategory(Intent.CATEGORY_OPENABLE);
		Intent intent = Intent.createChooser(target, getResources()
				.getString(R.string.total_edit_video_choose_a_music_file));
		startActivityForResult(intent, total_GlobalConstants.EDIT_VIDEO_MUSIC_FILE_CHOOSE_CODE);
		hideSelectMusicLayout();
	}

	/**
	 * Final output file; BackAsync sets it, and MakeVideo later reads it on the UI thread to open
	 * or share the video.
	 */
	private String mSaveFilePath;

	/**
	 * Stops the preview, then on the UI thread captures one still per photo into its finalBitmap,
	 * which BackAsync reuses for that photo's non-transition frames. Each still is taken at the
	 * middle of the photo's equal share, frame (2i + 1) * total / (2 * count): for example, 100
	 * frames and 4 photos give frames 12, 37, 62 and 87. It then shows a non-cancelable progress
	 * dialog and starts recording.
	 */
	public void renderingVideo(String savePath, int quality) {

		doPause();

		int photoCount = total_PhotoCache.getInstance()
				.getCachedPhotoList().size();
		float frameCount = (total_GlobalConfig.mTotalSecond * total_GlobalConstants.FRAME_RATE)
				/ (photoCount * 2.0f);
		for (int i = 0; i < photoCount; i++) {
			total_CachedPhoto photo = total_PhotoCache
					.getInstance().getCachedPhotoByPosition(i);
			Bitmap bmp;
			bmp = getFrameBitmap((int) ((i * 2 + 1) * frameCount));

			photo.finalBitmap = bmp;
		}

		mProgressDialog = ProgressDialog.show(this, "", "Rendering 0% ...",
				true, false);

		Log.e("Inside EditVideoActivity.....renderingVideo()", "savePath = "
				+ savePath);

		new BackAsync(savePath).execute();

	}

	/**
	 * Handoff between the recording thread and the UI thread: mRenderFrame says which frame to
	 * draw, mRenderBitmap receives it, and mConditionVariable opens once it is ready.
	 */
	private Bitmap mRenderBitmap;

	private ConditionVariable mConditionVariable = new ConditionVariable(false);

	private int mRenderFrame;

	/**
	 * Records the slideshow frame by frame on a background thread and returns the final path, or
	 * null when the recorder fails.
	 */
	class BackAsync extends AsyncTask<Void, Integer, String> {

		String savePath;

		public BackAsync(String path) {
			savePath = path;
		}

		@Override
		protected String doInBackground(Void... params) {
			Date date = new Date();
			Object[] dateFields = { date.getYear() + 1900, date.getMonth() + 1,
					date.getDate(), date.getHours(), date.getMinutes(),
					date.getSeconds() };
			// Names the file VideoShow-YYYYMMDD-HHMMSS.mp4 from the local time; Date counts years
			// from 1900 and months from 0, hence the offsets.
			mSaveFilePath = savePath + "/" + "VideoShow-"
					+ String.format("%d%02d%02d-%02d%02d%02d", dateFields) + ".mp4";

			Log.e("Inside EditVideoActivity---", "mSaveFilePath = "
					+ mSaveFilePath);
			String saveFile = "";
			// Without music the recorder writes the final file; with music it writes a temporary
			// file that MakeVideo combines with the audio into mSaveFilePath.
			if (total_GlobalConfig.mMusicSource == null) {
				saveFile = mSaveFilePath;
			} else {
				Log.e("Inside EditVideoActivity---",
						"CommonUtils.getTempWorkPath() = "
								+ total_CommonUtils.getTempWorkPath());
				saveFile = total_CommonUtils.getTempWorkPath() + "VideoShow" + ".mp4";
			}

			// The recording covers mTotalSecond at FRAME_RATE, truncated to whole frames.
			int renderEndFrame = (int) (total_GlobalConfig.mTotalSecond * total_GlobalConstants.FRAME_RATE);
			Log.e("Total frames = ", String.valueOf(renderEndFrame));
			int lastProgress = 0;

			// A square 4-channel, 8-bit image. Each frame's bitmap pixels are copied straight into
			// its buffer, so the bitmap's byte layout has to match it.
			opencv_core.IplImage videoImage = opencv_core.IplImage
					.create(total_GlobalConfig.getVideoSize(),
							total_GlobalConfig.getVideoSize(),
							opencv_core.IPL_DEPTH_8U, 4);
			FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(saveFile,
					total_GlobalConfig.getVideoSize(),
					total_GlobalConfig.getVideoSize());
			recorder.setFrameRate(total_GlobalConstants.FRAME_RATE);
			recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
			recorder.setFormat("mp4");
			recorder.setVideoQuality(total_GlobalConfig.getVideoQuality());
			
			Log.e("Inside EditVideoActivity---", "tempVideoPath = "+saveFile);
			try {
				int currentIndex = -1;
				recorder.start();

				for (int i = 0; i < renderEndFrame; i++) {
					// mPhotoIndex and mRenderFrame are fields so the runnables posted below can
					// read them.
					mPhotoIndex = getPhotoIndex(i);
					mRenderFrame = i;
					if (getTransitionFrame(i) >= 0) {
						// transition frames are drawn on the UI thread; wait for the result
						mConditionVariable.close();
						new Handler(Looper.getMainLooper())
								.post(new Runnable() {
									@Override
									public void run() {
										mRenderBitmap = getFrameBitmap(mRenderFrame);
										mConditionVariable.open();
									}
								});
						mConditionVariable.block();
					} else {
						// Still frames reuse the photo's finalBitmap without touching views. The
						// preview is moved to a new photo once per photo change, and the loop does
						// not wait for that.
						int index = mPhotoIndex;
						mRenderBitmap = total_PhotoCache
								.getInstance()
								.getCachedPhotoByPosition(index).finalBitmap;
						if (currentIndex != index) {
							currentIndex = index;
							new Handler(Looper.getMainLooper())
									.post(new Runnable() {
										@Override
										public void run() {
											setCurrentFrame(mRenderFrame, true);
										}
									});
						}
					}
					// A missing bitmap skips the frame, so the file then holds fewer frames than
					// renderEndFrame.
					if(mRenderBitmap==null){
						Log.e("EditVideoActivity.this.mRenderBitmap = ","null");
						continue;
					}else{
					Log.e("EditVideoActivity.this.mRenderBitmap = ","not null");
					mRenderBitmap.copyPixelsToBuffer(videoImage.getByteBuffer());
					recorder.record(videoImage);
					// With music, recording counts as the first half of the work: for example,
					// frame 150 of 300 shows 25% rather than 50%. Only changed values are
					// published.
					int progress = i * 100 / renderEndFrame;
					if (total_GlobalConfig.mMusicSource != null) {
						progress /= 2;
					}
					if (progress != lastProgress) {
						Log.e("Progress publishing........ ",
								"progress = " + progress);
						publishProgress(progress);
						lastProgress = progress;
					}
					}

				}
				recorder.stop();
				if (total_GlobalConfig.mMusicSource != null) {
					Log.e("from if .....GlobalConfig.mMusicSource!= null   musicSource =",total_GlobalConfig.mMusicSource);
					// The paths go into fields because MakeVideo receives only a placeholder
					// argument.
					VIDEOPATH = saveFile;
					VIDEOPATHNEW = mSaveFilePath;
					AUDIOPATH = total_GlobalConfig.mMusicSource;

				}

			} catch (FrameRecorder.Exception e) {
				Log.e("Inside main catch........ ", "Exception = "+e.getMessage());
				e.printStackTrace();
				return null;
			}

			
			return mSaveFilePath;
		}

		/**
		 * A null result reports failure and drops a pending share. AUDIOPATH starts as an empty
		 * string and is assigned here only from a non-null source, so after every successful
		 * recording MakeVideo runs, and it handles the no-music case too.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (result == null) {
				Toast.makeText(total_EditVideoActivity.this,
						"Video could not be saved", Toast.LENGTH_SHORT).show();
				mIsShare = false;
			} else if(AUDIOPATH!=null){
				new MakeVideo().execute("");
			}

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			mProgressDialog.setMessage("Rendering " + values[0] + "% ...");
			super.onProgressUpdate(values);
		}

	}

	private int mPhotoIndex = 0;

	/**
	 * Merges the recorded video with the music when a track is set, then removes the intermediate
	 * file and either shares the result or opens total_ShareVideoActivity.
	 */
	class MakeVideo extends AsyncTask<String, Void, Void> {
		ProgressDialog progressDialog;
		File videoLapsDirectory, file;
		String videopath = "";
		String audiopath = "";
		String FileName = "";
		String videopathNew = "";
		int exitCode = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(total_EditVideoActivity.this);
			progressDialog.setTitle("Please wait....");
			progressDialog.setMessage("Adding Audio to Video");
			progressDialog.setCancelable(false);
			// Set to 50 to continue from the halved percentages that BackAsync showed for the
			// recording step.
			progressDialog.setProgress(50);
			progressDialog.show();

		}

		@Override
		protected Void doInBackground(String... params) {
			// Copied from the activity's fields, which BackAsync set before this task started.
			videopath = VIDEOPATH;
			audiopath = AUDIOPATH;
			videopathNew = VIDEOPATHNEW;
			Log.e("Video VIDEOPATHnew from MakeVideo", videopathNew);
			Log.e("Video VIDEOPATHtemp from MakeVideo", videopath);
			Log.e("Audio Audiopath from MakeVideo", audiopath);

			// -shortest ends the output at the shorter input, so a long track is cut to the video
			// length; -strict -2 lets ffmpeg use encoders it marks experimental. Without music the
			// recorder wrote the final file, so there is nothing to combine.
			if (total_GlobalConfig.mMusicSource != null) {
				String cmd[] = new String[] { "-i", videopath, "-i", audiopath,
						"-shortest", "-strict", "-2", videopathNew };
				// The result becomes exitCode, and onPostExecute treats anything other than 0 as a
				// failed save.
				exitCode = Videokit.getInstance().process(cmd);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Removes the file at videopath, which is the intermediate recording when music was
			// merged.
			if (new File(videopath).exists()) {
				new File(videopath).delete();
			}
			progressDialog.dismiss();
			if (exitCode != 0) {
				Toast.makeText(total_EditVideoActivity.this,
						"Video could not be saved", Toast.LENGTH_SHORT).show();
				mIsShare = false;
				return;
			}
			Toast.makeText(total_EditVideoActivity.this,
					"Video Saved Successfully", Toast.LENGTH_SHORT).show();
			
			if(mIsShare){
				mIsShare = false;
				total_CommonUtils.shareVideo(
						total_EditVideoActivity.this,
						getResources().getString(
								R.string.total_share_video_title), Uri
								.parse("file://" + mSaveFilePath));
			}else{
				total_ShareVideoActivity.start(total_EditVideoActivity.this,
						mSaveFilePath);
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			mProgressDialog.setMessage("Rendering " + values[50] + "% ...");
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Runs on the Timer's thread and advances the frame seek bar one step per tick; the seek
	 * listener then draws the frame. At the end it stops the timer and music, rewinds to 0, and
	 * resets the play icon on the UI thread. It also clears mCurrentFramePhotoIndex so a new pass
	 * captures the first photo again.
	 */
	private class PreviewTimerTask extends TimerTask {

		@Override
		public void run() {
			int progress = mFrameSeekBar.getProgress() + 1;
			mFrameSeekBar.setProgress(progress);

			if (progress >= mFrameSeekBar.getMax()) {
				doPause();
				if (mMusicPlayer != null) {
					try {
						mMusicPlayer.pause();
						mMusicPlayer.release();
						mMusicPlayer = null;
					} catch (IllegalStateException e) {

					}
				}
				mFrameSeekBar.setProgress(0);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPlayIconView
								.setImageResource(R.drawable.total_edit_video_play);
					}
				});
				mCurrentFramePhotoIndex = -1;
			}
		}
	}
}
