/*
 * Supplies a fixed list of three sources for adding moments, each row an icon and a label chosen
 * by its position. getView inflates a row layout only when no recycled view is given, keeps its
 * two child views in a ViewHolder stored as the view's tag, and then fills them from drawable and
 * string resources. No data backs the rows, so getItem and getItemId return placeholder values.
 */
package com.draririo.makevideowithmusicfromimages.pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draririo.makevideowithmusicfromimages.pro.R;

public class total_AddMomentsListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;

	public total_AddMomentsListAdapter(Context context) {
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// This count must match the cases in getView's switch, since only positions 0 to 2 set an
		// icon and a label.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reusing convertView through its tag skips inflation and view lookups for rows that
		// scroll back into view.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.total_add_moments_list_item, null);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.total_icon_view);
			TextView textView = (TextView) convertView.findViewById(R.id.total_name_view);
			holder = new ViewHolder();
			holder.mIconView = imageView;
			holder.mNameView = textView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		switch (position) {
		case 0:
			holder.mIconView.setImageResource(R.drawable.total_add_moments_from_instagram);
			holder.mNameView.setText(R.string.total_add_moments_from_instagram);
			break;

		case 1:
			holder.mIconView.setImageResource(R.drawable.total_add_moments_from_facebook);
			holder.mNameView.setText(R.string.total_add_moments_from_fackbook);
			break;

		case 2:
			holder.mIconView.setImageResource(R.drawable.total_add_moments_from_system_album);
			holder.mNameView.setText(R.string.total_add_moments_from_system_album);
			break;
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView mIconView;
		TextView mNameView;
	}
}
