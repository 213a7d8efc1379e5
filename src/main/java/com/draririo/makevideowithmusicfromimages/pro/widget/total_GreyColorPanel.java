/*
 * Paints 11 equal-width grey bars across the view. On finger lift it reports the grey of the bar
 * under the finger, worked out by the same colorAt the drawing uses.
 */
package com.draririo.makevideowithmusicfromimages.pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of greys from black to white. Touching one reports its colour.
 */
public class total_GreyColorPanel extends View {

	public interface GreyColorPanelEventListener {
		void onSelectedGreyColor(int color);
	}

	private static final int COUNT = 11;

	private GreyColorPanelEventListener mListener;
	private Paint mPaint = new Paint();

	public total_GreyColorPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(GreyColorPanelEventListener listener) {
		mListener = listener;
	}

	private int colorAt(int index) {
		// Integer maths truncates: index 5 gives 255 * 5 / 10 = 127, and index 10 gives white,
		// 255.
		int grey = 255 * index / (COUNT - 1);
		return Color.rgb(grey, grey, grey);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = (float) getWidth() / COUNT;
		for (int i = 0; i < COUNT; i++) {
			mPaint.setColor(colorAt(i));
			canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
			// A lift at or past the right edge gives index 11 or more, and a lift far enough left
			// gives a negative index; both are clamped to a real bar.
			int index = (int) (event.getX() * COUNT / getWidth());
			mListener.onSelectedGreyColor(colorAt(Math.max(0, Math.min(COUNT - 1, index))));
		}
		return true;
	}
}
