/*
 * A diamond icon that can sweep a shine across itself. buildViews loads and scales a mask, a shine
 * strip and the diamond bitmap, and builds a DST_IN paint; ShineImageView composites them. Once
 * shineActive is set, each onDraw calls advanceShine, which shifts the shine 1 px and invalidates,
 * so the sweep runs as a continuous redraw loop rather than on a timer.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.draw.R;
import com.evrotia.goscreenlock.theme.draw.util.BitmapCache;
import com.evrotia.goscreenlock.theme.draw.util.BitmapUtils;

/**
 * 钻石图标
 */
public final class ShineDiamondView extends BaseThemeView {
	private ImageView shineView;
	/**
	 * Package-visible so that ShineImageView can draw these bitmaps directly.
	 */
	Bitmap maskBitmap, shineBitmap, diamondBitmap;
	Paint maskPaint;
	private FrameLayout.LayoutParams shineParams;
	/**
	 * Horizontal shift of the shine in pixels, from 0 up to the shine bitmap's width.
	 */
	int shineOffset;
	boolean shineActive = false;

	public ShineDiamondView(Context context) {
		super(context);
	}

	/**
	 * Wraps back to 0 after passing the shine width. For example, at 720 px screen width the shine
	 * is 78 px wide, so one sweep takes 79 frames. The shineView check makes calls before
	 * buildViews do nothing.
	 */
	public final void advanceShine() {
		if (shineView != null) {
			++shineOffset;
			if (shineOffset > shineBitmap.getWidth()) {
				shineOffset = 0;
			}
			shineView.invalidate();
		}
	}

	@Override
	protected final void buildViews() {
		shineOffset = 0;
		maskBitmap = BitmapCache.getInstance().getBitmap(getContext().getResources(), R.drawable.diamond_mask);
		maskBitmap = BitmapUtils.scaleBitmap(maskBitmap, ThemeConfig.scalePixels(52), ThemeConfig.scalePixels(42));
		shineBitmap = BitmapCache.getInstance().getBitmap(getContext().getResources(), R.drawable.moveing_shine);
		shineBitmap = BitmapUtils.scaleBitmap(shineBitmap, ThemeConfig.scalePixels(78), ThemeConfig.scalePixels(54));
		diamondBitmap = BitmapCache.getInstance().getBitmap(getContext().getResources(), R.drawable.diamond);
		diamondBitmap = BitmapUtils.scaleBitmap(diamondBitmap, ThemeConfig.scalePixels(52), ThemeConfig.scalePixels(42));
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		// DST_IN keeps what is already drawn only where the mask is opaque, so the shine stays
		// within the diamond's outline.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		shineView = new ShineImageView(this, getContext());
		shineView.setImageResource(R.drawable.diamond);
		shineParams = new FrameLayout.LayoutParams(ThemeConfig.scalePixels(52),
				ThemeConfig.scalePixels(42));
		shineView.setLayoutParams(shineParams);
		addView(shineView);
		// FALSE marks the shine as not yet started; ShineClickListener checks for TRUE.
		setTag(Boolean.FALSE);
		setOnClickListener(new ShineClickListener(this));
	}
}
