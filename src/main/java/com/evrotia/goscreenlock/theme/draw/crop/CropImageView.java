/*
 * Fits the bitmap inside the view at the largest uniform scale and keeps a crop frame, both as
 * view-coordinate rectangles. onSizeChanged sets the scale, the image rectangle and a centred
 * starting frame. Touch events pick a drag mode on down, then move or resize the frame within the
 * image rectangle. onDraw paints the image, dims around the frame and draws four handles, and
 * getCropRect converts the frame back to image pixels with the same scale and offset.
 */
package com.evrotia.goscreenlock.theme.draw.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * The image fitted to the view with a crop frame of a fixed aspect (width / height) over it. The
 * area outside the frame is dimmed. Dragging inside moves the frame; dragging one of the edge
 * handles resizes it about the opposite edge. The frame always stays within the image.
 */
final class CropImageView extends View {
    /**
     * Drag modes: what the current gesture changes, chosen by hit on ACTION_DOWN.
     */
    private static final int NONE = 0, MOVE = 1, LEFT = 2, RIGHT = 3, TOP = 4, BOTTOM = 5;

    private final Bitmap image;
    private final float aspect;
    private final Drawable sideHandle;
    private final Drawable edgeHandle;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint();

    /** Where the image is drawn, and the frame, both in view coordinates. */
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    /**
     * View pixels per image pixel, set in onSizeChanged; getCropRect divides by it.
     */
    private float scale;
    private int mode = NONE;
    /**
     * Position of the previous touch event, so each move applies only the change since then.
     */
    private float lastX, lastY;

    CropImageView(Context context, Bitmap image, float aspect, Drawable sideHandle,
            Drawable edgeHandle) {
        super(context);
        this.image = image;
        this.aspect = aspect;
        this.sideHandle = sideHandle;
        this.edgeHandle = edgeHandle;
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 1000x500 image in a 500x800 view gives scale min(0.5, 1.6) = 0.5, so it draws
        // 500x250, centred at imageRect (0, 275, 500, 525).
        scale = Math.min((float) w / image.getWidth(), (float) h / image.getHeight());
        float iw = image.getWidth() * scale, ih = image.getHeight() * scale;
        imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        // Largest frame of the aspect that fits the image, centred.
        float fw = Math.min(iw, ih * aspect), fh = fw / aspect;
        // With aspect 1 the example gives fw = min(500, 250) = 250, a 250x250 frame at (125, 275,
        // 375, 525).
        frame.set(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2,
                imageRect.centerX() + fw / 2, imageRect.centerY() + fh / 2);
    }

    /** The frame in image pixels. */
    Rect getCropRect() {
        // Subtracts the image offset and divides by scale; the example frame maps to (250, 0, 750,
        // 500).
        Rect r = new Rect(Math.round((frame.left - imageRect.left) / scale),
                Math.round((frame.top - imageRect.top) / scale),
                Math.round((frame.right - imageRect.left) / scale),
                Math.round((frame.bottom - imageRect.top) / scale));
        // Clips rounding overshoot back to the bitmap's bounds.
        r.intersect(0, 0, image.getWidth(), image.getHeight());
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(image, null, imageRect, null);
        // Four dim bands cover the area outside the frame: full-width strips above and below it,
        // and side strips only between frame.top and frame.bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
        // Side handles sit at the middle of the left and right edges, edge handles at the middle
        // of the top and bottom.
        drawHandle(canvas, sideHandle, frame.left, frame.centerY());
        drawHandle(canvas, sideHandle, frame.right, frame.centerY());
        drawHandle(canvas, edgeHandle, frame.centerX(), frame.top);
        drawHandle(canvas, edgeHandle, frame.centerX(), frame.bottom);
    }

    private static void drawHandle(Canvas canvas, Drawable handle, float x, float y) {
        // Half sizes centre the drawable on x, y.
        int w = handle.getIntrinsicWidth() / 2, h = handle.getIntrinsicHeight() / 2;
        handle.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
        handle.draw(canvas);
    }

