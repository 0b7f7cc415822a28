package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * Vertical linear theme view. The constructor runs the build hooks, and each ThemeLifecycle call
 * is passed on to the children that are ThemeLifecycle.
 */
public abstract class BaseLinearView extends LinearLayout implements ThemeLifecycle {

    public BaseLinearView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initViews();
        buildViews();
    }

    protected void initViews() {
    }

    protected void buildViews() {
    }

    /** Hook that sees each settings bundle before the children do. */
    public void onBundle(Bundle param) {
    }

    /** Puts the view back in its resting state; runs at the start of onResume. */
    public void reset() {
    }

    /** Ends the view: removes its children. */
    public void release() {
        removeAllViews();
    }

    @Override
    public void applyTheme() {
        BaseThemeView.passOn(this, ThemeLifecycle::applyTheme);
    }

    @Override
    public void onCreate(Bundle bundle) {
        BaseThemeView.passOn(this, child -> child.onCreate(bundle));
    }

    @Override
    public void onResume() {
        reset();
        BaseThemeView.passOn(this, ThemeLifecycle::onResume);
    }

    @Override
    public void onStop() {
        BaseThemeView.passOn(this, ThemeLifecycle::onStop);
    }

    @Override
    public void onPause() {
        BaseThemeView.passOn(this, ThemeLifecycle::onPause);
    }

    @Override
    public void onDestroy() {
        BaseThemeView.passOn(this, ThemeLifecycle::onDestroy);
        release();
    }

    @Override
    public void updateClock() {
        BaseThemeView.passOn(this, ThemeLifecycle::updateClock);
    }

    @Override
    public void onSettingsChanged(Bundle bundle) {
        onBundle(bundle);
        BaseThemeView.passOn(this, child -> child.onSettingsChanged(bundle));
    }
}
