/*
 * Draws a text label inside a draggable, scalable frame that is sized from the screen width and
 * centered in its RelativeLayout parent. setText measures the string, or the hint when the string
 * is empty, and sets the layout params. onDraw paints an optional shadow and the text; while the
 * sticker is active it also draws a border, a delete handle at the top-left and a scale handle at
 * the bottom-right. onTouchEvent first offers each event to a GestureDetector that reports single
 * and double taps. Otherwise it picks a mode on touch-down from the handle hit and sends later
 * events to moveTo or scaleAndRotateTo.
 */
package com.draririo.makevideowithmusicfromimages.pro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.draririo.makevideowithmusicfromimages.pro.R;
import com.draririo.makevideowithmusicfromimages.pro.utils.total_CommonUtils;

public class total_TextStickerView extends RelativeLayout implements View.OnTouchListener {
	Context context;

	/**
	 * Callbacks for the delete handle, a single tap and a double tap; each one receives the
	 * sticker that raised it.
	 */
	public interface TextStickerEventListener {
		public void onClickCloseTextSticker(total_TextStickerView view);
		public void onClickTextSticker(total_TextStickerView view);
		public void onDoubleClickTextSticker(total_TextStickerView view);

	}

	Bitmap bdelete, bcontrol;
	EditText edittext;
	boolean _isActive = true;
	boolean _isResponse = true;
	float alpha = 1;
	/**
	 * Side in pixels of the square area of each handle, used for both drawing and hit testing,
	 * before division by mscale.
	 */
	int controlSize = 60;

	String hint = "Tap to Enter Title";
	int hintColor = 0x77777777;
	TextStickerEventListener listener = null;
	GestureDetector mDetector = null;

	private float mFirstX = 0;
	private float mFirstY = 0;
	private float mPrevMoveX = 0;
	private float mPrevMoveY = 0;
    /**
     * Padding in pixels on every side of the text; setText adds it twice to each dimension, and
     * onDraw subtracts it again to get the font size.
     */
    int margin = 35;
	/**
	 * Current uniform scale of the view, kept within 0.01 to 3 by scaleAndRotateTo; local sizes of
	 * the frame and handles are divided by it.
	 */
	private float mscale = 1.0f;
	public int myHeight;
	public int myWidth;
	Paint paint = new Paint();
	private PaintFlagsDrawFilter mPaintFlagsDrawFilter;

	float shadowAlpha = 1;
	int shadowColor = 0xFF000000;
	float shadowSize = 0;
	public String text;
	float textAlpha = 1;
	int textColor = 0xFF000000;
	/**
	 * Drag mode chosen on touch-down: 0 moves the view, 1 scales it from the bottom-right handle,
	 * and 2 means the delete handle was pressed.
	 */
	private int touchIn = 0;
	Typeface typeface = Typeface.create("System", Typeface.BOLD);

	/**
	 * The context must implement TextStickerEventListener, or the cast throws ClassCastException.
	 * Unlike the two-argument constructor, this one loads no handle bitmaps, creates no gesture
	 * detector and sets no text.
	 */
	public total_TextStickerView(Context context) {
		super(context);
		listener = (TextStickerEventListener)context;
		this.context = context;
	}

