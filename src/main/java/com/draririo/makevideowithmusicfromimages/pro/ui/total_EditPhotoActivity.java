/*
 * Edits one photo from the shared photo cache, chosen by the position passed in the intent. It
 * loads a scaled bitmap into an editable image view and restores the saved rotation, matrix and
 * text stickers. The user can rotate, duplicate or delete the photo, or add text stickers and
 * style them. Each sticker is both a child of the photo layout and an entry in the cached photo's
 * sticker list; at most one is active, and the style toolbar, font list and colour panels act only
 * on that one. Done renders the layout into a video-sized bitmap and returns an edited result
 * code, while Back saves only the matrix and returns cancelled.
 */
package com.draririo.makevideowithmusicfromimages.pro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.adapters.total_EditPhotoFontListAdapter;
import com.draririo.makevideowithmusicfromimages.pro.data.total_CachedPhoto;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoCache;
import com.draririo.makevideowithmusicfromimages.pro.logic.total_PhotoLoader;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConfig;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConstants;
import com.draririo.makevideowithmusicfromimages.pro.widget.total_CMYKColorPanel;
import com.draririo.makevideowithmusicfromimages.pro.widget.total_EditableImageView;
import com.draririo.makevideowithmusicfromimages.pro.widget.total_GreyColorPanel;
import com.draririo.makevideowithmusicfromimages.pro.widget.total_TextStickerView;

