/*
 * Lays out the given apps as a grid of tappable cells, three per row, each showing the app's icon
 * and label loaded through the PackageManager. The constructor builds every cell up front and
 * keeps it in cells at the app's index. A tap stores that index and repaints the cell backgrounds,
 * and getSelectedPackage reads the stored index back to return the package.
 */
package com.evrotia.goscreenlock.theme.draw.chooser;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.draw.view.ThemeConfig;

import java.util.List;

/**
 * One page of the chooser: up to six apps, three to a row, each an icon over its label. A tap
 * selects an app and highlights it.
 */
final class AppPageView extends LinearLayout implements View.OnClickListener {
    private final List<ResolveInfo> apps;
    private final LinearLayout[] cells;
    /**
     * Index into apps and cells of the tapped cell; -1 until the first tap.
     */
    private int selected = -1;

    AppPageView(Context context, int width, int height, List<ResolveInfo> apps) {
        super(context);
        this.apps = apps;
        setOrientation(VERTICAL);
        PackageManager pm = context.getPackageManager();
        // Rounds up to whole rows: 6 apps give 2 rows, 4 give 2, 1 gives 1; an empty list gives
        // (-1)/3+1 = 1 row and no cells.
        int rows = (apps.size() - 1) / 3 + 1;
        int iconSize = ThemeConfig.scalePixels(96);
        cells = new LinearLayout[apps.size()];
        LinearLayout row = null;
        for (int i = 0; i < apps.size(); i++) {
            // A new row starts at indices 0, 3 and 6, so row is set before its first use below.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(width, height / rows));
            }
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // onClick reads this tag back as the cell's index.
            cell.setTag(Integer.valueOf(i));
            cell.setOnClickListener(this);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(apps.get(i).loadIcon(pm));
            cell.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView label = new TextView(context);
            label.setText(apps.get(i).loadLabel(pm));
            label.setTextColor(Color.WHITE);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scalePixels(26));
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setGravity(Gravity.CENTER);
            cell.addView(label, new LayoutParams(width / 3, LayoutParams.WRAP_CONTENT));
            row.addView(cell, new LayoutParams(width / 3, height / rows));
            cells[i] = cell;
        }
    }

    @Override
    public void onClick(View v) {
        selected = (Integer) v.getTag();
        for (int i = 0; i < cells.length; i++) {
            // Only the selected cell gets the translucent white; clearing the others moves the
            // highlight when a second cell is tapped.
            cells[i].setBackgroundColor(i == selected ? 0x55ffffff : Color.TRANSPARENT);
        }
    }

    /** The selected app's package, or null when none is selected. */
    String getSelectedPackage() {
        return selected < 0 ? null : apps.get(selected).activityInfo.packageName;
    }
}
