/*
 * Animation listener that sets the owner's isAnimating flag at start and clears it at end, which
 * playUnlockHint checks before starting the hint again.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.view.animation.Animation;

final class UnlockAnimListener implements Animation.AnimationListener {
    final SlideUnlockView owner;

    UnlockAnimListener(SlideUnlockView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.isAnimating = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.isAnimating = false;
    }
}