public class total_EditPhotoActivity extends ActionBarActivity implements
		total_EditableImageView.CustomImageViewEventListener, total_CMYKColorPanel.CMYKColorPanelEventListener,
		total_GreyColorPanel.GreyColorPanelEventListener, TextView.OnEditorActionListener,
		total_TextStickerView.TextStickerEventListener, AdapterView.OnItemClickListener {

	private LinearLayout mToolBarLayout;
	private RelativeLayout mTextStyleToolBarLayout;
	private RelativeLayout mPhotoLayout;
	private total_EditableImageView mPhotoView;
	/**
	 * The cache entry being edited, assigned only in initData when a position of zero or more
	 * arrives; handlers such as onBackPressed and setInactiveAllStickerView use it directly, so
	 * they rely on that position having been passed.
	 */
	private total_CachedPhoto mCachedPhoto;
	private EditText mEditText;
	private RelativeLayout mTextStyleLayout;
	private LinearLayout mTextStyleFontLayout;
	private LinearLayout mTextStyleColorLayout;

	private total_EditPhotoFontListAdapter mFontListAdapter;
	private ListView mFontListView;
	private total_GreyColorPanel mTextStyleGreyColorPanel;
	private total_CMYKColorPanel mTextStyleCMYKColorPanel;

	/**
	 * Stays -1 when no valid position was passed, and onRotate, onText, onDelete and onDuplicate
	 * then do nothing.
	 */
	private int mPosition = -1;

	/**
	 * The sticker that receives typed text, colour and font changes; it is null after the photo is
	 * touched or a sticker is closed.
	 */
	private total_TextStickerView mActiveStickerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because initData adds stickers to, and sets the bitmap on, views
		// that initView looks up.
		initView();
		initData();
	}

	private void initView() {

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(R.string.total_edit_photo_title);
		setContentView(R.layout.total_edit_photo);

		// total_ads
		AdView adView = (AdView) findViewById(R.id.total_total_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// The interstitial is shown from onAdLoaded as soon as loading finishes, so it can appear
		// over the editor at any point after startup.
		final InterstitialAd interstitial;
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.total_admob_inter));
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitial.loadAd(interstitialRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				if (interstitial.isLoaded()) {
					interstitial.show();

				} else {
					Log.d("errorrrrrrrrr", "Interstitial ad was not ready to be shown.");
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		mPhotoLayout = (RelativeLayout) findViewById(R.id.total_photo_layout);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPhotoLayout.getLayoutParams();
		// The photo area's height is set to the screen width in pixels, whatever the layout file
		// declares.
		params.height = total_CommonUtils.getScreenWidth(this);
		mPhotoLayout.setLayoutParams(params);
		mPhotoView = (total_EditableImageView) findViewById(R.id.total_photo_view);
		mPhotoView.setListener(this);

		mEditText = (EditText) findViewById(R.id.total_edit_text);
		mEditText.setOnEditorActionListener(this);

		mToolBarLayout = (LinearLayout) findViewById(R.id.total_tool_bar_layout);
		mTextStyleToolBarLayout = (RelativeLayout) findViewById(R.id.total_text_style_tool_bar_layout);
		mTextStyleLayout = (RelativeLayout) findViewById(R.id.total_text_style_layout);
		mTextStyleFontLayout = (LinearLayout) findViewById(R.id.total_text_style_font_layout);
		mTextStyleColorLayout = (LinearLayout) findViewById(R.id.total_text_style_color_layout);

		// The adapter's items are Typeface objects, which onItemClick casts directly.
		mFontListAdapter = new total_EditPhotoFontListAdapter(this);
		mFontListView = (ListView) findViewById(R.id.total_font_list_view);
		mFontListView.setAdapter(mFontListAdapter);
		mFontListView.setOnItemClickListener(this);

		mTextStyleGreyColorPanel = (total_GreyColorPanel) findViewById(R.id.total_text_style_grey_color_panel);
		mTextStyleGreyColorPanel.setListener(this);
		mTextStyleCMYKColorPanel = (total_CMYKColorPanel) findViewById(R.id.total_text_style_cmyk_color_panel);
		mTextStyleCMYKColorPanel.setListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.total_menu_done, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu items handled here report true; any other item falls through to the superclass
		// result.
		boolean flag = true;
		switch (item.getItemId()) {
		case R.id.total_action_done:
			onDone();
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	@Override
	public void onTouchCustomImageView(total_EditableImageView imageView, MotionEvent motionEvent) {
		// Any touch on the photo deselects every sticker and closes the text field, so the style
		// toolbar disappears too.
		setInactiveAllStickerView();
		hideEditText();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra gives -1, leaving the activity with no photo loaded and mPosition at
			// -1.
			int pos = intent.getIntExtra(total_GlobalConstants.POSITION, -1);
			if (pos >= 0) {
				mPosition = pos;
				mCachedPhoto = total_PhotoCache.getInstance().getCachedPhotoByPosition(pos);
				total_PhotoLoader photoLoader = new total_PhotoLoader();
				Bitmap origin = photoLoader.getScalePhotoFromFile(mCachedPhoto.getPath());
				mPhotoView.setImageBitmap(origin);
				// Stored stickers are re-attached as children of the layout with this activity as
				// their listener, and the one saved as active becomes mActiveStickerView again.
				for (total_TextStickerView stickerView : mCachedPhoto.getStickerViewList()) {
					stickerView.setListener(this);
					mPhotoLayout.addView(stickerView);
					if (stickerView.isActive()) {
						setActiveStickerView(stickerView);
					}
				}

				// Apply rotation and matrix once the view has been laid out
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Only a positive rotation is applied; a rotation that has wrapped round
						// to 0 leaves the view at its default.
						if (mCachedPhoto.getRotation() > 0) {
							mPhotoView.setRotation(mCachedPhoto.getRotation());
						}
						// A saved matrix takes priority; the original-fit zoom is applied only the
						// first time a photo is opened with no matrix stored.
						if (mCachedPhoto.getMatrix() != null) {
							mPhotoView.setOriginalMatrix(mCachedPhoto.getMatrix());
						} else if (total_GlobalConfig.mFitType == total_GlobalConstants.FIT_TYPE.ORIGINAL) {
							// The zoom factor is always short side over long side: a 1200x800
							// bitmap gives 800/1200 = 0.67, and an 800x1200 bitmap gives 1.5,
							// which is inverted to 0.67. The zoom is centred on the view before
							// cutting() runs.
							float rate = (float) mCachedPhoto.getOriginBitmap().getHeight() / mCachedPhoto.getOriginBitmap().getWidth();
							if (rate > 1)
								rate = 1 / rate;
							mPhotoView.zoomTo(rate, mPhotoView.getWidth() / 2, mPhotoView.getHeight() / 2);
							mPhotoView.cutting();
						}
					}
				}, 10);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);

		// Even a cancelled edit keeps its pan and zoom, because the matrix is written back to the
		// cache entry.
		mCachedPhoto.setMatrix(mPhotoView.getImageMatrix());
		// The sticker views are detached here because an Android view can have only one parent,
		// and initData adds the same instances to a fresh layout next time.
		mPhotoLayout.removeAllViews();
		finish();
	}

	public void onRotate(View view) {
		if (mPosition >= 0) {
			float currentRotation = mPhotoView.getRotation();
			// The rotation steps through 0, 90, 180 and 270; for example 270 + 90 = 360, and % 360
			// brings it back to 0.
			currentRotation = (currentRotation + 90) % 360;
			mCachedPhoto.setRotation(currentRotation);
			mPhotoView.setRotation(currentRotation);
		}
	}

	public void onText(View view) {
		if (mPosition >= 0) {
			addText();
		}
	}

	public void onDelete(View view) {
		if (mPosition >= 0) {
			total_PhotoCache.getInstance().removeCachedPhoto(mCachedPhoto);
			mPhotoLayout.removeAllViews();
			// The caller learns through this result code that the entry at its position is gone.
			setResult(total_GlobalConstants.EDIT_PHOTO_DELETE_RESULT_CODE);
			finish();
		}
	}

	public void onDuplicate(View view) {
		if (mPosition >= 0) {
			int count = total_PhotoCache.getInstance().getCachedPhotoList().size();
			// A copy is made only while the cache holds fewer than the maximum number of photos.
			if (count < total_GlobalConstants.SELECTED_PHOTO_MAX_COUNT) {
				// The copy shares the path, taken date and origin bitmap but starts with no
				// rotation, matrix or stickers. It takes the next global select index, and the
				// editor stays open on the original.
				total_CachedPhoto cachedPhoto = new total_CachedPhoto();
				cachedPhoto.setPath(mCachedPhoto.getPath());
				cachedPhoto.setTakenDate(mCachedPhoto.getTakenDate());
				cachedPhoto.setOriginBitmap(mCachedPhoto.getOriginBitmap());
				total_GlobalConfig.mSelectIndex++;
				cachedPhoto.setSelectIndex(total_GlobalConfig.mSelectIndex);
				total_PhotoCache.getInstance().addCachedPhotoByPosition(mPosition, cachedPhoto);
			}
		}
	}

	public void onSelectFont(View view) {
		// The font list and the colour panels share one area inside the style layout, and only one
		// of them is visible at a time.
		mTextStyleLayout.setVisibility(View.VISIBLE);
		mTextStyleFontLayout.setVisibility(View.VISIBLE);
		mTextStyleColorLayout.setVisibility(View.GONE);
	}

	public void onSelectColor(View view) {
		mTextStyleLayout.setVisibility(View.VISIBLE);
		mTextStyleFontLayout.setVisibility(View.GONE);
		mTextStyleColorLayout.setVisibility(View.VISIBLE);
	}

	public void onTextDone(View view) {
		mTextStyleLayout.setVisibility(View.GONE);
		// This hides the style controls but leaves the sticker active.
		mTextStyleToolBarLayout.setVisibility(View.GONE);
	}

	public void onDone() {
		// Done has two meanings: while the text field is showing it commits the typed text to the
		// active sticker; otherwise it saves the photo and finishes.
		if (mEditText.getVisibility() == View.VISIBLE) {
			String text = mEditText.getText().toString();
			// Committing empty text deletes the active sticker from both the layout and the cache
			// list rather than keeping a blank one.
			if (text.length() == 0) {
				mPhotoLayout.removeView(mActiveStickerView);
				mCachedPhoto.removeStickerView(mActiveStickerView);
			} else {
				mActiveStickerView.setText(text);
				mToolBarLayout.setBackgroundResource(R.drawable.total_tool_bar_bg);
				mTextStyleToolBarLayout.setVisibility(View.VISIBLE);
				mTextStyleLayout.setVisibility(View.GONE);
			}
			hideEditText();
		} else {
			// The order matters: the matrix is saved and the stickers are deactivated and pruned
			// before the layout is rendered, and the views are detached only after the bitmap is
			// taken.
			mCachedPhoto.setMatrix(mPhotoView.getImageMatrix());
			resetOriginBitmap();
			mPhotoLayout.removeAllViews();
			setResult(total_GlobalConstants.EDIT_PHOTO_EDITED_RESULT_CODE);
			finish();
		}
	}

	private void resetOriginBitmap() {
		// Every sticker is made inactive before rendering, and stickers with null or empty text
		// are taken out of the layout, so neither affects the captured bitmap.
		for (total_TextStickerView stickerView : mCachedPhoto.getStickerViewList()) {
			stickerView.setActive(false);
			String text = stickerView.text;
			if (text == null || text.length() == 0) {
				mPhotoLayout.removeView(stickerView);
			}
		}
		// The rendered bitmap replaces the origin bitmap, so any later original-fit rate or
		// duplicate uses this video-sized render rather than the first image.
		Bitmap bitmap = total_CommonUtils.getBitmapFromView(mPhotoLayout,
				total_GlobalConstants.VIDEO_WIDTH, total_GlobalConstants.VIDEO_HEIGHT);
		mCachedPhoto.setOriginBitmap(bitmap);
	}

	@Override
	public void onSelectedCMYKColor(int color) {
		// A colour picked while no sticker is active is ignored; the grey panel below behaves the
		// same way.
		if (mActiveStickerView != null) {
			mActiveStickerView.setTextColor(color);
		}
	}

	@Override
	public void onSelectedGreyColor(int color) {
		if (mActiveStickerView != null) {
			mActiveStickerView.setTextColor(color);
		}
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		boolean flag = false;
		// Other IME actions return false so the framework handles them. An empty entry deletes the
		// active sticker instead of leaving a blank one.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			String text = mEditText.getText().toString();
			// With no active sticker, the text field is only hidden and its contents are dropped.
			if (mActiveStickerView != null) {
				if (text.length() == 0) {
					mPhotoLayout.removeView(mActiveStickerView);
					mCachedPhoto.removeStickerView(mActiveStickerView);
				} else {
					mActiveStickerView.setText(text);
				}
			}
			hideEditText();
			flag = true;
		}
		return flag;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long l) {
		if (mActiveStickerView != null) {
			// The font list position maps straight to the adapter's Typeface for that row.
			mActiveStickerView.setTextTypeface((Typeface) mFontListAdapter.getItem(position));
		}
	}

	private void addText() {
		// A new sticker starts with empty text, is registered with both the layout and the cache,
		// and becomes the active one; text is typed after a second click opens the field.
		total_TextStickerView stickerView = new total_TextStickerView(this, "");
		stickerView.setAlpha(1.0f);
		mPhotoLayout.addView(stickerView);
		mCachedPhoto.addStickerView(stickerView);
		setActiveStickerView(stickerView);
	}

	@Override
	public void onClickTextSticker(total_TextStickerView stickerView) {
		// The first click on a sticker only selects it; clicking the already-active sticker opens
		// the text field, filled with its current text, and hides the style controls.
		if (stickerView.isActive()) {
			if (mActiveStickerView != null) {
				mEditText.setVisibility(View.VISIBLE);
				mEditText.bringToFront();
				mEditText.requestFocus();
				// The keyboard is requested after the field gains focus, because the field must be
				// focused to receive input.
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
				mEditText.setText(stickerView.text);

				mToolBarLayout.setBackgroundColor(Color.TRANSPARENT);
				mTextStyleToolBarLayout.setVisibility(View.GONE);
				mTextStyleLayout.setVisibility(View.GONE);
			}
		} else {
			setActiveStickerView(stickerView);
		}
	}

	void setActiveStickerView(total_TextStickerView stickerView) {
		// Clearing every flag before setting one keeps at most one sticker active.
		for (total_TextStickerView ssv : mCachedPhoto.getStickerViewList()) {
			ssv.setActive(false);
		}
		stickerView.setActive(true);
		mActiveStickerView = stickerView;
		mToolBarLayout.setBackgroundResource(R.drawable.total_tool_bar_bg);
		mTextStyleToolBarLayout.setVisibility(View.VISIBLE);
		mTextStyleLayout.setVisibility(View.GONE);
	}

	private void setInactiveAllStickerView() {
		for (total_TextStickerView ssv : mCachedPhoto.getStickerViewList()) {
			ssv.setActive(false);
		}
		mActiveStickerView = null;

		mToolBarLayout.setBackgroundColor(Color.TRANSPARENT);
		mTextStyleToolBarLayout.setVisibility(View.GONE);
		mTextStyleLayout.setVisibility(View.GONE);
	}

	private void hideEditText() {
		// The keyboard is closed while the field is still visible, since hideSoftKeyboard needs a
		// focused view's window token and does nothing when nothing has focus.
		hideSoftKeyboard();
		mEditText.setVisibility(View.GONE);
	}

	@Override
	public void onClickCloseTextSticker(total_TextStickerView stickerView) {
		// A closed sticker is removed from both the layout and the cache list, so it is neither
		// rendered nor restored later.
		mPhotoLayout.removeView(stickerView);
		mCachedPhoto.removeStickerView(stickerView);
		mActiveStickerView = null;
		hideEditText();
	}

	/**
	 * Callers use this helper so that the position extra is set under the key that initData reads.
	 */
	public static void startActivityForResult(Activity context, int requestCode, int position) {
		Intent intent = new Intent(context, total_EditPhotoActivity.class);
		intent.putExtra(total_GlobalConstants.POSITION, position);
		context.startActivityForResult(intent, requestCode);
	}

	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	public void onDoubleClickTextSticker(total_TextStickerView stickerView) {

	}
}
