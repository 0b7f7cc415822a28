/*
 * Exercises the crop screen with a generated two-colour PNG and an intent that carries the output
 * file, JPEG format, an aspect ratio of 0.5, a 50x100 output size and the arrow drawables. Each
 * test starts the activity, idles the main looper so layout and loading finish, and finds views by
 * walking the decor view tree. It then checks the crop rectangle in image pixels, the saved file
 * or the result code. Failure paths, such as a missing source or an output whose parent is a plain
 * file, must finish with RESULT_CANCELED.
 */
package com.evrotia.goscreenlock.theme.draw.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrotia.goscreenlock.theme.draw.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Job 11: the crop screen as PhotoActivity starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {
    /**
     * Gives each test a fresh directory that is deleted afterwards, so picked.png and outputs
     * don't carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 400x300 image, red on its left half and blue on its right. */
    public static Uri picture(File dir) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Arguments are offset 0, stride 200, x 200, y 0, width 200, height 300, so the 60000 blue
        // pixels fill columns 200 to 399.
        bitmap.setPixels(blue(200 * 300), 0, 200, 200, 0, 200, 300);
        File file = new File(dir, "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the red and blue stay exact; the quality argument is ignored for
            // PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Public so PhotoActivityTest can return it as the picker's result.
        return Uri.fromFile(file);
    }

    private static int[] blue(int n) {
        int[] pixels = new int[n];
        java.util.Arrays.fill(pixels, Color.BLUE);
        return pixels;
    }

    private Intent request(Uri data, File output) {
        // aspectX 0.5 equals outputX/outputY = 50/100; PhotoActivityTest checks the same relation
        // on the intent PhotoActivity builds.
        return new Intent().setData(data).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output))
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .putExtra("scale", true).putExtra("aspectX", 0.5f)
                .putExtra("outputX", 50).putExtra("outputY", 100)
                .putExtra("arrowHorizontal", R.drawable.camera_crop_width)
                .putExtra("arrowVertical", R.drawable.camera_crop_height);
    }

    private Activity start(Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // Runs posted main-thread work, such as loading the image, before the test reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View find(View view, Class<?> type, String text) {
        // Depth-first search for the first view of the type; a non-null text casts the match to
        // Button, so text may only be given with a Button type.
        if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * One down, move and up sequence 10 ms apart, in view coordinates.
     */
    private static void drag(View view, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void saveWritesTheFramedPartScaled() throws Exception {
        File output = new File(folder.getRoot(), "out/bg.jpg");
        Activity activity = start(request(picture(folder.getRoot()), output));
        CropImageView crop = (CropImageView) find(activity.getWindow().getDecorView(), CropImageView.class, null);
        // The image is 400x300 and the frame ratio 0.5, so a full-height frame is 150 wide and
        // centred: (400 - 150) / 2 = 125, right edge 275.
        assertEquals(new Rect(125, 0, 275, 300), crop.getCropRect());

        find(activity.getWindow().getDecorView(), Button.class, "Save").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        // The 150x300 frame is scaled by 3 to 50x100; output x 5 maps to image x 125 + 15 = 140
        // (red half) and x 45 to 125 + 135 = 260 (blue half).
        assertEquals(50, saved.getWidth());
        assertEquals(100, saved.getHeight());
        assertTrue(Color.red(saved.getPixel(5, 50)) > 200);
        assertTrue(Color.blue(saved.getPixel(45, 50)) > 200);
    }

    @Test
    public void frameMovesAndResizesWithinTheImage() throws Exception {
        Activity activity = start(request(picture(folder.getRoot()), new File(folder.getRoot(), "o.jpg")));
        CropImageView crop = (CropImageView) find(activity.getWindow().getDecorView(), CropImageView.class, null);
        // View pixels per image pixel; the test assumes the image spans the view's full width, so
        // image x times scale gives view x.
        float scale = crop.getWidth() / 400f;
        float midY = crop.getHeight() / 2f;
        float centreX = crop.getWidth() / 2f;

        // Dragging from the frame's centre 1000 px left moves it until it is clamped at left 0,
        // keeping its 150x300 size.
        drag(crop, centreX, midY, centreX - 1000, midY);
        assertEquals(new Rect(0, 0, 150, 300), crop.getCropRect());

        // Dragging the right edge from image x 150 to 100 resizes the frame while keeping its
        // ratio: width 100 gives height 200, with a tolerance of 1 or 2 for rounding.
        drag(crop, 150 * scale, midY, 100 * scale, midY);
        Rect smaller = crop.getCropRect();
        assertEquals(0, smaller.left);
        assertEquals(100, smaller.width(), 1);
        assertEquals(200, smaller.height(), 2);

        // Pulling the right edge far right grows the frame until its height reaches the image's
        // 300, which caps the width at 150.
        drag(crop, 100 * scale, midY, 1000, midY);
        assertEquals(new Rect(0, 0, 150, 300), crop.getCropRect());
    }

    @Test
    public void cancelAndFailuresReturnCanceled() throws Exception {
        File output = new File(folder.getRoot(), "o.jpg");
        Activity activity = start(request(picture(folder.getRoot()), output));
        // Cancel finishes the screen without writing the output file.
        find(activity.getWindow().getDecorView(), Button.class, "Cancel").performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertFalse(output.exists());

        // A source file that doesn't exist makes the activity finish canceled during setup, with
        // no click needed.
        activity = start(request(Uri.fromFile(new File(folder.getRoot(), "missing.png")), output));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // blocked is a regular file, so bg.jpg can't be created under it; Save fails and the
        // result is canceled.
        File blocked = folder.newFile("blocked");
        activity = start(request(picture(folder.getRoot()), new File(blocked, "bg.jpg")));
        find(activity.getWindow().getDecorView(), Button.class, "Save").performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
