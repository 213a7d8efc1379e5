/*
 * Builds one child view per adapter item and keeps the top card as the last child. It takes every
 * touch while cards remain and drags and tilts that child; on release it either snaps the card
 * back or removes it and calls the listener of the matching card model.
 */
package com.draririo.start;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * A stack of the adapter's cards, position 0 on top. The top card follows the finger; let go past
 * a third of the width, it leaves the stack, liked to the right and disliked to the left.
 */
public class total_CardContainer extends FrameLayout {

	private ListAdapter mAdapter;
	private float mDownX;

	public total_CardContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		removeAllViews();
		// Added in reverse, so position 0 is added last, drawn last and therefore shown on top.
		for (int i = adapter.getCount() - 1; i >= 0; i--) {
			addView(adapter.getView(i, null, this));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Intercepting hands the whole gesture to this container, so the cards' own views get no
		// touches while any card is left.
		return getChildCount() > 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getChildCount() == 0) {
			return false;
		}
		View top = getChildAt(getChildCount() - 1);
		float dx = event.getX() - mDownX;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			top.setTranslationX(dx);
			// The tilt grows with the drag: a drag of the full width to the right gives 15
			// degrees.
			top.setRotation(dx / getWidth() * 15);
			break;
		case MotionEvent.ACTION_UP:
			// This is integer division: in a 900-wide view the card must travel more than 300
			// pixels either way.
			if (Math.abs(dx) > getWidth() / 3) {
				dismissTop(dx > 0 ? total_Likes.Like.Liked : total_Likes.Like.Disliked);
			} else {
				top.setTranslationX(0);
				top.setRotation(0);
			}
			break;
		}
		return true;
	}

	private void dismissTop(total_Likes.Like like) {
		// Cards leave in position order, so the top card is at count minus children, e.g. 5 cards
		// with 4 views left gives position 1; it must be read before the view is removed.
		total_CardModel card = (total_CardModel) mAdapter.getItem(mAdapter.getCount() - getChildCount());
		removeViewAt(getChildCount() - 1);
		total_CardModel.OnCardDismissedListener listener = card.getOnCardDismissedListener();
		if (listener != null) {
			if (like == total_Likes.Like.Liked) {
				listener.onLike();
			} else {
				listener.onDislike();
			}
		}
	}
}
