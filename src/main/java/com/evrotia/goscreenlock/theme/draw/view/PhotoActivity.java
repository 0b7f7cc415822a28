/*
 * Runs a two-step flow and sets no content view. On creation it asks the system for any image
 * through a content picker. It then hands the chosen image to CropImageActivity, sized to the
 * screen in portrait. When the crop succeeds, it records the saved file as the background. The two
 * request codes tell the results apart in onActivityResult. finish is overridden to reapply the
 * theme, so completing, cancelling or returning no data all end with that reapply.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;

import com.evrotia.goscreenlock.theme.draw.R;
import com.evrotia.goscreenlock.theme.draw.ThemeSettingProvider;
import com.evrotia.goscreenlock.theme.draw.chooser.ThemeApplier;
import com.evrotia.goscreenlock.theme.draw.chooser.ThemeTarget;
import com.evrotia.goscreenlock.theme.draw.crop.CropImageActivity;

import java.io.File;

public class PhotoActivity extends Activity {
    /**
     * 己方常量
     * */
    private final static int GET_PIC = 999;
    private final static int CROP_PIC = 998;
    /**
     * Fixed location in the app's private files directory; the crop output is sent here and the
     * same path is later stored as the background.
     */
    private final static String bgPath = "/data/data/com.evrotia.goscreenlock.theme.draw/files/bg.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
        getContent.setType("image/*");
        startActivitySafely(getContent, GET_PIC);
    }

    /**
     * Returns false instead of throwing when no activity can handle the intent or starting it
     * fails for any other reason.
     */
    private boolean startActivitySafely(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent choosePic = null;

        if (requestCode == GET_PIC && resultCode == RESULT_OK) {
            if (data == null) {
                choosePic = null;
                finish();
            } else {
                Display display = getWindowManager().getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();
                // Swaps the sides when the display reports landscape, so the crop is always
                // portrait: a 1920 by 1080 display yields width 1080, height 1920 and ratio
                // 0.5625.
                if (screenWidth > screenHeight) {
                    int tmp = screenWidth;
                    screenWidth = screenHeight;
                    screenHeight = tmp;
                }
                float ratio = (float) screenWidth / screenHeight;
                choosePic = new Intent(this, CropImageActivity.class);
                choosePic.setData(data.getData());
                // 这里传入图片源地址和图片要保存到的路径
                Uri uri = Uri.parse("file://" + bgPath);
                choosePic.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                choosePic.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                choosePic.putExtra("scale", true);

                choosePic.putExtra("aspectX", ratio);
                choosePic.putExtra("outputX", screenWidth);
                choosePic.putExtra("outputY", screenHeight);
                choosePic.putExtra("arrowHorizontal", R.drawable.camera_crop_width);
                choosePic.putExtra("arrowVertical", R.drawable.camera_crop_height);
            }
            if (choosePic != null) {
                startActivitySafely(choosePic, CROP_PIC);
            }
        } else if (requestCode == GET_PIC && resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == CROP_PIC && resultCode == RESULT_OK) {
            File file = new File(bgPath);
            ThemeSettingProvider.setBackgroundPath(getApplicationContext(), file.getAbsolutePath());
            // Stores the absolute form of the fixed bgPath and the literal type string shown; the
            // crop result intent itself is not read.
            ThemeSettingProvider.setBackgroundType(getApplicationContext(), "4");

            finish();
        } else if (requestCode == CROP_PIC && resultCode == RESULT_CANCELED) {
            finish();
        }

    }

    @Override
    public void finish() {
        ThemeApplier.apply(getApplicationContext(), ThemeTarget.GOLOCKER);
        super.finish();
    }
}
