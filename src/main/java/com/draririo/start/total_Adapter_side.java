/*
 * Feeds a ListView with rows that show an entry's "appname" in a font from the "dark.ttf" asset
 * and its "image" loaded by Glide. Views are recycled through a ViewHolder stored as the row's
 * tag. Each bind shows the progress bar, and the Glide callback hides it when the image arrives.
 * getItem and getItemId both return the position itself.
 */
package com.draririo.start;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.draririo.makevideowithmusicfromimages.pro.R;

import java.util.ArrayList;
import java.util.HashMap;

public class total_Adapter_side extends BaseAdapter {
	
	private Activity act;
	private ArrayList<HashMap<String, String>> list;
	/**
	 * Static, so all adapter instances share one inflater, which each constructor reassigns.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Overwritten on every getView call, so a callback that runs after the call must not read it.
	 */
	private ViewHolder holder;

	public total_Adapter_side(Activity act,
			ArrayList<HashMap<String, String>> adds) {
		this.act = act;
		this.list = adds;
		inflater = (LayoutInflater) this.act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The new holder is filled in only for a freshly inflated row; a recycled row takes its
		// holder from the tag instead.
		holder = new ViewHolder();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.total_total_total_total_side_row, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.total_total_total_total_total_img_add);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.total_total_total_total_total_progressBar);
			holder.add = (TextView) convertView.findViewById(R.id.total_total_total_total_total_tv_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The typeface is loaded from the assets again on every bind.
		Typeface myTypeface = Typeface.createFromAsset(act.getAssets(), "dark.ttf");
		holder.add.setTypeface(myTypeface);
		holder.add.setText(list.get(position).get(
				"appname"));

		// A recycled row may have hidden its spinner for an earlier image, so the spinner is shown
		// again before the new load.
		holder.progressBar.setVisibility(View.VISIBLE);

		// the load finishes later, so keep this row's holder
		final ViewHolder rowHolder = holder;
		Glide.with(act).load(list.get(position).get("image"))
				.into(new GlideDrawableImageViewTarget(holder.imageView) {
					@Override
					public void onResourceReady(GlideDrawable drawable,
							GlideAnimation anim) {
						super.onResourceReady(drawable, anim);
						rowHolder.imageView.setVisibility(View.VISIBLE);
						rowHolder.progressBar.setVisibility(View.GONE);
					}
				});
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		ProgressBar progressBar;
		TextView add;
	}
}
