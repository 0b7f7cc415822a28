/*
 * Container that groups the left SlideTrackView with the right-pointing arrow, which its layout
 * params place at the panel's right edge next to the centre lock.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;

final class SlideLeftPanel extends BaseThemeView {
    final SlideUnlockView owner;

    SlideLeftPanel(SlideUnlockView owner, Context context) {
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
        addView(owner.trackLeft);
        addView(owner.arrowRight);
    }
}
