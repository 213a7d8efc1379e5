package com.draririo.makevideowithmusicfromimages.pro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Photo view that fills itself with the photo (centre crop), then pans with one finger and zooms
 * with two. Each touch is first reported to the listener.
 */
public class total_EditableImageView extends ImageView {

	public interface CustomImageViewEventListener {
		void onTouchCustomImageView(total_EditableImageView v, MotionEvent e);
	}

	private CustomImageViewEventListener mListener;
	private Matrix mMatrix = new Matrix();
	private float mLastX;
	private float mLastY;
	private float mLastDistance;

	public total_EditableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setListener(CustomImageViewEventListener listener) {
		mListener = listener;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fill();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fill();
	}

	/**
	 * Scale 1 is the photo filling the view. A scale of 0.5 about the centre shows it at half that
	 * size.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		fill();
		mMatrix.postScale(scale, scale, centerX, centerY);
		setImageMatrix(mMatrix);
	}

	public void setOriginalMatrix(Matrix matrix) {
		mMatrix.set(matrix);
		setImageMatrix(mMatrix);
	}

	/**
	 * Moves the photo so that its centre is the view's centre.
	 */
	public void cutting() {
		if (getDrawable() == null) {
			return;
		}
		RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		mMatrix.mapRect(rect);
		mMatrix.postTranslate(getWidth() / 2f - rect.centerX(), getHeight() / 2f - rect.centerY());
		setImageMatrix(mMatrix);
	}

	private void fill() {
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float dw = getDrawable().getIntrinsicWidth();
		float dh = getDrawable().getIntrinsicHeight();
		float scale = Math.max(getWidth() / dw, getHeight() / dh);
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mListener != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mListener.onTouchCustomImageView(this, event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mLastDistance = distance(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the finger left on the view goes on panning from where it is
			int index = event.getActionIndex() == 0 ? 1 : 0;
			mLastX = event.getX(index);
			mLastY = event.getY(index);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				float distance = distance(event);
				if (mLastDistance > 0) {
					float scale = distance / mLastDistance;
					mMatrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
				}
				mLastDistance = distance;
			} else {
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				mLastX = event.getX();
				mLastY = event.getY();
			}
			setImageMatrix(mMatrix);
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
