/*
 * An adapter over an in-memory list of card models kept in insertion order. Each row inflates
 * total_card and fills in its title and, through Glide, its image from the model's address.
 */
package com.draririo.start;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draririo.makevideowithmusicfromimages.pro.R;

import java.util.ArrayList;

/**
 * Cards in the order they were added; each shows its title and image.
 */
public class total_SimpleCardStackAdapter extends total_BaseCardStackAdapter {

	private Context mContext;
	private ArrayList<total_CardModel> mCards = new ArrayList<total_CardModel>();

	public total_SimpleCardStackAdapter(Context context) {
		mContext = context;
	}

	public void add(total_CardModel card) {
		mCards.add(card);
		// Tells observers the data changed; total_CardContainer reads the adapter only in
		// setAdapter, so cards added later appear there only when setAdapter runs again.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCards.size();
	}

	@Override
	public total_CardModel getItem(int position) {
		return mCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled in place; only a null row is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.total_card, parent, false);
		}
		total_CardModel card = getItem(position);
		((TextView) convertView.findViewById(R.id.total_card_title)).setText(card.getTitle());
		Glide.with(mContext).load(card.getImageUrl())
				.into((ImageView) convertView.findViewById(R.id.total_card_image));
		return convertView;
	}
}
