package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.function.Consumer;

/**
 * Frame-based theme view. The constructor runs the build hooks, and each ThemeLifecycle call is
 * passed on to the children that are ThemeLifecycle.
 */
public abstract class BaseThemeView extends FrameLayout implements ThemeLifecycle {

    public BaseThemeView(Context context) {
        super(context);
        initViews();
        buildViews();
        addContent();
    }

    protected void initViews() {
    }

    protected void buildViews() {
    }

    protected void addContent() {
    }

    /** Hook that sees each settings bundle before the children do. */
    public void applyParams(Bundle params) {
    }

    /** Puts the view back in its resting state; runs at the start of onResume. */
    public void reset() {
    }

    /** Ends the view: removes its children. */
    public void release() {
        removeAllViews();
    }

    /** Passes the call on to each child of the group that is ThemeLifecycle. */
    static void passOn(ViewGroup group, Consumer<ThemeLifecycle> call) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ThemeLifecycle) {
                call.accept((ThemeLifecycle) child);
            }
        }
    }

    @Override
    public void applyTheme() {
        passOn(this, ThemeLifecycle::applyTheme);
    }

    @Override
    public void onCreate(Bundle bundle) {
        passOn(this, child -> child.onCreate(bundle));
    }

    @Override
    public void onResume() {
        reset();
        passOn(this, ThemeLifecycle::onResume);
    }

    @Override
    public void onStop() {
        passOn(this, ThemeLifecycle::onStop);
    }

    @Override
    public void onPause() {
        passOn(this, ThemeLifecycle::onPause);
    }

    @Override
    public void onDestroy() {
        passOn(this, ThemeLifecycle::onDestroy);
        release();
    }

    @Override
    public void updateClock() {
        passOn(this, ThemeLifecycle::updateClock);
    }

    @Override
    public void onSettingsChanged(Bundle bundle) {
        applyParams(bundle);
        passOn(this, child -> child.onSettingsChanged(bundle));
    }
}
