/*
 * ImageView that draws a switch icon in one of two styles chosen by drawMode and layoutType. With
 * mode 2 and layout 16 it paints a gauge: a base drawable centred in the view, a fill drawable
 * chosen by level band whose height follows level, and the level number as text. With mode 2 and
 * any other layout it draws only the plain image. In any other mode it draws the plain image, then
 * composites a base bitmap, a mask bitmap and an optional badge bitmap, each stretched to the
 * view, in an offscreen layer.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IconImage extends ImageView {
	private int drawMode;
	private int layoutType;
	private float scale = 1;
	private Paint basePaint;
	private Bitmap baseBitmap;
	private Bitmap maskBitmap;
	private Bitmap badgeBitmap;
	private boolean showBadge;
	private Drawable[] levelDrawables;
	private int level;
	private Paint textPaint;
	private float textTop;
	private Rect textBounds;

	public IconImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public IconImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Text size and offset are computed once from DisplayUtil.density, so density must be set
	 * before the view is built.
	 */
	private void init() {
		textPaint = new Paint();
		textPaint.setTextSize(9 * DisplayUtil.density);
		textPaint.setColor(Color.argb(255, 240, 251, 255));
		textPaint.setTextAlign(Paint.Align.LEFT);
		textTop = DisplayUtil.dpToPx(12);
		textBounds = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawMode == 2) {
			if (layoutType == 16) {
				try {
					// Index 0 is the base image and indexes 1 to 3 are fills; a shorter array ends
					// in the catch below with the rest of the gauge undrawn.
					Drawable drawable = levelDrawables[0];
					// Integer centring, e.g. a view 100 wide and a drawable 41 wide give 50 - 20 =
					// 30.
					int imageLeft = getWidth() / 2 - drawable.getIntrinsicWidth()
							/ 2;
					int imageTop = getHeight() / 2 - drawable.getIntrinsicHeight()
							/ 2;
					int imageWidth = drawable.getIntrinsicWidth();
					int imageHeight = drawable.getIntrinsicHeight();
					int rectHeight = DisplayUtil.dpToPx(3);
					if (drawable != null) {
						canvas.save();
						canvas.translate(imageLeft, imageTop);
						drawable.setBounds(0, 0, imageWidth, imageHeight);
						drawable.draw(canvas);
						canvas.restore();
					}
					// Level is read as a percentage: 0 to 10 picks index 3, 11 to 50 index 2,
					// above 50 index 1.
					if(level <= 10) {
						drawable = levelDrawables[3];
					} else if (level <= 50) {
						drawable = levelDrawables[2];
					} else {
						drawable = levelDrawables[1];
					}
					if (drawable != null) {
						int left = imageLeft;
						// The fill always ends at the base image's bottom and rises with level,
						// leaving rectHeight clear at the top at level 100; e.g. imageHeight 60,
						// rectHeight 3 and level 50 give top = imageTop + 25 + 3 and height
						// (int)(25.5 + 9) - 3 = 31, ending at imageTop + 59.
						int top = imageTop
								+ (int) ((imageHeight - 3 * rectHeight) * ((100 - level) / 100.0f))
								+ rectHeight;
						int right = imageLeft + imageWidth;
						int bottom = top
								+ (int) ((imageHeight - 3 * rectHeight) * (level / 100.0f) + 3 * rectHeight)
								- rectHeight;
						canvas.save();
						canvas.translate(left, top);
						drawable.setBounds(0, 0, right - left, bottom - top);
						drawable.draw(canvas);
						canvas.restore();
					}
					if (textPaint != null) {
						// Measuring the string lets it be centred horizontally; the baseline sits
						// textTop plus half the text height below the image top.
						textPaint.getTextBounds(level + "", 0, (level + "").length(), textBounds);
						canvas.save();
						canvas.translate(getWidth() / 2 - textBounds.width() / 2, imageTop + textTop
								+ textBounds.height() / 2);
						canvas.drawText(level + "", 0, 0, textPaint);
						canvas.restore();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				super.onDraw(canvas);
			}
		} else {
			try {
				super.onDraw(canvas);
				// The bitmaps blend with each other inside this layer before restoreToCount merges
				// the result onto what super.onDraw drew.
				int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
						Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
								| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
				if (baseBitmap != null && basePaint != null && !baseBitmap.isRecycled()) {
					canvas.save();
					// Scaling maps the bitmap's pixel size onto the view, e.g. a 48 px bitmap in a
					// 96 px view scales by 2; save and restore keep it from reaching the next
					// bitmap.
					canvas.scale(getWidth() * 1.0f / baseBitmap.getWidth(), getHeight() * 1.0f / baseBitmap.getHeight());
					canvas.drawBitmap(baseBitmap, 0, 0, basePaint);
					canvas.restore();
				}
				if (maskBitmap != null && !maskBitmap.isRecycled()) {
					canvas.save();
					canvas.scale(getWidth() * 1.0f / maskBitmap.getWidth(), getHeight() * 1.0f / maskBitmap.getHeight());
					canvas.drawBitmap(maskBitmap, 0, 0, null);
					canvas.restore();
				}
				// Recycled bitmaps are skipped because drawing one throws.
				if (showBadge && badgeBitmap != null && !badgeBitmap.isRecycled()) {
					canvas.save();
					canvas.scale(getWidth() * 1.0f / badgeBitmap.getWidth(), getHeight() * 1.0f / badgeBitmap.getHeight());
					canvas.drawBitmap(badgeBitmap, 0, 0, null);
					canvas.restore();
				}
				canvas.restoreToCount(layer);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
