/*
 * Builds the bottom wallpaper panel: a row of three preview thumbnails and a "Select another
 * wallpaper" button beneath it. PreviewThumbsView creates the thumbnails into this view's fields
 * and routes their clicks to onClick here. onClick records the chosen index in ThemeState and asks
 * the shared lock view to reapply the theme. The button has its own PickPhotoClickListener.
 * loadBackground turns the part of the lock background behind the panel into a blurred grey
 * backdrop.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.draw.R;
import com.evrotia.goscreenlock.theme.draw.util.BitmapUtils;

public final class WallpaperPickerView extends BaseThemeView implements View.OnClickListener {
    private TextView hintText;

    private FrameLayout.LayoutParams hintParams;
    private FrameLayout.LayoutParams hintTopParams;
    LinearLayout.LayoutParams preview1Params;
    LinearLayout.LayoutParams preview2Params;
    LinearLayout.LayoutParams preview3Params;

    Bitmap background;

    ImageView preview1;
    ImageView preview2;
    ImageView preview3;

    public WallpaperPickerView(Context context) {
        super(context);
        // Panel height is 478 scaled pixels, the same value loadBackground uses to pick the strip
        // at the bottom of the screen.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                ThemeConfig.scalePixels(478), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected final void initViews() {
        hintTopParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        hintTopParams.topMargin = ThemeConfig.scalePixels(70);
        // PreviewThumbsView fills preview1 through preview3 and their params, so those fields are
        // only usable after this line.
        PreviewThumbsView previewThumbs = new PreviewThumbsView(this, getContext());
        addView(previewThumbs, hintTopParams);

        hintText = new TextView(getContext());
        hintText.setText("Select another wallpaper");
        hintText.setTypeface(ThemeConfig.titleTypeface);
        hintText.setTextColor(Color.WHITE);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scalePixels(36));
        hintText.setSingleLine(true);
        hintParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        hintParams.topMargin = ThemeConfig.scalePixels(288);
        hintText.setLayoutParams(hintParams);
        hintText.setBackgroundResource(R.drawable.btn_selected);
        hintText.setOnClickListener(new PickPhotoClickListener(this));
        addView(hintText);
    }

    /**
     * Requires ThemeState.setLockView to have been given a non-null view. Blurs the strip of
     * background that this panel covers.
     */
    public final void loadBackground() {
        background = BitmapUtils.cropBitmap(ThemeState.getLockView().backgroundView, 0,
                ThemeConfig.screenHeight - ThemeConfig.scalePixels(478), ThemeConfig.screenWidth,
                ThemeConfig.scalePixels(478));
        // Shrinking tenfold before blurring and enlarging afterwards widens the blur. Integer
        // division drops remainders, so a 1080 by 478 strip becomes 108 by 47 and returns as 1080
        // by 470.
        background = BitmapUtils.scaleBitmap(background, background.getWidth() / 10,
                background.getHeight() / 10);
        background = BitmapUtils.blurBitmap(background, 4);
        background = BitmapUtils.scaleBitmap(background, background.getWidth() * 10,
                background.getHeight() * 10);
        background = BitmapUtils.toGrayscale(background);
        setBackgroundDrawable(BitmapUtils.toDrawable(background));
    }

    public final void updatePreviews() {
        // Each thumbnail shows its highlighted image only when its index equals selectedIndex, so
        // at most one is highlighted.
        preview1.setImageResource(ThemeState.selectedIndex == 1 ? R.drawable.preview_1_set
                : R.drawable.preview_1);
        preview2.setImageResource(ThemeState.selectedIndex == 2 ? R.drawable.preview_2_set
                : R.drawable.preview_2);
        preview3.setImageResource(ThemeState.selectedIndex == 3 ? R.drawable.preview_3_set
                : R.drawable.preview_3);
    }

    @Override
    public final void onClick(View v) {
        if (v != null) {
            Object tag = v.getTag();
            if (tag != null) {
                // The tag is the Integer set by PreviewThumbsView; views without a tag are
                // ignored, and clicking the already selected preview does nothing.
                int newIndex = (Integer) tag;
                if (newIndex != ThemeState.selectedIndex) {
                    // The index is stored before updatePreviews runs, since that method reads
                    // ThemeState.selectedIndex.
                    ThemeState.selectedIndex = newIndex;
                    updatePreviews();
                    ThemeState.getLockView().applyTheme();
                }
            }
        }
    }
}
