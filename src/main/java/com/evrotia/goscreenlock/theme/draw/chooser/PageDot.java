/*
 * Draws one page-indicator dot as a circle that is opaque white when selected and half-transparent
 * white otherwise. ChooserPanel creates one per page and toggles it through setSelected, which
 * invalidates the view so onDraw repaints in the new colour. The diameter is 12/720 of the screen
 * width, and the view is laid out at twice that size.
 */
package com.evrotia.goscreenlock.theme.draw.chooser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.draw.view.ThemeConfig;

final class PageDot extends View {

    private boolean selected = false;

    private int dotWidth = 12 * ThemeConfig.screenWidth / 720;
    private int dotHeight = 12 * ThemeConfig.screenWidth / 720;

    private Paint paint;
    final ChooserOverlay owner;

    public PageDot(ChooserOverlay overlay, Context context) {
        super(context);
        owner = overlay;
        setLayoutParams(new FrameLayout.LayoutParams(dotWidth * 2, dotHeight * 2));
        setPadding(dotWidth / 2, dotWidth / 2, dotWidth / 2, dotWidth / 2);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.saveLayer(0, 0, dotWidth, dotHeight, null, Canvas.ALL_SAVE_FLAG);
        if (this.selected) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(0x7fffffff);
        }
        // The circle fills the dotWidth square at the view's top-left corner, with a radius of
        // half the dot width.
        canvas.drawCircle(dotWidth / 2, dotHeight / 2, dotWidth / 2, paint);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        this.invalidate();
    }
}
