/*
 * Binds a list of string maps to RecyclerView rows. Each row shows a numbered name from the
 * "appname" key and an image that Glide loads from the "image" key. Tapping a row finds its
 * position in the RecyclerView and opens that row's "link" value with an ACTION_VIEW intent. The
 * progress bar in each row is hidden once its image has loaded.
 */
package com.draririo.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class total_Adapter_Add extends RecyclerView.Adapter<total_Adapter_Add.ContactViewHolder> {
	
	private Activity act;
	private RecyclerView recList;
	private ArrayList<HashMap<String, String>> list;
	/**
	 * Position of the most recently tapped row, written by the click listener before the link is
	 * looked up.
	 */
	private int itemPosition; 

	public total_Adapter_Add(Activity act,
			RecyclerView recList, ArrayList<HashMap<String, String>> adds) {
		this.act = act;
		this.recList = recList;
		this.list = adds;
	}

	@Override
	public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		
		View itemView = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.total_add_row, viewGroup, false);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is created once per inflated view, so the position is looked up
				// when the click happens rather than fixed when the view is created.
				itemPosition = recList
						.getChildPosition(v);
				Intent to = new Intent(Intent.ACTION_VIEW);
				to.setData(Uri.parse(list.get(itemPosition).get(
						"link")));
				act.startActivity(to);
			}
		});
		return new ContactViewHolder(itemView);
	}

	public static class ContactViewHolder extends RecyclerView.ViewHolder {

		ImageView img;
		TextView appname;
		ProgressBar progress;

		public ContactViewHolder(View v) {
			super(v);
			img = (ImageView) v.findViewById(R.id.total_img_add);
			appname = (TextView) v.findViewById(R.id.total_tv_appname);
			progress = (ProgressBar) v.findViewById(R.id.total_progressbar);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(final ContactViewHolder contactViewHolder, int i) {
		
		// Numbering starts at 1, so position 0 shows as "1. " followed by the name.
		contactViewHolder.appname.setText((i+1)+". "+list.get(i).get(
				"appname"));
		Glide.with(act)
		.load(list.get(i).get("image"))
		.into(new GlideDrawableImageViewTarget(contactViewHolder.img) {
			@Override
			public void onResourceReady(GlideDrawable drawable,
					GlideAnimation anim) {
				// Once Glide delivers the image, the image view is shown and the spinner is
				// hidden.
				super.onResourceReady(drawable, anim);
				contactViewHolder.img.setVisibility(View.VISIBLE);
				contactViewHolder.progress.setVisibility(View.GONE);
			}

		});

	}

}
