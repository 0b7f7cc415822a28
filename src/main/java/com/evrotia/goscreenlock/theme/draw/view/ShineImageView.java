package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

final class ShineImageView extends ImageView {
	final ShineDiamondView owner;

	ShineImageView(ShineDiamondView paramShineDiamondView, Context paramContext) {
		super(paramContext);
		owner = paramShineDiamondView;
	}

	@Override
	protected final void onDraw(Canvas paramCanvas) {
		if (owner.shineActive) {
			// The offscreen layer keeps the mask from cutting into anything behind the view. The
			// restore below must match it.
			paramCanvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
			paramCanvas.drawBitmap(owner.shineBitmap, owner.shineOffset, 0, null);
			// A second copy one width to the left fills the gap as the first slides right.
			paramCanvas.drawBitmap(owner.shineBitmap, owner.shineOffset - owner.shineBitmap.getWidth(), 0,
					null);
			paramCanvas.drawBitmap(owner.maskBitmap, 0, 0, owner.maskPaint);
		}
		
		// The diamond is drawn last, on top of the masked shine.
		paramCanvas.drawBitmap(owner.diamondBitmap, 0, 0, null);
		if (owner.shineActive == true) {
			paramCanvas.restore();
			}
		// Each frame advances and invalidates, so the shine keeps moving for as long as
		// shineActive is true.
		if (owner.shineActive == true)
			owner.advanceShine();
	}
}