	public total_TextStickerView(Context context, String value) {
		super(context);
		this.context = context;
		listener = (TextStickerEventListener)context;
		bcontrol = BitmapFactory.decodeResource(getResources(), R.drawable.total_edit_photo_text_sticker_control_button);
		bdelete = BitmapFactory.decodeResource(getResources(), R.drawable.total_edit_photo_text_sticker_delete_button);
		// ViewGroups skip onDraw by default, so drawing is turned back on here to make the text
		// and frame appear.
		setWillNotDraw(false);
		setText(value);
		mDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			public boolean onDoubleTap(MotionEvent e) {
				if (listener != null) {
					listener.onDoubleClickTextSticker(total_TextStickerView.this);
				}
				return super.onDoubleTap(e);
			}

			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (listener != null) {
					listener.onClickTextSticker(total_TextStickerView.this);
				}
				return super.onSingleTapConfirmed(e);
			}
		});
		// Set on the canvas before the handle bitmaps are drawn, so they are smoothed when
		// stretched to fit the handle rectangles.
		mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	public float getMyAlpha() {
		return alpha;
	}

	public float getShadowAlpha() {
		return shadowAlpha;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	public float getShadowSize() {
		return shadowSize;
	}

	public String getText() {
		return text;
	}

	public float getTextAlpha() {
		return textAlpha;
	}

	public int getTextColor() {
		return textColor;
	}

	public boolean isActive() {
		return _isActive;
	}

	/**
	 * Takes the finger's offset from the down point in view-local coordinates, multiplies it by
	 * mscale, rotates it by the view's rotation and adds it to mFirstX/mFirstY. Example: at
	 * rotation 90 with dx 10 and dy 0, cos is 0 and sin is 1, so x grows by 0 and y grows by 10.
	 */
	void moveTo(float x, float y) {
		float dx = mscale * (x - mPrevMoveX);
		float dy = mscale * (y - mPrevMoveY);
		float cosA = (float) Math.cos((getRotation() * Math.PI) / 180.0d);
		float sinA = (float) Math.sin((getRotation() * Math.PI) / 180.0d);
		mFirstX += (cosA * dx) - (sinA * dy);
		mFirstY += (sinA * dx) + (cosA * dy);
		setX(mFirstX);
		setY(mFirstY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAlpha((int) (alpha * 255.0f));
		float bodyWidth = getWidth();
		float bodyHeight = getHeight();
		// The font fills the height left after the top and bottom margins. With a height of 170
		// that is 100, drawn at size 90 on a baseline at 0.75*170 - 17 = 110.5, because margin / 2
		// is integer division.
		float fontSize = getHeight() - margin * 2.0f;
        paint.setTypeface(typeface);
		paint.setTextSize(0.9f * fontSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		if (text != null && text.length() > 0) {
			// The shadow is the same text drawn first and shifted up and left by 8 pixels per unit
			// of shadowSize, so the main text is drawn over it.
			if (shadowSize != 0.0f) {
				paint.setColor(shadowColor);
				paint.setAlpha((int) (shadowAlpha * 255.0f));
				canvas.drawText(text, bodyWidth / 2.0f - 8.0f * shadowSize, 0.75f * bodyHeight - margin / 2 - 8.0f * shadowSize, paint);
			}
			// setColor also replaces the alpha channel, so setAlpha has to come after it for
			// textAlpha to take effect.
			paint.setColor(textColor);
			paint.setAlpha((int) (textAlpha * 255.0f));
			canvas.drawText(text, bodyWidth / 2.0f, 0.75f * bodyHeight - margin / 2, paint);
		} else if (hint != null && hint.length() > 0) {
			paint.setColor(hintColor);
			paint.setAlpha((int) (textAlpha * 255.0f));
			canvas.drawText(hint, bodyWidth / 2.0f, 0.75f * bodyHeight - margin / 2, paint);
		}
		paint.setAlpha(255);
		if (_isActive) {
			paint.setColor(0xFFEA6F73);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			// The border and handles are divided by mscale so they keep the same size on screen
			// after setScaleX/Y; at mscale 2, a 60-pixel handle is drawn 30 local pixels wide.
			canvas.drawRoundRect(new RectF(margin / mscale, margin / mscale, bodyWidth - margin / mscale, bodyHeight - margin / mscale), 5, 5, paint);
			canvas.setDrawFilter(mPaintFlagsDrawFilter);
			canvas.drawBitmap(bcontrol, null, new RectF(bodyWidth - controlSize / mscale, bodyHeight - controlSize / mscale, bodyWidth, bodyHeight), paint);
			canvas.drawBitmap(bdelete, null, new RectF(0f, 0f, controlSize / mscale, controlSize / mscale), paint);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!_isResponse) {
			return false;
		}
		// Events that the tap detector consumes end here and start no drag.
		if (mDetector != null && mDetector.onTouchEvent(event)) {
			return true;
		}
		float newX = event.getX();
		float newY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_2_DOWN:
			// delete button at top left, scale handle at bottom right
			if (event.getX() < controlSize/mscale && event.getY()<controlSize/mscale) {
				touchIn = 2;
			} else if (event.getX() > getWidth()-controlSize/mscale && event.getY() > getHeight()-controlSize/mscale) {
				touchIn = 1;
			} else {
				touchIn = 0;
			}
			// The drag starts from the view's current position and the down point. The
			// fall-through call below therefore sees a zero offset and neither moves nor rescales
			// the view.
			mFirstX = getX();
			mFirstY = getY();
			mPrevMoveX = newX;
			mPrevMoveY = newY;
			// fall through
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_2_UP:
			if (touchIn == 0) {
				moveTo(newX, newY);
				break;
			} else if (touchIn == 1) {
				scaleAndRotateTo(newX, newY);
				break;
			} else if (touchIn == 2 && event.getX() < controlSize / mscale && event.getY() < controlSize / mscale && listener != null) {
				listener.onClickCloseTextSticker(this);
				break;
			}
		    break;
		case MotionEvent.ACTION_MOVE:
			if (touchIn == 0) {
				moveTo(newX, newY);
				break;
			} else if (touchIn == 1) {
				scaleAndRotateTo(newX, newY);
				break;
			}
			break;
		default:
			break;
		}
		return true;
	}

	void resetSize() {
		// Scales the stored size by one factor so it fits the current width and height and keeps
		// its ratio. Example: a stored 1150x170 inside a 575x170 view gives scale min(0.5, 1) =
		// 0.5 and new params of 575x85.
		float scale = Math.min((float) getWidth() / myWidth, (float) getHeight() / myHeight);
		myWidth = (int) (myWidth * scale);
		myHeight = (int) (myHeight * scale);
		LayoutParams lp = new RelativeLayout.LayoutParams(myWidth, myHeight);
		setLayoutParams(lp);
	}

	public void resetView() {
		mscale = 1.0f;
		mFirstX = getLeft();
		mFirstY = getTop();
		setScaleX(mscale);
		setScaleY(mscale);
		setX(mFirstX);
		setY(mFirstY);
		setRotation(0.0f);
	}

	/**
	 * Sets the scale to the current scale times the ratio of the pointer's distance from the view
	 * center now to its distance at touch-down, kept within 0.01 to 3. Example: 100 pixels from
	 * the center at touch-down and 150 now, at scale 1, gives 1.5.
	 */
	void scaleAndRotateTo(float x, float y) {
		float cx = myWidth / 2;
		float cy = myHeight / 2;
		float touchDistance1 = (float) Math.sqrt((mPrevMoveX - cx) * (mPrevMoveX - cx) + (mPrevMoveY - cy) * (mPrevMoveY - cy));
		float touchDistance2 = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy));
		// A down point exactly at the center would make the divisor zero, so in that case the
		// scale stays unchanged.
		if (touchDistance1 != 0.0f) {
			mscale = (getScaleX() * touchDistance2) / touchDistance1;
			mscale = Math.min(3.0f, Math.max(mscale, 0.01f));
			setScaleX(mscale);
			setScaleY(mscale);
			invalidate();
		}
	}

	public void setActive(boolean value) {
		_isActive = value;
		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	@Override
	public void setAlpha(float value) {
		alpha = value;
		invalidate(new Rect(0, 0, getWidth(), getHeight()));

	}

	/**
	 * With response turned off, onTouchEvent returns false for every event and the frame and
	 * handles are hidden.
	 */
	public void setIsResponse(boolean value) {
		_isResponse = value;
		if (!_isResponse) {
			setActive(false);
		}
	}

	public void setListener(TextStickerEventListener listener) {
		this.listener = listener;
	}

	public void setShadowAlpha(float value) {
		shadowAlpha = value;
		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	public void setShadowColor(int value) {
		shadowColor = value;
		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	public void setShadowSize(float value) {
		shadowSize = value;
		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	/**
	 * Sizes the view from the string measured at size 50, using a scale equal to the smaller of
	 * screen width over text width and screen width over 50. Example: a 1080-pixel screen and a
	 * text 540 wide give scale 2, so the view is 540*2 + 70 = 1150 wide and 50*2 + 70 = 170 high.
	 */
	public void setText(String text) {
		this.text = text;
		if (text!=null && text.length()>0) {
			Paint paint = new Paint();
            paint.setTypeface(typeface);
			paint.setTextSize(50);
			float maxTextSize = total_CommonUtils.getScreenWidth(this.context);
			float scale = Math.min(maxTextSize / paint.measureText(text), maxTextSize/50);
			myWidth = ((int) (paint.measureText(text) * scale)) + (margin * 2);
			myHeight = ((int) (50.0f * scale)) + (margin * 2);
		} else {
			Paint paint = new Paint();
            paint.setTypeface(typeface);
			paint.setTextSize(50);
			float maxTextSize = total_CommonUtils.getScreenWidth(this.context);
			float scale = Math.min(maxTextSize / paint.measureText(hint), maxTextSize/50);
			myWidth = ((int) (paint.measureText(hint) * scale)) + (margin * 2);
			myHeight = ((int) (50.0f * scale)) + (margin * 2);
		}
		LayoutParams lp = new RelativeLayout.LayoutParams(myWidth, myHeight);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		setLayoutParams(lp);
		// getLeft and getTop still reflect the last layout pass, because the new params only apply
		// on the next layout.
		mFirstX = getLeft();
		mFirstY = getTop();
		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	public void setTextAlpha(float value) {
		textAlpha = value;
		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	public void setTextColor(int value) {
		textColor = value;
		invalidate(new Rect(0, 0, getWidth(), getHeight()));
	}

	/**
	 * Calls setText again so the size is measured with the new typeface.
	 */
	public void setTextTypeface(Typeface value) {
		typeface = value;
		setText(text);
	}
}
