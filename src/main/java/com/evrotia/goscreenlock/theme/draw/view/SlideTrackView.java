/*
 * Draws one track line across trackWidth at the icon's vertical centre, with a hole at the icon's
 * position.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

final class SlideTrackView extends View {
    final SlideUnlockView owner;

    public SlideTrackView(SlideUnlockView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final void onDraw(Canvas canvas) {

        // The offscreen layer limits the DST_OUT hole paint to the line just drawn, so the circle
        // erases the line without clearing what lies behind the view.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        canvas.drawLine(0, owner.iconSize / 2, owner.trackWidth, owner.iconSize / 2,
                owner.trackPaint);
        canvas.drawCircle(owner.iconX + owner.iconRadius, owner.iconSize / 2, owner.iconRadius,
                owner.holePaint);
        canvas.restore();
    }
}
