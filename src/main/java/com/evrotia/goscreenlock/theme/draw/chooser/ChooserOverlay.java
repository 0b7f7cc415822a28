/*
 * Shows a full-screen dimmed overlay holding a ChooserPanel that lists apps able to handle a music
 * or image request, and lets the user pick one. The constructor stores the mode first, because the
 * panel reads it while it loads apps. It then places the panel in the centre and paints the panel
 * background with a blurred, round-cornered crop of the backdrop view. Callers can use
 * tryAutoResolve to skip the chooser when there are zero or one candidates. launchPackage is the
 * exit path shared with the panel's buttons. Touches on the overlay and onPause hide it.
 */
package com.evrotia.goscreenlock.theme.draw.chooser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import com.evrotia.goscreenlock.theme.draw.util.BitmapUtils;
import com.evrotia.goscreenlock.theme.draw.util.ThemeNavigator;
import com.evrotia.goscreenlock.theme.draw.view.ThemeConfig;
import com.evrotia.goscreenlock.theme.draw.view.ThemeLifecycle;

public final class ChooserOverlay extends FrameLayout implements ThemeLifecycle {

    private FrameLayout.LayoutParams centerParams;

    private View backdrop;

    ChooserPanel panel;

    /**
     * 0 selects the audio-view query in ChooserPanel; any other value selects the image-picker
     * query and the image-app setting.
     */
    int mode;

    public ChooserOverlay(Context context, View backdropView, int resolveMode) {
        super(context);
        this.backdrop = backdropView;
        this.mode = resolveMode;
        setBackgroundColor(0x7f000000);
        setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        centerParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Must follow the assignment of mode, since the panel's constructor queries apps according
        // to owner.mode.
        panel = new ChooserPanel(this, getContext());
        addView(panel, centerParams);

        // 设置背景
        try {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            // Estimated panel height from the four sized rows; the top divider is left out.
            final int h = panel.titleParams.height + panel.cellParams.height +
                    panel.buttonBarParams.height + panel.dotParams.height;
            // Top edge of a box of height h centred vertically; the crop below takes the same box
            // centred horizontally with the cell width.
            final int y = ThemeConfig.screenHeight / 2 - h / 2;
            // Downscale factor for blurring: at a 720-pixel screen a 648-wide crop becomes 64
            // wide, is blurred with 8, then is scaled back to 640, because integer division drops
            // the remainder.
            int s = 10;
            Bitmap tempBmp = BitmapUtils.cropBitmap(backdrop, metrics.widthPixels / 2
                    - panel.cellParams.width / 2, y, panel.cellParams.width, h);
            int bitWidth = tempBmp.getWidth();
            int bitHeight = tempBmp.getHeight();
            tempBmp = BitmapUtils.scaleBitmap(tempBmp, bitWidth / s, bitHeight / s);
            tempBmp = BitmapUtils.blurBitmap(tempBmp, 8);
            bitWidth = tempBmp.getWidth();
            bitHeight = tempBmp.getHeight();
            tempBmp = BitmapUtils.scaleBitmap(tempBmp, bitWidth * s, bitHeight * s);
            tempBmp = BitmapUtils.softenBitmap(tempBmp);

            // Rounds the corners: an opaque white round rect with a 45-pixel radius is drawn
            // first, then SRC_IN keeps the blurred pixels only where that rect is opaque.
            final Bitmap mbp = Bitmap.createBitmap(
                    tempBmp.getWidth(), tempBmp.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mbp); // 初始化画布绘画的图像到bitmap
            final Paint pa = new Paint();
            final Rect rect = new Rect(0, 0, tempBmp.getWidth(), tempBmp.getHeight());
            final RectF f = new RectF(rect);
            final float roundPx = 45;
            pa.setAntiAlias(true); // 去除锯齿
            canvas.drawARGB(0, 0, 0, 0); // 用透明色填充画布
            pa.setColor(Color.WHITE);
            canvas.drawRoundRect(f, roundPx, roundPx, pa);
            pa.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(tempBmp, rect, rect, pa);

            panel.setBackgroundDrawable(BitmapUtils.toDrawable(mbp));
        } catch (Exception e) {
            // If any step of the crop, blur or masking throws, the panel falls back to a plain
            // translucent black.
            panel.setBackgroundColor(0xaf000000);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Raising the overlay when it is shown again keeps it drawn above sibling views added
        // after it.
        if (visibility == VISIBLE) {
            bringToFront();
        }
    }

    // 移除没有可启动入口的应用
    static void removeUnlaunchable(List list, Context context) {
        try {
            for (int i = list.size() - 1; i >= 0; i--) {
                Object item = list.get(i);
                if (item instanceof ResolveInfo) {
                    ResolveInfo info = (ResolveInfo) item;
                    if (info.activityInfo.packageName == null) {
                        list.remove(info);
                    } else if (!PackageUtils.canResolve(context,
                            PackageUtils.getLaunchIntent(context, info.activityInfo.packageName))) {
                        list.remove(info);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        setVisibility(GONE);
    }

    /**
     * Returns true when the choice was handled without showing the chooser. No apps hides the
     * overlay and applies the HOME theme target. A single page with exactly one app launches that
     * app. Otherwise it returns false.
     */
    public boolean tryAutoResolve() {
        if (panel.pageLists.isEmpty()) {
            setVisibility(GONE);
            ThemeApplier.apply(getContext(), ThemeTarget.HOME);
            return true;
        } else if (panel.pageLists.size() == 1) {
            List<ResolveInfo> elist = panel.pageLists.get(0);
            if (elist.size() == 1) {
                setVisibility(GONE);
                launchPackage(elist.get(0).activityInfo.packageName);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    void launchPackage(String packageName) {
        Intent intent;
        // A null or empty name returns before hiding, so the overlay stays visible in that case.
        if (packageName == null || packageName.equals("")) {
            return;
        } else {
            intent = PackageUtils.getLaunchIntent(getContext(), packageName);
        }
        // If the launch intent cannot be resolved nothing is started, but the overlay is still
        // hidden.
        if (PackageUtils.canResolve(getContext(), intent)) {
            ThemeNavigator.navigate(getContext(), null, intent);
        }
        setVisibility(GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the overlay itself, rather than being consumed by the panel,
        // dismisses it.
        setVisibility(GONE);
        return true;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void updateClock() {
    }

    @Override
    public void onSettingsChanged(Bundle bundle) {
    }

    @Override
    public void applyTheme() {
    }
}
