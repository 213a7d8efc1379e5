/*
 * Lists the fonts returned by total_FontManager.enumerateFonts, a map from font file path to
 * display name, and draws each row in its own typeface. The map's keys are copied once into an
 * array at construction, and that array fixes which font each position means in both getItem and
 * getView.
 */
package com.draririo.makevideowithmusicfromimages.pro.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_FontManager;

import java.util.HashMap;

public class total_EditPhotoFontListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;

	private HashMap<String, String> mFontMap;

	private Object[] mFontPaths;

	public total_EditPhotoFontListAdapter(Context context) {
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFontMap = total_FontManager.enumerateFonts();
		// A HashMap has no set order, so row order follows this key snapshot rather than name or
		// path.
		mFontPaths = mFontMap.keySet().toArray();
	}

	@Override
	public int getCount() {
		return mFontMap == null ? 0 : mFontMap.size();
	}

	@Override
	public Object getItem(int position) {
		if (mFontPaths != null) {
			// Builds a new Typeface from the file on each call instead of reusing one.
			return Typeface.createFromFile(String.valueOf(mFontPaths[position]));
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.total_edit_photo_font_list_item, null);
			holder = new ViewHolder();
			holder.mFontNameView = (TextView) convertView.findViewById(R.id.total_font_name_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String fontPath = (String) mFontPaths[position];
		String fontName = mFontMap.get(fontPath);
		
		TextView textView = holder.mFontNameView;
		textView.setText(fontName);		
		// The typeface is read from its file every time a row is bound, including while scrolling.
		Typeface typeface = Typeface.createFromFile(fontPath);
		textView.setTypeface(typeface);
		
		return convertView;
	}

	private class ViewHolder {
		TextView mFontNameView;
	}

}
