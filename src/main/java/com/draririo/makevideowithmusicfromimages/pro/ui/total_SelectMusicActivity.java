/*
 * Lets the user preview music tracks in a list and pick one, returning the pick to the calling
 * activity. initData asks total_MusicManager for the tracks and pushes them into the adapter on
 * the UI thread. onPlayClick toggles a single MediaPlayer. While that player plays, a Timer posts
 * a message every second to MusicHandler, which writes the playback percentage into the current
 * total_Music and redraws the list. stopPlayMusic tears down the timer and player together;
 * onPlayClick, the handler, the item click and onDestroy all end playback through it.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.adapters.total_SelectMusicListAdapter;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Music;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_MusicManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class total_SelectMusicActivity extends ActionBarActivity implements
        total_SelectMusicListAdapter.PlayClickCallback {

    private ListView mListView;
    private total_SelectMusicListAdapter mListAdapter;

    /**
     * Null when nothing is playing: a successful startPlayMusic sets it, and stopPlayMusic or a
     * failed start clears it.
     */
    private MediaPlayer mMusicPlayer;
    private Timer mMusicTimer;
    private total_Music mCurrentPlayMusic;
    /**
     * -1 means no row has been tapped yet, so the first tap never matches and always starts
     * playback.
     */
    private int mCurrentPlayMusicPosition = -1;
    /**
     * Created with the activity on the main thread, so its messages run there and may touch the
     * player and the list views.
     */
    private Handler mMusicHandler = new MusicHandler();

    private void initData() {
        total_MusicManager musicManager = new total_MusicManager();
        musicManager.getMusicList(this.getApplicationContext(), new total_MusicManager.GetMusicListCallback() {
            @Override
            public void onFinish(final List<total_Music> musicList) {
                // Skips the update if the activity is closing when the list arrives; runOnUiThread
                // makes the adapter change on the UI thread.
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mListAdapter.setMusicList(musicList);
                            mListAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        });
    }

    private void initView() {
        // The action bar is configured before setContentView; onOptionsItemSelected handles its up
        // arrow by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.total_select_music_title);

        setContentView(R.layout.total_select_music);

        AdView adView = (AdView) this.findViewById(R.id.total_total_adView);
        AdRequest adViewRequest = new AdRequest.Builder().build();
        adView.loadAd(adViewRequest);
        // Create an ad.
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.total_admob_inter));

        // Create ad request.
        AdRequest interstitialRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(interstitialRequest);

        // Set the ad listener.
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Log.d("errorrrrrrrrr", "Interstitial ad was not ready to be shown.");
                }
            }

            public void onAdFailedToLoad(int errorCode) {
            }
        });

        mListAdapter = new total_SelectMusicListAdapter(this);
        mListAdapter.setPlayClickCallback(this);
        mListView = (ListView) findViewById(R.id.total_list_view);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new OnMusicItemClickListener());
    }
    /**
     * Static entry point: the caller receives the picked track in onActivityResult under its
     * requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, total_SelectMusicActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and releases the player so neither outlives the activity.
        stopPlayMusic();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPlayClick(View view) {
        // The play view carries its row position as an Integer tag.
        int position = (Integer) view.getTag();
        // Resets the previous track's progress so its row no longer shows a bar.
        if (mCurrentPlayMusic != null) {
            mCurrentPlayMusic.setProgress(0);
        }
        mCurrentPlayMusic = mListAdapter.getItem(position);
        if (mCurrentPlayMusic != null) {
            mCurrentPlayMusic.setProgress(0);
            // Tapping the same row toggles: a live player is stopped and the list redrawn,
            // otherwise the track starts again from the beginning. A different row first stops any
            // current track.
            if (position == mCurrentPlayMusicPosition) {
                if (mMusicPlayer != null) {
                    stopPlayMusic();
                    mListAdapter.notifyDataSetChanged();
                } else {
                    startPlayMusic(mCurrentPlayMusic);
                }
            } else {
                stopPlayMusic();
                startPlayMusic(mCurrentPlayMusic);
            }
            mCurrentPlayMusicPosition = position;
        }
    }

    public void startPlayMusic(total_Music music) {
        try {
            mMusicPlayer = new MediaPlayer();
            mMusicPlayer.setDataSource(music.getPath());
            // prepare() is synchronous, so the file is loaded on the calling thread before
            // playback starts.
            mMusicPlayer.prepare();
            mMusicPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A track that can't be played leaves no player and no progress ticks.
            mMusicPlayer.release();
            mMusicPlayer = null;
            return;
        }
        mMusicTimer = new Timer();
        // The first tick runs at once and then every 1000 ms, on the Timer's own thread.
        mMusicTimer.schedule(new MusicTimerTask(), 0, 1000);
    }

    public void stopPlayMusic() {
        if (mMusicTimer != null) {
            // The timer is cancelled before the player is released, so no new tick is scheduled
            // once the player is gone.
            mMusicTimer.cancel();
            mMusicTimer.purge();
            mMusicTimer = null;
        }
        if (mMusicPlayer != null) {
            mMusicPlayer.pause();
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
    }

    private class MusicTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs off the UI thread, so it only posts an empty message and leaves the player and
            // the views to MusicHandler.
            if (mMusicPlayer != null) {
                mMusicHandler.sendEmptyMessage(0);
            }
        }
    }

    private class MusicHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // A message may still arrive after playback was stopped
            if (mMusicPlayer == null) {
                return;
            }
            // At 30,000 ms of a 120,000 ms track the result is 25. At 115,000 ms the value 95.8
            // truncates to 95 and playback goes on. At 116,000 ms it is 96, so playback stops.
            int progress = (int) (((float) mMusicPlayer.getCurrentPosition() / (float) mMusicPlayer.getDuration()) * 100.0f);
            // A playing track never reports 0, which stays the value for a stopped track.
            if (progress == 0) {
                progress = 1;
            }
            if (progress > 95) {
                stopPlayMusic();
                progress = 0;
            } 
            // mCurrentPlayMusic is the track whose play button was last tapped; the adapter reads
            // its progress when it redraws.
            mCurrentPlayMusic.setProgress(progress);
            mListAdapter.notifyDataSetChanged();
        }
    }

    private class OnMusicItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView adapterView, View view, int position, long l) {
            // Stops playback before leaving, so the player is released even though the activity
            // finishes right after.
            stopPlayMusic();
            
            total_Music music = mListAdapter.getItem(position);
            if (music != null) {
                String path = music.getPath();
                path = "file://" + path;
                
                Log.e("path from select music activity",path);

                Intent intent = new Intent();
                intent.setData(Uri.parse(path));
                // The caller must check the returned data rather than test for RESULT_OK.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    }
}