    /** Which part of the frame a touch at x, y takes. */
    private int hit(float x, float y) {
        // Touch tolerance is the larger of the side handle's width and the edge handle's height.
        float slop = Math.max(sideHandle.getIntrinsicWidth(), edgeHandle.getIntrinsicHeight());
        boolean inY = y > frame.top - slop && y < frame.bottom + slop;
        boolean inX = x > frame.left - slop && x < frame.right + slop;
        // Edges are tested before the interior, and left before right, so in a frame narrower than
        // twice the slop a touch near both picks LEFT; the inY and inX bands keep a touch far past
        // an edge's end from grabbing it.
        if (inY && Math.abs(x - frame.left) < slop) return LEFT;
        if (inY && Math.abs(x - frame.right) < slop) return RIGHT;
        if (inX && Math.abs(y - frame.top) < slop) return TOP;
        if (inX && Math.abs(y - frame.bottom) < slop) return BOTTOM;
        return frame.contains(x, y) ? MOVE : NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mode = hit(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Clamps the shift so the frame stays inside imageRect: with frame.left 10 px
                    // right of imageRect.left, dx can go no lower than -10.
                    float dx = Math.max(imageRect.left - frame.left,
                            Math.min(imageRect.right - frame.right, x - lastX));
                    float dy = Math.max(imageRect.top - frame.top,
                            Math.min(imageRect.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (mode != NONE) {
                    resize(x, y);
                }
                invalidate();
                break;
            // ACTION_UP, ACTION_CANCEL and any other action end the gesture.
            default:
                mode = NONE;
        }
        // Updated on every event, including down, so the first move measures from the touch-down
        // point.
        lastX = x;
        lastY = y;
        // Returning true on down only when something was hit keeps the rest of that gesture here;
        // a touch outside the frame and its handles is left to other views.
        return mode != NONE;
    }

    /** Moves the dragged edge to x or y, keeping the aspect and the opposite edge. */
    private void resize(float x, float y) {
        // The centre line across the dragged axis stays fixed: cy for LEFT and RIGHT, cx for TOP
        // and BOTTOM.
        float cx = frame.centerX(), cy = frame.centerY();
        float width, room;
        if (mode == LEFT || mode == RIGHT) {
            // Width is the distance from the finger to the opposite edge, which stays put.
            width = mode == LEFT ? frame.right - x : x - frame.left;
            // room is the widest frame allowed: bounded by the image on the dragged side, and by
            // the height width/aspect, which must fit above and below cy.
            room = Math.min(mode == LEFT ? frame.right - imageRect.left : imageRect.right - frame.left,
                    2 * Math.min(cy - imageRect.top, imageRect.bottom - cy) * aspect);
        } else {
            // Vertical drags are also measured as a width: the dragged height times aspect, with
            // room from the image's height on that side and from the width centred on cx.
            width = (mode == TOP ? frame.bottom - y : y - frame.top) * aspect;
            room = Math.min((mode == TOP ? frame.bottom - imageRect.top
                    : imageRect.bottom - frame.top) * aspect,
                    2 * Math.min(cx - imageRect.left, imageRect.right - cx));
        }
        // The minimum is twice the wider handle unless room is smaller; e.g. with 30 px handles it
        // is 60, so a drag leaving 50 becomes 60 when room allows.
        float min = Math.min(room, 2 * Math.max(sideHandle.getIntrinsicWidth(),
                edgeHandle.getIntrinsicWidth()));
        width = Math.max(min, Math.min(room, width));
        float height = width / aspect;
        if (mode == LEFT) frame.set(frame.right - width, cy - height / 2, frame.right, cy + height / 2);
        if (mode == RIGHT) frame.set(frame.left, cy - height / 2, frame.left + width, cy + height / 2);
        if (mode == TOP) frame.set(cx - width / 2, frame.bottom - height, cx + width / 2, frame.bottom);
        if (mode == BOTTOM) frame.set(cx - width / 2, frame.top, cx + width / 2, frame.top + height);
    }
}
