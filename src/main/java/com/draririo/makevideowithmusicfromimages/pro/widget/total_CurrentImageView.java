/*
 * Draws the image as usual. While transition 2 runs with a positive delta, it also lays the whole
 * captured bitmap, stretched to the view, over the image and clips it to a centred circle.
 */
package com.draririo.makevideowithmusicfromimages.pro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The preview's current photo. For transition 2 it also draws the captured frame inside a circle
 * that closes as delta grows from 0 to 1.
 */
public class total_CurrentImageView extends ImageView {

	private Bitmap mDrawBitmap;
	private int mTransition;
	private float mDelta;

	public total_CurrentImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawBitmap(Bitmap bitmap) {
		mDrawBitmap = bitmap;
	}

	public void setTransition(int transition) {
		mTransition = transition;
	}

	public void setDelta(float delta) {
		mDelta = delta;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mTransition == 2 && mDelta > 0 && mDrawBitmap != null) {
			Path circle = new Path();
			// The radius starts at half the diagonal, so at delta 0 the circle covers the corners;
			// in a 400 by 300 view, delta 0.5 gives 0.5 * 500 / 2 = 125.
			circle.addCircle(getWidth() / 2f, getHeight() / 2f,
					(1 - mDelta) * (float) Math.hypot(getWidth(), getHeight()) / 2, Path.Direction.CW);
			// Save and restore keep the clip from narrowing whatever is drawn on this canvas
			// afterwards.
			canvas.save();
			canvas.clipPath(circle);
			canvas.drawBitmap(mDrawBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
			canvas.restore();
		}
	}
}
