/*
 * Shows a list of music tracks, each with a name, a playback progress bar and a play or pause
 * button. The button's listener is attached once per inflated row and forwards to a
 * PlayClickCallback. The row's position is stored as the button's tag on every bind, so the
 * callback can tell which track was tapped. A track's progress value sets both the bar's fill and
 * the button's icon.
 */
package com.draririo.makevideowithmusicfromimages.pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Music;

import java.util.List;

public class total_SelectMusicListAdapter extends BaseAdapter {

	private List<total_Music> mMusicList;

	private PlayClickCallback mPlayClickCallback;

	private LayoutInflater mLayoutInflater;

	public interface PlayClickCallback {
		void onPlayClick(View view);
	}

	public total_SelectMusicListAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mMusicList == null ? 0 : mMusicList.size();
	}

	@Override
	public total_Music getItem(int position) {
		return mMusicList != null ? mMusicList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.total_select_music_list_item, null);
			ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.total_music_play_progress_bar);
			TextView textView = (TextView) convertView.findViewById(R.id.total_name_view);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.total_play_view);

			holder = new ViewHolder();
			holder.mMusicPlayProgressBar = progressBar;
			holder.mNameView = textView;
			holder.mPlayView = imageView;
			holder.mPlayView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps made before a callback is set do nothing.
					if (mPlayClickCallback != null)
						mPlayClickCallback.onPlayClick(v);
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		total_Music music = mMusicList.get(position);
		
		int progress = music.getProgress();
		
		// Any positive progress counts as playing and shows the pause icon, while 0 or below shows
		// the play icon.
		if(progress > 0){
			holder.mPlayView.setImageResource(R.drawable.total_edit_video_pause_on);
		}else{
			holder.mPlayView.setImageResource(R.drawable.total_edit_video_play_on);
		}
		
		
		// Set on every bind because a recycled row keeps its listener but moves to a new position.
		// The tag holds the position as an Integer.
		holder.mPlayView.setTag(position);
		holder.mNameView.setText(music.getName());
		holder.mMusicPlayProgressBar.setProgress(progress);

		return convertView;
	}

	/**
	 * Kept by reference, so changes to the list or to a track's progress appear only after the
	 * adapter is refreshed.
	 */
	public void setMusicList(List<total_Music> musicList) {
		this.mMusicList = musicList;
	}

	public void setPlayClickCallback(PlayClickCallback playClickCallback) {
		this.mPlayClickCallback = playClickCallback;
	}

	private class ViewHolder {
		TextView mNameView;
		ImageView mPlayView;
		ProgressBar mMusicPlayProgressBar;
	}

}
