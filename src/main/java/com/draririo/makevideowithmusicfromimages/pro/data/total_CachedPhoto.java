/*
 * Extends a photo with the editing state it keeps while selected: its decoded original bitmap, a
 * filtered copy, a matrix, a rotation, its selection order and the text stickers added to it. The
 * filtered copy is built lazily from the original with the filter held by total_GlobalConfig. It
 * is rebuilt when that filter changes or the original is replaced.
 */
package com.draririo.makevideowithmusicfromimages.pro.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConfig;
import com.draririo.makevideowithmusicfromimages.pro.widget.total_TextStickerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class total_CachedPhoto
		extends total_Photo
{
	private Matrix matrix;
	private float rotation; // 总共旋转了多少
	private int selectIndex; // 选择顺序
	private Bitmap originBitmap; // 原始图片
	private Bitmap currentBitmap; // 经过滤镜处理过的当前图片
	private GPUImageFilter currentFilter; // 当前的滤镜
	private List<total_TextStickerView> stickerViewList = new ArrayList<>(); // 当前图片上添加的文字

	public Bitmap finalBitmap;

	public void addStickerView(total_TextStickerView stickerView)
	{
		stickerViewList.add(stickerView);
	}

	public Bitmap getFilteredImage(Context context)
	{
		// Filters are compared by reference, so a new filter object triggers a rebuild even if its
		// settings match, while reusing the same object keeps the cached bitmap.
		if (currentBitmap == null || total_GlobalConfig.getFilter() != currentFilter)
		{
			currentBitmap = total_CommonUtils.getFilteredBitmap(context, originBitmap, total_GlobalConfig.getFilter());
			// Stored after the rebuild so that the next call with an unchanged global filter
			// returns the cached bitmap.
			currentFilter = total_GlobalConfig.getFilter();
		}

		return currentBitmap;
	}

	public Matrix getMatrix()
	{
		return matrix;
	}

	public Bitmap getOriginBitmap()
	{
		return originBitmap;
	}

	public float getRotation()
	{
		return rotation;
	}

	public int getSelectIndex()
	{
		return selectIndex;
	}

	/**
	 * Returns the live list, so any changes the caller makes apply to this photo's stickers.
	 */
	public List<total_TextStickerView> getStickerViewList()
	{
		return stickerViewList;
	}

	public void removeStickerView(total_TextStickerView stickerView)
	{
		stickerViewList.remove(stickerView);
	}

	public void setMatrix(Matrix matrix)
	{
		this.matrix = matrix;
	}

	public void setOriginBitmap(Bitmap originBitmap)
	{
		this.originBitmap = originBitmap;
		// Clearing the filtered copy makes getFilteredImage rebuild it from the new original on
		// its next call.
		this.currentBitmap = null;
	}

	public void setRotation(float rotation)
	{
		this.rotation = rotation;
	}

	public void setSelectIndex(int selectIndex)
	{
		this.selectIndex = selectIndex;
	}
}
