/*
 * Lists photo albums, each with a cover thumbnail and a "name ( count )" label. Thumbnails load
 * asynchronously through the Universal Image Loader singleton, which total_ViewFlipApplication
 * initializes at startup, using one option set built in the constructor for every row. Album data
 * comes from setAlbumList. Before it is called the count is zero, so getView, which reads the list
 * without a null check, is not asked for any row.
 */
package com.draririo.makevideowithmusicfromimages.pro.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Album;

import java.util.List;

public class total_SelectPhotosAlbumListAdapter extends BaseAdapter {

	private List<total_Album> mAlbumList;

	private LayoutInflater mLayoutInflater;

	private DisplayImageOptions mPhotoOptions;

	public total_SelectPhotosAlbumListAdapter(Context context) {
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shows the placeholder while loading, caches results in memory and on disk, and applies
		// EXIF orientation. It decodes as RGB_565, at 2 bytes per pixel instead of 4 for
		// ARGB_8888, and scales each image down to the view's target size.
		mPhotoOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.total_select_photos_placeholder).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

	}

	@Override
	public int getCount() {
		return mAlbumList == null ? 0 : mAlbumList.size();
	}

	@Override
	public total_Album getItem(int position) {
		return mAlbumList != null ? mAlbumList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.total_select_photos_album_list_item, null);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.total_icon_view);
			TextView textView = (TextView) convertView.findViewById(R.id.total_name_view);
			holder = new ViewHolder();
			holder.mIconView = imageView;
			holder.mNameView = textView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		total_Album album = mAlbumList.get(position);

		// A null or empty path shows the placeholder directly, after cancelling any load still pending
		// for this recycled view.
		if (TextUtils.isEmpty(album.getPath())) {
			ImageLoader.getInstance().cancelDisplayTask(holder.mIconView);
			holder.mIconView.setImageResource(R.drawable.total_select_photos_placeholder);
		} else {
			String uri = "file://" + album.getPath();
			ImageLoader.getInstance().displayImage(uri, holder.mIconView, mPhotoOptions);
		}

		// Example: bucket "Camera" holding 12 items gives "Camera ( 12 ) ".
		String directoryNameText = album.getBucketName() + " ( " + album.getCount() + " ) ";

		holder.mNameView.setText(directoryNameText);

		return convertView;
	}

	public void setAlbumList(List<total_Album> albumList) {
		this.mAlbumList = albumList;
	}

	private class ViewHolder {
		ImageView mIconView;
		TextView mNameView;
	}

}
