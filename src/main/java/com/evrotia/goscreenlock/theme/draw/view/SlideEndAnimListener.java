/*
 * Listens for the end of the snap-back animation started by SlideGestureListener. It then redraws
 * both tracks, clears the hint animations held on the centre lock images and resets isAnimating,
 * so playUnlockHint can run again.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.view.animation.Animation;

final class SlideEndAnimListener implements Animation.AnimationListener {
    final SlideGestureListener owner;

    SlideEndAnimListener(SlideGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.owner.trackLeft.invalidate();
        owner.owner.trackRight.invalidate();
        owner.owner.lockOutline.clearAnimation();
        owner.owner.lockBg.clearAnimation();
        owner.owner.isAnimating = false;
    }
}
