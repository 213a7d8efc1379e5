/*
 * Paints a 12 by 3 grid of HSV colours stretched to the view's size. On finger lift it maps the
 * touch point back to a cell and passes that cell's colour to the listener; drawing and touch both
 * use colorAt, so the reported colour is the one painted under the finger.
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
 * A grid of colours: hues around the colour wheel across, from light to dark down. Touching a cell
 * reports its colour.
 */
public class total_CMYKColorPanel extends View {

	public interface CMYKColorPanelEventListener {
		void onSelectedCMYKColor(int color);
	}

	private static final int COLUMNS = 12;
	/**
	 * Row 0 is pale (half saturation, full value), row 1 is pure, and row 2 is dark (full
	 * saturation, half value); both arrays are indexed by row, so they must stay the same length.
	 */
	private static final float[] VALUES = {1f, 0.75f, 0.5f};
	private static final float[] SATURATIONS = {0.5f, 1f, 1f};

	private CMYKColorPanelEventListener mListener;
	private Paint mPaint = new Paint();

	public total_CMYKColorPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(CMYKColorPanelEventListener listener) {
		mListener = listener;
	}

	/**
	 * Hue steps 30 degrees per column, e.g. column 4 in row 2 gives hue 120 at saturation 1 and
	 * value 0.5.
	 */
	private int colorAt(int column, int row) {
		return Color.HSVToColor(new float[]{360f * column / COLUMNS, SATURATIONS[row], VALUES[row]});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = (float) getWidth() / COLUMNS;
		float cellHeight = (float) getHeight() / VALUES.length;
		for (int row = 0; row < VALUES.length; row++) {
			for (int column = 0; column < COLUMNS; column++) {
				mPaint.setColor(colorAt(column, row));
				canvas.drawRect(column * cellWidth, row * cellHeight, (column + 1) * cellWidth,
						(row + 1) * cellHeight, mPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
			// Clamped so a lift outside the view still picks an edge cell; in a 600-wide view, x =
			// 275 gives 275 * 12 / 600 = 5.5, so column 5.
			int column = Math.max(0, Math.min(COLUMNS - 1, (int) (event.getX() * COLUMNS / getWidth())));
			int row = Math.max(0, Math.min(VALUES.length - 1, (int) (event.getY() * VALUES.length / getHeight())));
			mListener.onSelectedCMYKColor(colorAt(column, row));
		}
		// Consuming every event, ACTION_DOWN included, is what lets ACTION_UP reach this view.
		return true;
	}
}
