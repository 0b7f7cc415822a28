/*
 * Keeps one decoded bitmap per resource id in a single process-wide instance and decodes a
 * resource on its first request.
 */
package com.evrotia.goscreenlock.theme.draw.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

/**
 * One shared cache of bitmaps decoded from resources, keyed by resource id.
 */
public final class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();

    private final SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so concurrent callers share the map; a missing or recycled entry is decoded
     * again and replaces the old one, and a null decode result is stored and retried on the next
     * call.
     */
    public synchronized Bitmap getBitmap(Resources resources, int id) {
        Bitmap bitmap = bitmaps.get(id);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(resources, id);
            bitmaps.put(id, bitmap);
        }
        return bitmap;
    }
}
