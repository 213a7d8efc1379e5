/*
 * Feeds a grid of photo thumbnails, each cell showing one total_Photo from the list given to
 * setPhotoList, loaded asynchronously from its file path by Universal Image Loader with one shared
 * set of display options. Cells are recycled through a ViewHolder kept in the view's tag, and
 * every image view gets the same fixed height, computed once in the constructor. Until a list is
 * set, the adapter reports no items.
 */
package com.draririo.makevideowithmusicfromimages.pro.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.data.total_Photo;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;

import java.util.List;

public class total_SelectPhotosGridAdapter
		extends BaseAdapter
{
	private LayoutInflater mLayoutInflater;
	private DisplayImageOptions mPhotoOptions;
	private List<total_Photo> mPhotoList;
	private int mGridItemHeight;

	public total_SelectPhotosGridAdapter(Context context)
	{
		mLayoutInflater = LayoutInflater.from(context);

		// Built once and shared by every cell, so all thumbnails use the same placeholder, caching
		// and decode settings.
		mPhotoOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.total_select_photos_placeholder) // 加载中显示的图片
				.cacheInMemory(true) // 缓存至内存
				.cacheOnDisk(true) // 缓存至磁盘
				.considerExifParams(true) // 考虑图片旋转
				.bitmapConfig(Bitmap.Config.RGB_565) // 图片的解码类型
				.imageScaleType(ImageScaleType.EXACTLY) // 图片缩放方式
				.build();

		// Computed once here; every cell inflated later takes this height.
		mGridItemHeight = total_CommonUtils.getGridItemHeight(context);
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the grid can be attached before any photos arrive.
		return mPhotoList == null ? 0 : mPhotoList.size();
	}

	@Override
	public total_Photo getItem(int position)
	{
		return mPhotoList == null ? null : mPhotoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		// Only a fresh view needs inflating and sizing; a recycled view already carries its holder
		// and the height set here.
		if (convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.total_select_photos_grid_item, null);

			ImageView photoView = (ImageView) convertView.findViewById(R.id.total_photo_view);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
			// Overrides the layout's height so every cell has the same height whatever the photo's
			// proportions.
			params.height = mGridItemHeight;
			photoView.setLayoutParams(params);

			holder = new ViewHolder();
			holder.mPhotoView = photoView;
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Reads the list directly, so getView relies on a list having been set; getCount returning
		// 0 keeps the grid from asking for positions before then.
		total_Photo photo = mPhotoList.get(position);
		String photoUrl = "file://" + photo.getPath();
		// Returns at once; the placeholder shows until the bitmap arrives from memory, disk or the
		// file.
		ImageLoader.getInstance().displayImage(photoUrl, holder.mPhotoView, mPhotoOptions);

		return convertView;
	}

	public void setPhotoList(List<total_Photo> photoList)
	{
		// Only swaps the reference; the grid shows the new list once notifyDataSetChanged is
		// called on this adapter.
		mPhotoList = photoList;
	}

	private class ViewHolder
	{
		ImageView mPhotoView;
	}
}
