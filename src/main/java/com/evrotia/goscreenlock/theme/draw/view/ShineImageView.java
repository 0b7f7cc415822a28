package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

final class ShineImageView extends ImageView {
	final ShineDiamondView owner;

	ShineImageView(ShineDiamondView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (owner.shineActive) {
			// The offscreen layer keeps the mask from cutting into anything behind the view. The
			// restore below must match it.
			canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
			canvas.drawBitmap(owner.shineBitmap, owner.shineOffset, 0, null);
			// A second copy one width to the left fills the gap as the first slides right.
			canvas.drawBitmap(owner.shineBitmap, owner.shineOffset - owner.shineBitmap.getWidth(), 0,
					null);
			canvas.drawBitmap(owner.maskBitmap, 0, 0, owner.maskPaint);
		}
		
		// The diamond is drawn last, on top of the masked shine.
		canvas.drawBitmap(owner.diamondBitmap, 0, 0, null);
		if (owner.shineActive) {
			canvas.restore();
		}
		// Each frame advances and invalidates, so the shine keeps moving for as long as
		// shineActive is true.
		if (owner.shineActive)
			owner.advanceShine();
	}
}
