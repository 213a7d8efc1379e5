package com.draririo.start;

/**
 * One card of the stack: a title, an image address and an optional dismiss listener.
 */
public class total_CardModel {

	public interface OnCardDismissedListener {
		void onLike();

		void onDislike();
	}

	private String title;
	private String imageUrl;
	private OnCardDismissedListener mOnCardDismissedListener;

	public total_CardModel(String title, String imageUrl) {
		this.title = title;
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public OnCardDismissedListener getOnCardDismissedListener() {
		return mOnCardDismissedListener;
	}

	public void setOnCardDismissedListener(OnCardDismissedListener listener) {
		this.mOnCardDismissedListener = listener;
	}
}
