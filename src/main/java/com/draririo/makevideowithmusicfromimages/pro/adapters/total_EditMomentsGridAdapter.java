/*
 * Drives a grid of cached photos for editing, followed by one trailing add cell. Each cell is
 * inflated once, with its photo height set to a computed grid item height and with listeners that
 * forward photo clicks, long clicks, remove and add taps, and drag events to the one callback
 * registered through setEditMomentsClickCallback. Which photo a cell shows is read through the
 * owning activity's mPositionList. While the activity's mIsDrag flag is set, the cell at
 * mDestPosition is hidden to mark the drop slot. The photo list is held by reference and shrunk in
 * place by removeCachedPhotoByPosition.
 */
package com.draririo.makevideowithmusicfromimages.pro.adapters;

import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.data.total_CachedPhoto;
import com.draririo.makevideowithmusicfromimages.pro.ui.total_EditMomentsActivity;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConfig;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConstants;

import java.util.List;

public class total_EditMomentsGridAdapter extends BaseAdapter {

	private total_EditMomentsActivity mActivity;

	private List<total_CachedPhoto> mCachedPhotoList;

	private LayoutInflater mLayoutInflater;
	
	private int mGridItemHeight;

	private EditMomentsClickCallback mClickCallBack;

	/**
	 * Each listener checks for a null callback first, so taps made before a callback is registered
	 * do nothing.
	 */
	public interface EditMomentsClickCallback {
		void onPhotoClickCallback(View view);

		boolean onPhotoLongClickCallback(View view);

		boolean onPhotoDragCallback(View view, DragEvent dragEvent);

		void onRemoveClickCallback(View view);

		void onAddClickCallback(View view);
	}

	/**
	 * Public so callbacks can read mID from a view's tag. The holder is set as the tag of the
	 * photo and remove views, and mID is the grid position, or -1 for the add cell.
	 */
	public class ViewHolder {
		private View mConvertView;

		private ImageView mRemoveView;

		private ImageView mEditView;

		public int mID;

		private ImageView mAddView;

		private ImageView mPhotoView;

	}

	public total_EditMomentsGridAdapter(total_EditMomentsActivity activity) {
		mActivity = activity;
		mLayoutInflater = LayoutInflater.from(activity);
		// Computed once per adapter and applied to every photo view that is newly inflated.
		mGridItemHeight = total_CommonUtils.getGridItemHeight(activity);
	}

	@Override
	public int getCount() {
		// One extra cell past the photos holds the add button, so with no list set the grid still
		// shows that single cell. Example: 4 photos give a count of 5, with positions 0 to 3
		// showing photos and position 4 the add cell.
		return (mCachedPhotoList == null ? 0 : mCachedPhotoList.size()) + 1;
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
		ViewHolder mHolder;

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.total_edit_moments_grid_item, null);
			ImageView photo_view = (ImageView) convertView.findViewById(R.id.total_photo_view);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo_view.getLayoutParams();
			params.height = mGridItemHeight;
			photo_view.setLayoutParams(params);
			ImageView edit_view = (ImageView) convertView.findViewById(R.id.total_edit_text);
			ImageView remove_view = (ImageView) convertView.findViewById(R.id.total_remove_view);
			ImageView add_view = (ImageView) convertView.findViewById(R.id.total_add_view);

			mHolder = new ViewHolder();

