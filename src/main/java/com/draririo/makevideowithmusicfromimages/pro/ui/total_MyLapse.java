/*
 * Lists the video files in a VideoShow folder on external storage as a grid, where each row has a
 * thumbnail, a cleaned-up name and play, share and delete buttons. onCreate reads the folder's
 * entry names into lapseVids and, if there are any, starts getList. getList builds one map per
 * file in the background and then hands the shared list to a new ListViewAdapter. The adapter
 * reads the maps by position. Its delete button removes the file, rereads a folder, replaces list
 * and runs getList again. Each getList run shows the static progress dialog in onPreExecute and
 * dismisses it in onPostExecute.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.start.total_NavigationDrawer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class total_MyLapse extends ActionBarActivity implements
		total_NavigationDrawer.NavigationDrawerCallbacks {
	ListView lv;
	Context context;
	GridView gv;
	ImageView Back;
	String user_id, PATH;
	File dir;
	public static String VideoFile = "videoFile";
	Bundle extras;
	/**
	 * Shared by every getList run: onPreExecute replaces it with a new dialog and onPostExecute
	 * dismisses whichever dialog was created last.
	 */
	public static ProgressDialog pd;
	String Status, Msg;
	private total_NavigationDrawer mNavigationDrawerFragment;
	ArrayList pair;
	/**
	 * Holds entry names, not paths; getList and the delete handler join each name with PATH to get
	 * the full path.
	 */
	String[] lapseVids;
	ArrayList bmplist = new ArrayList();
	String SCAN_PATH;

	boolean flag = true;
	int listposition;
	/**
	 * Holds one HashMap per video with keys name (full path), disname (file name), img (thumbnail
	 * Bitmap, possibly null) and size (formatted text); getList fills it and the adapter reads the
	 * same object.
	 */
	ArrayList list = new ArrayList();
	ArrayList listPublic = new ArrayList();
	ArrayList pathlist = new ArrayList();
	/**
	 * A scratch slot for one row's map, overwritten by getView and again by each button handler
	 * before use.
	 */
	HashMap resultp = new HashMap();

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Keep the screen in portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.total_total_myvideo);
		mNavigationDrawerFragment = (total_NavigationDrawer) getSupportFragmentManager()
				.findFragmentById(R.id.f2);

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.f2,
				(DrawerLayout) findViewById(R.id.d2));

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

		context = this;
		extras = getIntent().getExtras();
		gv = (GridView) findViewById(R.id.total_total_gridView1);

		PATH = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "VideoShow";
		// Creating the folder first means list() normally sees an existing directory; the null
		// check below still covers a listing that fails.
		dir = new File(PATH);
		dir.mkdirs();
		lapseVids = dir.list();
		if (lapseVids != null && lapseVids.length > 0) {
			// getList adds to list without clearing it, so clearing here keeps entries from
			// appearing twice.
			list.clear();
			new getList().execute();
		} else {

			Toast.makeText(this, "No Movie found..", Toast.LENGTH_LONG).show();

		}
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:

			// The up arrow in the action bar behaves exactly like the back button.
			onBackPressed();
			return true;

		}
		return super.onOptionsItemSelected(item);
	}

	class getList extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			// Walks the names from last to first, so the grid shows them in the reverse of the
			// order dir.list() returned.
			for ( int i = lapseVids.length - 1; i >= 0; i-- ) {

				File file = new File(PATH + File.separator +lapseVids[i]);
				double bytes = file.length();
				double kilobytes = (bytes / 1024);
				double megabytes = (kilobytes / 1024);
				String size;

				DecimalFormat df =new DecimalFormat("0.00");
				// The test is strictly greater. A file of exactly 1,048,576 bytes gives megabytes
				// 1.0 and is shown as 1024.00 KB. A file of 1,572,864 bytes shows as 1.50 MB, and
				// one of 512,000 bytes as 500.00 KB.
				if(megabytes > 1)
				{
					size=df.format(megabytes).concat(" MB");
				}
				else
				{
					size=df.format(kilobytes).concat(" KB");
				}


				HashMap map = new HashMap();
				Log.e("video",lapseVids[i]);
				// The thumbnail call can return null; getView then shows the app icon instead.
				Bitmap bmp = ThumbnailUtils.createVideoThumbnail(PATH
						+ File.separator + lapseVids[i], MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);


				// you can use the other sizes

				Log.e("Thumb", "" + bmp);

				map.put("name", PATH + File.separator + lapseVids[i]);
				map.put("disname", lapseVids[i]);
				map.put("img", bmp);
				map.put("size", size);
				System.out.println("File Path : " + file.getPath() + ", File size : "
						+ kilobytes + " KB");

				// list is written here on the background thread and is only read by the adapter
				// after onPostExecute, on the UI thread.
				list.add(map);

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			pd.dismiss();
			// A new adapter is attached on every run, so the grid follows list even after the
			// delete handler replaced it with a new object.
			ListViewAdapter adapter = new ListViewAdapter(total_MyLapse.this,
					list);
			gv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(total_MyLapse.this);
			pd.setTitle(getResources().getString(R.string.total_app_name));
			pd.setMessage("loading...");
			pd.show();

			super.onPreExecute();

		}
	}

	/**
	 * Turns the list of video maps into grid rows; each row's buttons look up their map again by
	 * the captured position when clicked.
	 */
	public class ListViewAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList data;

		public ListViewAdapter(Context context, ArrayList listData) {

			this.context = context;
			this.data = listData;

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Row data is read from data directly; this adapter's getItem always returns null and
			// getItemId always returns 0.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on each call and convertView is ignored, so scrolling
			// rebuilds the views and their listeners every time.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.total_total_raw, parent, false);

			final ImageView mp_preview = (ImageView) itemView
					.findViewById(R.id.total_total_MediaPreview);

			final TextView mp_disp_name = (TextView) itemView
					.findViewById(R.id.total_total_textname);
			final ImageView mp_play_button = (ImageView) itemView
					.findViewById(R.id.total_total_playbtn);
			final ImageView mp_del_button = (ImageView) itemView
					.findViewById(R.id.total_total_delete_btn);
			ImageView mp_share_button=(ImageView)itemView.findViewById(R.id.total_total_share_btn);

			mp_del_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							total_MyLapse.this);
					alertDialogBuilder
							.setMessage("Are you sure you want to delete?");

					alertDialogBuilder.setPositiveButton("Delete",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Re-reads the map by position at click time, because resultp
									// holds whichever row getView drew last.
									resultp = (HashMap) data.get(position);
									File fdelete = new File(resultp.get("name").toString()); // name = full path of the video file
									fdelete.delete();
									// PATH is reassigned to the folder named by the app-name
									// string resource; lapseVids is reloaded from that folder, and
									// getList reads both when it runs.
									PATH = Environment.getExternalStorageDirectory().getPath()
											+ File.separator +getResources().getString(R.string.total_app_name);
									File dir2;   // make n get dir again after delete
									dir2 = new File(PATH);
									dir2.mkdirs();

									lapseVids = dir2.list();
									// A new list, because getList only appends to list and the
									// grid's adapter still shows the old one.
									list = new ArrayList();
									new getList().execute();  // New adapter with new value
								}
							});

					alertDialogBuilder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			});

			mp_share_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The file goes out as a file URI in EXTRA_STREAM, and the user picks the
					// receiving app from a chooser.
					resultp = (HashMap) data.get(position);
					File oldFileName =new File(resultp.get("name").toString()); // name = full path of the video file
					
					final Intent shareVideoIntent=new Intent(android.content.Intent.ACTION_SEND);
					shareVideoIntent.setType("video/*");
					shareVideoIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(oldFileName));
					
					
					startActivity(Intent.createChooser(shareVideoIntent,"Share video using"));
				}
			});
			
		    // Getting video data for the row
			resultp = (HashMap) data.get(position);

			// Falls back to the app icon when no thumbnail could be made for this video.
			if (resultp.get("img") != null) {
				mp_preview.setImageBitmap((Bitmap) resultp.get("img"));
			} else {
				mp_preview.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.total_app_icon));
			}
			// Turns '%' into ':' and '_' into a space, then keeps only the text before the first
			// dot, so My_clip%12.mp4 is shown as My clip:12.
			String temp = String.valueOf(resultp.get("disname"));
			temp = temp.replace("%", ":");
			temp = temp.replace("_", " ");
			StringTokenizer str=new StringTokenizer(temp,".");

			mp_disp_name.setText(str.nextToken());

			mp_play_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					resultp = (HashMap) data.get(position);
					File ff = new File(resultp.get("name").toString());
						Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(ff), "video/*");
					context.startActivity(intent);
				}
			});

			return itemView;
		}

	}
}
