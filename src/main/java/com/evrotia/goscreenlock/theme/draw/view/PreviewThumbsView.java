/*
 * Lays out three square preview thumbnails in a horizontal row, but creates and stores them in
 * fields of the owning WallpaperPickerView rather than its own. After building them it tags each
 * with its index 1 to 3 and makes the owner their click listener, which reads that tag to choose
 * the selected preview. initViews ends by calling owner.updatePreviews, so all three thumbnails
 * must exist before that call.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class PreviewThumbsView extends BaseLinearView {
    final WallpaperPickerView owner;

    public PreviewThumbsView(WallpaperPickerView owner, Context context) {
        super(context);
        this.owner = owner;
        // the base constructor calls initViews() before owner is assigned
        initViews();
        setOrientation(HORIZONTAL);
        addView(owner.preview1);
        addView(owner.preview2);
        addView(owner.preview3);
        // These Integer tags are what WallpaperPickerView.onClick casts back to set
        // ThemeState.selectedIndex.
        owner.preview1.setTag(Integer.valueOf(1));
        owner.preview2.setTag(Integer.valueOf(2));
        owner.preview3.setTag(Integer.valueOf(3));
        owner.preview1.setOnClickListener(owner);
        owner.preview2.setOnClickListener(owner);
        owner.preview3.setOnClickListener(owner);
    }

    @Override
    protected final void initViews() {
        if (owner == null) {
            return;
        }
        owner.preview1 = new ImageView(getContext());
        owner.preview1Params = new LinearLayout.LayoutParams(ThemeConfig.scalePixels(154),
                ThemeConfig.scalePixels(154));
        owner.preview1Params.gravity = Gravity.CENTER_VERTICAL;
        owner.preview1.setLayoutParams(owner.preview1Params);

        owner.preview2 = new ImageView(getContext());
        owner.preview2Params = new LinearLayout.LayoutParams(ThemeConfig.scalePixels(154),
                ThemeConfig.scalePixels(154));
        owner.preview2Params.gravity = Gravity.CENTER_VERTICAL;
        // Only the middle thumbnail gets side margins, so equal 60-unit gaps separate it from both
        // neighbours.
        owner.preview2Params.leftMargin = owner.preview2Params.rightMargin = ThemeConfig
                .scalePixels(60);
        owner.preview2.setLayoutParams(owner.preview2Params);

        owner.preview3 = new ImageView(getContext());
        owner.preview3Params = new LinearLayout.LayoutParams(ThemeConfig.scalePixels(154),
                ThemeConfig.scalePixels(154));
        owner.preview3Params.gravity = Gravity.CENTER_VERTICAL;
        owner.preview3.setLayoutParams(owner.preview3Params);

        owner.updatePreviews();
    }
}