			mHolder.mPhotoView = photo_view;
			mHolder.mPhotoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickCallBack != null) {
						mClickCallBack.onPhotoClickCallback(v);
					}
				}
			});
			mHolder.mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// With no callback set, the long click is still reported as consumed.
					return mClickCallBack != null ? mClickCallBack.onPhotoLongClickCallback(v) : true;
				}
			});

			mHolder.mRemoveView = remove_view;
			mHolder.mRemoveView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickCallBack != null) {
						mClickCallBack.onRemoveClickCallback(v);
					}
				}
			});

			mHolder.mEditView = edit_view;
			mHolder.mAddView = add_view;
			mHolder.mAddView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mClickCallBack != null) {
						mClickCallBack.onAddClickCallback(v);
					}
				}
			});

			mHolder.mConvertView = convertView;
			// The drag listener sits on the whole cell, not just the photo. It returns true for
			// every event, so the cell keeps receiving the rest of each drag.
			mHolder.mConvertView.setOnDragListener(new View.OnDragListener() {

				@Override
				public boolean onDrag(View v, DragEvent event) {
					if (mClickCallBack != null) {
						mClickCallBack.onPhotoDragCallback(v, event);
					}
					return true;
				}
			});

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// The add cell is the one whose position equals the list size. Its mID of -1 lets
		// callbacks tell it apart from a photo.
		if (mCachedPhotoList == null || mCachedPhotoList.size() == position) {
			mHolder.mID = -1;
			mHolder.mAddView.setVisibility(View.VISIBLE);
			mHolder.mPhotoView.setVisibility(View.INVISIBLE);
			mHolder.mEditView.setVisibility(View.INVISIBLE);
			mHolder.mRemoveView.setVisibility(View.INVISIBLE);
		} else {

			// Maps the grid position to a photo index through the activity's position list,
			// wrapping with modulo on both sizes. Example: with mPositionList [2, 0, 1] and three
			// photos, position 0 reads 2 and shows photo 2. mPositionList must hold at least one
			// entry here.
			int index = mActivity.mPositionList.get(position % mActivity.mPositionList.size())
					% mCachedPhotoList.size();
			// During a drag only the bitmap and visibilities change. mID, the tags, the scale type
			// and the add view keep whatever the recycled holder last had.
			if (mActivity.mIsDrag) {
				total_CachedPhoto cachedPhoto = mCachedPhotoList.get(index);
				mHolder.mPhotoView.setImageBitmap(cachedPhoto.getOriginBitmap());
				// The destination cell is left blank, so the drop target shows as an empty slot.
				if (position == mActivity.mDestPosition) {
					mHolder.mPhotoView.setVisibility(View.INVISIBLE);
					mHolder.mEditView.setVisibility(View.INVISIBLE);
					mHolder.mRemoveView.setVisibility(View.INVISIBLE);
				} else {
					mHolder.mPhotoView.setVisibility(View.VISIBLE);
					mHolder.mEditView.setVisibility(View.VISIBLE);
					mHolder.mRemoveView.setVisibility(View.VISIBLE);
				}
			} else {
				mHolder.mID = position;
				mHolder.mAddView.setVisibility(View.GONE);
				mHolder.mPhotoView.setVisibility(View.VISIBLE);
				mHolder.mPhotoView.setTag(mHolder);
				mHolder.mEditView.setVisibility(View.VISIBLE);
				mHolder.mRemoveView.setVisibility(View.VISIBLE);
				mHolder.mRemoveView.setTag(mHolder);

				// ORIGINAL fit shows the whole photo inside the cell, and any other fit type crops
				// the photo to fill the cell.
				if (total_GlobalConfig.mFitType == total_GlobalConstants.FIT_TYPE.ORIGINAL) {
					mHolder.mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				} else {
					mHolder.mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}

				total_CachedPhoto cachedPhoto = mCachedPhotoList.get(index);
				mHolder.mPhotoView.setImageBitmap(cachedPhoto.getOriginBitmap());
			}

		}

		return convertView;
	}

	public void setCachedPhotoList(List<total_CachedPhoto> cachedPhotoList) {
		this.mCachedPhotoList = cachedPhotoList;
	}

	/**
	 * Positions at or beyond the size are ignored, including the add cell's position, which equals
	 * the size. The removal also changes the caller's list, since it is held by reference.
	 */
	public void removeCachedPhotoByPosition(int position) {
		if (mCachedPhotoList != null && mCachedPhotoList.size() > position) {
			mCachedPhotoList.remove(position);
		}
	}

	public void setEditMomentsClickCallback(EditMomentsClickCallback clickCallback) {
		this.mClickCallBack = clickCallback;
	}

}
