/*
 * Click handler that hands a custom-action intent, together with the owner view's context, to
 * ThemeNavigator.navigate.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Intent;
import android.view.View;

import com.evrotia.goscreenlock.theme.draw.util.ThemeNavigator;

final class PickPhotoClickListener implements View.OnClickListener {
    final WallpaperPickerView owner;

    PickPhotoClickListener(WallpaperPickerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("com.evrotia.goscreenlock.theme.draw.photo");
        // NEW_TASK lets the intent start an activity even when the owner's context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ThemeNavigator.navigate(owner.getContext(), null, intent);
    }
}
