/*
 * Builds a horizontal row holding a square icon followed by a single-line white text label, both
 * centred vertically and sized through ThemeConfig.scalePixels. The child views are created in
 * initViews and attached afterwards in the constructor. release drops both references after the
 * base release has run.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class IconLabelView extends BaseLinearView {
    final MissedNotifyView parent;

    ImageView icon;
    TextView label;

    LinearLayout.LayoutParams iconParams;
    LinearLayout.LayoutParams labelParams;

    public IconLabelView(MissedNotifyView parent, Context context) {
        super(context);

        this.parent = parent;
        setOrientation(HORIZONTAL);

        // icon and label already exist here because initViews runs inside the base constructor,
        // and these fields have no initializers, so the values it assigned are not overwritten
        // once super returns.
        addView(icon);
        addView(label);
    }

    @Override
    protected final void initViews() {
        icon = new ImageView(getContext());
        iconParams = new LinearLayout.LayoutParams(ThemeConfig.scalePixels(34),
                ThemeConfig.scalePixels(34));
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        icon.setLayoutParams(iconParams);

        label = new TextView(getContext());
        label.setTypeface(ThemeConfig.titleTypeface);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scalePixels(36));
        label.setSingleLine(true);
        labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER_VERTICAL;
        label.setLayoutParams(labelParams);

    }

    @Override
    public final void release() {

        super.release();
        icon = null;
        label = null;
    }
}
