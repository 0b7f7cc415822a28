/*
 * Handles drags on the lock and camera icons of SlideUnlockView, moving both through their shared
 * iconX. A press highlights the touched icon, shows its arrow and starts the centre hint. Release
 * either snaps the icons back or applies the target in the touched icon's tag. pendingAction links
 * the steps: -1 while no threshold is crossed, 0 once a drag has passed its track end and
 * ThemeNavigator.navigate was called.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.evrotia.goscreenlock.theme.draw.R;
import com.evrotia.goscreenlock.theme.draw.chooser.ThemeApplier;
import com.evrotia.goscreenlock.theme.draw.chooser.ThemeTarget;
import com.evrotia.goscreenlock.theme.draw.util.ThemeNavigator;

final class SlideGestureListener extends TouchGestureListener {
    final SlideUnlockView owner;

    SlideGestureListener(SlideUnlockView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        if (getTouchedView() == owner.lockIcon) {
            owner.lockIcon.setImageResource(R.drawable.icon_locker_sel);
            owner.arrowRight.setVisibility(View.VISIBLE);
        } else {
            owner.cameraIcon.setImageResource(R.drawable.icon_camera_sel);
            owner.arrowLeft.setVisibility(View.VISIBLE);
        }
        owner.hintText.setVisibility(View.INVISIBLE);
        owner.playUnlockHint();
        return super.onDown(e);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }

    @Override
    public final boolean onGestureEnd(MotionEvent e) {
        if (owner.pendingAction == -1) {
            owner.hintText.setVisibility(View.VISIBLE);
            if (getTouchedView() == owner.lockIcon) {
                owner.lockIcon.setImageResource(R.drawable.icon_locker);
                if (owner.arrowRight.getVisibility() == View.VISIBLE) {
                    owner.arrowRight.setVisibility(View.INVISIBLE);
                }
            } else {
                owner.cameraIcon.setImageResource(R.drawable.icon_camera);
                if (owner.arrowLeft.getVisibility() == View.VISIBLE) {
                    owner.arrowLeft.setVisibility(View.INVISIBLE);
                }
            }
            // offset is the distance from the rest position trackWidth / 2 - iconRadius; the
            // layout is moved to rest first and the animation runs from offset back to 0, so the
            // icons appear to slide home.
            float offset = owner.iconX - owner.trackWidth / 2 + owner.iconRadius;
            TranslateAnimation anim = new TranslateAnimation(offset, 0, 0, 0);
            anim.setFillEnabled(true);
            anim.setFillAfter(true);
            anim.setInterpolator(new LinearInterpolator());
            // Duration scales with distance: with screenHeight 1920, an offset of 320 gives 320 *
            // 600 / 1920 = 100 ms.
            anim.setDuration((long) (Math.abs(offset) * 600f / ThemeConfig.screenHeight));
            anim.setAnimationListener(new SlideEndAnimListener(this));
            owner.iconX = owner.trackWidth / 2 - owner.iconRadius;
            owner.lockIconParams.leftMargin = owner.iconX;
            owner.lockIcon.setLayoutParams(owner.lockIconParams);
            owner.cameraIconParams.leftMargin = ThemeConfig.screenWidth / 2 + owner.lockSize / 2
                    + owner.iconX;
            owner.cameraIcon.setLayoutParams(owner.cameraIconParams);
            owner.lockIcon.startAnimation(anim);
            owner.cameraIcon.startAnimation(anim);
        }
        else if (owner.pendingAction == 0) {
            // The tag is the ThemeTarget set in SlideUnlockView, HOME on the lock icon and CAMERA
            // on the camera icon; pendingAction then returns to -1.
            ThemeApplier.apply(getContext(), (ThemeTarget) getTouchedView().getTag());
            owner.pendingAction = -1;
        }
        return super.onGestureEnd(e);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        owner.iconX += dx;
        if (getTouchedView() == owner.lockIcon) {
            if (owner.arrowRight.getVisibility() == View.VISIBLE) {
                owner.arrowRight.setVisibility(View.INVISIBLE);
            }
            // Past the end of the left track the lock icon is pinned at screenWidth / 2 -
            // iconRadius, centring it on screen. With screenWidth 1080, lockSize 148 and
            // iconRadius 44, trackWidth is 466 and the icon rests at 189. It is pinned at 496 once
            // iconX exceeds 466.
            if (owner.iconX > owner.trackWidth) {
                owner.iconX = ThemeConfig.screenWidth / 2 - owner.iconRadius;
                // The pendingAction check makes navigate run once per crossing, not on every
                // scroll event while the icon stays past the threshold.
                if (owner.pendingAction != 0) {
                    ThemeNavigator.navigate(getContext());
                    owner.pendingAction = 0;
                }
            } else if (owner.pendingAction != -1) {
                owner.pendingAction = -1;
            }
        } else {
            if (owner.arrowLeft.getVisibility() == View.VISIBLE) {
                owner.arrowLeft.setVisibility(View.INVISIBLE);
            }
            // The camera threshold is iconX below -iconRadius. The pinned value -lockSize / 2 -
            // iconRadius gives a camera margin of screenWidth / 2 - iconRadius, so with the
            // numbers above 614 - 118 = 496, also centred.
            if (owner.iconX < -owner.iconRadius) {
                owner.iconX = -owner.lockSize / 2 - owner.iconRadius;
                if (owner.pendingAction != 0) {
                    ThemeNavigator.navigate(getContext());
                    owner.pendingAction = 0;
                }
            } else if (owner.pendingAction != -1) {
                owner.pendingAction = -1;
            }
        }
        owner.lockIconParams.leftMargin = owner.iconX;
        owner.lockIcon.setLayoutParams(owner.lockIconParams);
        owner.cameraIconParams.leftMargin = ThemeConfig.screenWidth / 2 + owner.lockSize / 2
                + owner.iconX;
        owner.cameraIcon.setLayoutParams(owner.cameraIconParams);
        owner.trackLeft.invalidate();
        owner.trackRight.invalidate();
        return false;
    }

}
