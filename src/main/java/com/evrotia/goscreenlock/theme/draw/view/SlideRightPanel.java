/*
 * Container that groups the right SlideTrackView with the left-pointing arrow, which its layout
 * params place at the panel's left edge next to the centre lock.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;

final class SlideRightPanel extends BaseThemeView {
    final SlideUnlockView owner;

    SlideRightPanel(SlideUnlockView owner, Context context) {
        super(context);
        this.owner = owner;
        // the base constructor calls initViews() before owner is assigned
        initViews();
    }

    @Override
    protected final void initViews() {
        if (owner == null) {
            return;
        }
        addView(owner.trackRight);
        addView(owner.arrowLeft);
    }
}
