/*
 * Lists directories by name from a list of File objects that the caller supplies through
 * setDirectoryList. Until a list is set the count is zero, so getView, which reads the list
 * without a null check, is not asked for any row. Each row reuses its inflated view through a
 * holder kept in the view's tag.
 */
package com.draririo.makevideowithmusicfromimages.pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draririo.makevideowithmusicfromimages.pro.R;

import java.io.File;
import java.util.List;

public class total_DirectoryPickerListAdapter extends BaseAdapter {

	private List<File> mDirectoryList;

	private LayoutInflater mLayoutInflater;

	public total_DirectoryPickerListAdapter(Context context) {
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mDirectoryList == null ? 0 : mDirectoryList.size();
	}

	@Override
	public File getItem(int position) {
		return mDirectoryList != null ? mDirectoryList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.total_directory_picker_list_item, null);
			TextView textView = (TextView) convertView.findViewById(R.id.total_directory_name_view);
			holder = new ViewHolder();
			holder.mDirectoryNameView = textView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the last path segment from File.getName is shown, so two directories with the same
		// name under different parents look the same here.
		File file = mDirectoryList.get(position);
		String directoryName = file.getName();
		holder.mDirectoryNameView.setText(directoryName);
		
		return convertView;
	}

	/**
	 * The list is kept by reference, and the caller must call notifyDataSetChanged after setting
	 * or changing it for the list view to refresh.
	 */
	public void setDirectoryList(List<File> directoryList) {
		this.mDirectoryList = directoryList;
	}

	private class ViewHolder {
		TextView mDirectoryNameView;
	}

}
