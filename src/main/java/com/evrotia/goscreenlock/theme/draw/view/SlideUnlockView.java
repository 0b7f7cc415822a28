/*
 * Builds the slide-to-unlock bar at the bottom of the screen: a lock icon in a left track, a
 * camera icon in a right track, a round lock image with outline in the centre and a hint label
 * over it. Both icons follow one value, iconX. SlideGestureListener changes it and pendingAction
 * during a drag, SlideTrackView reads it to cut its hole, and reset returns everything to rest.
 * playUnlockHint animates the centre images while isAnimating blocks restarts.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.draw.R;
import com.evrotia.goscreenlock.theme.draw.chooser.ThemeTarget;

public final class SlideUnlockView extends BaseThemeView {
    private Animation fadeAnim;
    private AnimationSet fadeSet;
    private Animation rotateAnim;
    private AnimationSet rotateSet;
    private Animation scaleAnim;

    FrameLayout.LayoutParams cameraIconParams;
    private FrameLayout.LayoutParams hintParams;

    private TouchGestureListener touchListener;

    FrameLayout.LayoutParams lockIconParams;
    private FrameLayout.LayoutParams lockOutlineParams;
    private FrameLayout.LayoutParams lockBgParams;
    private FrameLayout.LayoutParams trackLeftParams;
    private FrameLayout.LayoutParams trackRightParams;

    Paint trackPaint;
    Paint holePaint;

    int iconRadius;
    int iconSize;
    /**
     * Left margin of the lock icon within this view; at rest it is trackWidth / 2 - iconRadius,
     * centring the icon in the left track.
     */
    int iconX;
    int lockSize;
    int trackWidth;

    TextView hintText;

    ImageView lockIcon;
    ImageView cameraIcon;

    ImageView lockOutline;
    ImageView lockBg;

    View trackLeft;
    View trackRight;

    ImageView arrowRight;
    ImageView arrowLeft;

    public boolean isAnimating = false;

    /**
     * -1 while no threshold is crossed; 0 once a drag has passed a track end and navigation was
     * triggered, read on release to apply the touched icon's target.
     */
    int pendingAction = -1;

    public SlideUnlockView(Context context) {
        super(context);
        // lockSize here is the value initViews assigned, since the base constructor runs initViews
        // before this line.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ThemeConfig.screenWidth, lockSize, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        layoutParams.bottomMargin = ThemeConfig.scalePixels(145);
        setLayoutParams(layoutParams);
    }

    /**
     * Clears held animations and puts icons, arrows, hint and iconX back to their rest state, the
     * same layout the snap-back in SlideGestureListener ends in.
     */
    @Override
    public final void reset() {
        lockIcon.clearAnimation();
        cameraIcon.clearAnimation();
        hintText.setVisibility(VISIBLE);
        lockOutline.clearAnimation();
        lockBg.clearAnimation();
        isAnimating = false;

        lockIcon.setImageResource(R.drawable.icon_locker);
        arrowRight.setVisibility(INVISIBLE);
        cameraIcon.setImageResource(R.drawable.icon_camera);
        arrowLeft.setVisibility(INVISIBLE);

        iconX = trackWidth / 2 - iconRadius;
        lockIconParams.leftMargin = iconX;
        lockIcon.setLayoutParams(lockIconParams);

        // The right track, aligned right with width trackWidth, starts near screenWidth / 2 +
        // lockSize / 2, so this margin puts the camera icon at the same offset inside it as the
        // lock icon has inside the left track.
        cameraIconParams.leftMargin = ThemeConfig.screenWidth / 2 + lockSize / 2 + iconX;
        cameraIcon.setLayoutParams(cameraIconParams);

        trackLeft.invalidate();
        trackRight.invalidate();

        invalidate();

        super.reset();
    }

    @Override
    protected final void initViews() {

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(Color.WHITE);
        holePaint = new Paint();
        holePaint.setAntiAlias(true);
        holePaint.setColor(Color.BLACK);
        // DST_OUT with an opaque paint removes the destination wherever the circle is drawn, which
        // is how SlideTrackView cuts the hole in its line.
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        arrowRight = new ImageView(getContext());
        arrowRight.setImageResource(R.drawable.arrow_right);
        arrowRight.setLayoutParams(new FrameLayout.LayoutParams(ThemeConfig.scalePixels(10),
                ThemeConfig.scalePixels(19), Gravity.CENTER_VERTICAL | Gravity.RIGHT));

        arrowLeft = new ImageView(getContext());
        arrowLeft.setImageResource(R.drawable.arrow_left);
        arrowLeft.setLayoutParams(new FrameLayout.LayoutParams(ThemeConfig.scalePixels(10),
                ThemeConfig.scalePixels(19), Gravity.CENTER_VERTICAL | Gravity.LEFT));

        iconSize = ThemeConfig.scalePixels(88);
        iconRadius = iconSize / 2;
        lockSize = ThemeConfig.scalePixels(148);

        lockOutline = new ImageView(getContext());
        lockOutline.setImageResource(R.drawable.unlock_outline);
        lockOutlineParams = new FrameLayout.LayoutParams(lockSize, lockSize, Gravity.CENTER);
        lockOutline.setLayoutParams(lockOutlineParams);

        lockBg = new ImageView(getContext());
        lockBg.setImageResource(R.drawable.unlock_bg);
        lockBgParams = new FrameLayout.LayoutParams(lockSize, lockSize, Gravity.CENTER);
        lockBg.setLayoutParams(lockBgParams);

        hintText = new TextView(getContext());
        hintText.setText("Here");
        hintText.setTypeface(ThemeConfig.titleTypeface);
        hintText.setTextColor(Color.WHITE);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scalePixels(36));
        hintText.setSingleLine(true);
        hintParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        hintText.setLayoutParams(hintParams);

        // Each track takes half of what is left beside the centre lock: with screenWidth 1080 and
        // lockSize 148, trackWidth is 466 and the resting iconX is 233 - 44 = 189.
        trackWidth = (ThemeConfig.screenWidth - lockSize) / 2;
        iconX = trackWidth / 2 - iconRadius;

        lockIcon = new ImageView(getContext());
        lockIconParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER_VERTICAL
                | Gravity.LEFT);
        cameraIcon = new ImageView(getContext());
        cameraIconParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER_VERTICAL
                | Gravity.LEFT);

        // Tracks and arrows must exist before the panels are built, since each panel's initViews
        // adds owner.trackLeft or trackRight and an arrow.
        trackLeft = new SlideTrackView(this, getContext());
        trackLeftParams = new FrameLayout.LayoutParams(trackWidth, iconSize, Gravity.CENTER_VERTICAL
                | Gravity.LEFT);
        trackLeft.setLayoutParams(trackLeftParams);
        SlideLeftPanel trackLeftPanel = new SlideLeftPanel(this, getContext());

        trackRight = new SlideTrackView(this, getContext());
        trackRightParams = new FrameLayout.LayoutParams(trackWidth, iconSize, Gravity.CENTER_VERTICAL
                | Gravity.RIGHT);
        trackRight.setLayoutParams(trackRightParams);
        SlideRightPanel trackRightPanel = new SlideRightPanel(this, getContext());

        touchListener = new SlideGestureListener(this, getContext());
        // These tags are the targets SlideGestureListener passes to ThemeApplier.apply when a drag
        // ends past a threshold.
        lockIcon.setTag(ThemeTarget.HOME);
        cameraIcon.setTag(ThemeTarget.CAMERA);
        lockIcon.setOnTouchListener(touchListener);
        cameraIcon.setOnTouchListener(touchListener);

        // Children added later are drawn on top in a FrameLayout, so the centre images and the
        // hint cover the icons when a drag brings them to the middle.
        addView(trackLeftPanel, trackLeftParams);
        addView(trackRightPanel, trackRightParams);

        addView(lockIcon);
        addView(cameraIcon);

        addView(lockBg);
        addView(lockOutline);

        addView(hintText);
    }

    public final void playUnlockHint() {
        // rotateAnim doubles as the marker that the animations were built; they are created on the
        // first call and reused on later calls.
        if (rotateAnim == null) {
            fadeSet = new AnimationSet(true);
            fadeSet.setFillEnabled(true);
            fadeSet.setFillAfter(true);
            rotateSet = new AnimationSet(true);
            rotateSet.setFillEnabled(true);
            rotateSet.setFillAfter(true);
            // Outline: scales to 1.2 times about its centre while fading to transparent over 300
            // ms; fill-after keeps that end state until clearAnimation.
            scaleAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setFillEnabled(true);
            scaleAnim.setFillAfter(true);
            scaleAnim.setInterpolator(new LinearInterpolator());
            scaleAnim.setDuration(300);

            fadeAnim = new AlphaAnimation(1f, 0f);
            fadeAnim.setFillEnabled(true);
            fadeAnim.setFillAfter(true);
            fadeAnim.setInterpolator(new LinearInterpolator());
            fadeAnim.setDuration(300);

            // Background: rotates 90 degrees about its centre over 300 ms.
            rotateAnim = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setFillEnabled(true);
            rotateAnim.setFillAfter(true);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.setDuration(300);
            // rotateAnim's listener tracks when the hint starts and ends.
            rotateAnim.setAnimationListener(new UnlockAnimListener(this));

            fadeSet.addAnimation(fadeAnim);
            fadeSet.addAnimation(scaleAnim);
            rotateSet.addAnimation(rotateAnim);
        }
        // Skipped while isAnimating is set, so repeated touches do not restart the hint mid-run;
        // the previous fill-after state is cleared before starting.
        if (!isAnimating) {
            lockOutline.clearAnimation();
            lockBg.clearAnimation();

            lockOutline.startAnimation(fadeSet);
            lockBg.startAnimation(rotateSet);
        }
    }
}
