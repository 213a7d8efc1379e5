package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;

public class total_ShareVideoActivity extends ActionBarActivity implements MediaPlayer.OnCompletionListener,
		View.OnTouchListener {

	private ImageView mPlayAndPauseView;

	/**
	 * Null when the intent carried no data; the playback handlers check it and do nothing in that
	 * case.
	 */
	private Uri mUri;

	private VideoView mVideoView;

	private void doShare() {
		total_CommonUtils.shareVideo(this, getResources().getString(R.string.total_share_video_title), mUri);
	}

	/**
	 * Must run after initView, since it uses the VideoView that initView looks up.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mUri = intent.getData();

			if (mUri != null) {
				mVideoView.setVideoURI(mUri);
				// Seeking to 1 ms puts a frame from the start of the video on screen before
				// playback begins.
				mVideoView.seekTo(1);
			}
		}
	}

	private void initView() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(R.string.total_share_video_title);
		setContentView(R.layout.total_share_video);
		AdView adView = (AdView)this.findViewById(R.id.total_total_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		mVideoView = (VideoView) findViewById(R.id.total_video_view);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
		// Height is screen width minus the left and right margins: a 1080 px screen with a 30 px
		// margin gives 1020 px.
		layoutParams.height = total_CommonUtils.getScreenWidth(this)
				- getResources().getDimensionPixelSize(R.dimen.total_common_margin_10dp) * 2;
		mVideoView.setLayoutParams(layoutParams);
		mVideoView.setOnTouchListener(this);
		mVideoView.setOnCompletionListener(this);

		mPlayAndPauseView = (ImageView) findViewById(R.id.total_play_and_pause_view);
		mPlayAndPauseView.setImageResource(R.drawable.total_share_video_play);
	}

	public static void start(Context context, String path) {
		Intent starter = new Intent(context, total_ShareVideoActivity.class);
		starter.setData(Uri.parse("file://" + path));
		context.startActivity(starter);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mUri != null) {
			// Rewinds to the start so the next touch replays the video from the beginning.
			mVideoView.seekTo(1);
			mPlayAndPauseView.setImageResource(R.drawable.total_share_video_play);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.total_menu_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.total_action_share: {
			doShare();
			break;
		}
		case android.R.id.home: {
			finish();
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
		// Leaving the screen pauses playback and resets the icon so it comes back in the paused
		// state.
		if (mUri != null) {
			mVideoView.pause();
			mPlayAndPauseView.setImageResource(R.drawable.total_share_video_play);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mUri != null) {
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				mPlayAndPauseView.setImageResource(R.drawable.total_share_video_play);
			} else {
				mVideoView.start();
				// Clearing the image hides the play icon while the video runs.
				mPlayAndPauseView.setImageBitmap(null);
			}
		}
		// Returning false leaves the touch event unconsumed.
		return false;
	}
	
}
