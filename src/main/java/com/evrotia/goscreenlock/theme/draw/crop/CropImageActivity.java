/*
 * Decodes the image named by the launching intent's data and shows it in a CropImageView above
 * Save and Cancel buttons. On Save it cuts the framed pixels out of the decoded bitmap and writes
 * them to the intent's EXTRA_OUTPUT uri. The decoded bitmap in image is the one the view draws, so
 * the image-pixel rectangle from getCropRect indexes it directly. Each button click ends the
 * activity with a result.
 */
package com.evrotia.goscreenlock.theme.draw.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picked image (the Intent's data) with a crop frame at the "aspectX" ratio. Save
 * writes the framed part, scaled to "outputX" x "outputY" when "scale" is set, in "outputFormat"
 * to EXTRA_OUTPUT and returns RESULT_OK; cancel, back or a failed read or write return
 * RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
    private Bitmap image;
    private CropImageView cropView;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
            image = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Any exception while opening or decoding counts as no image, so the activity cancels
            // below.
            image = null;
        }
        if (image == null) {
            setResult(RESULT_CANCELED);
            finish();
            // Returning here keeps the rest of onCreate from building views around a null bitmap.
            return;
        }
        // aspectX defaults to 1, a square frame; it is the frame's width divided by its height.
        cropView = new CropImageView(this, image, intent.getFloatExtra("aspectX", 1f),
                getResources().getDrawable(intent.getIntExtra("arrowHorizontal", 0)),
                getResources().getDrawable(intent.getIntExtra("arrowVertical", 0)));
        saveButton = new Button(this);
        saveButton.setText("Save");
        saveButton.setOnClickListener(this);
        Button cancelButton = new Button(this);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(this);

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(saveButton, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 gives the crop view all the height the button row leaves.
        root.addView(cropView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // The && short-circuits, so save runs only for the Save button; Cancel, or a save that
        // returns false, gives RESULT_CANCELED.
        setResult(v == saveButton && save() ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /** Writes the framed part of the image to EXTRA_OUTPUT; false when that fails. */
    private boolean save() {
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Rect r = cropView.getCropRect();
        // getCropRect has already clipped the rectangle to the bitmap's bounds, so this cut is
        // taken from inside the decoded image.
        Bitmap cropped = Bitmap.createBitmap(image, r.left, r.top, r.width(), r.height());
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        // Scaling needs the flag and both sizes positive; otherwise the cut keeps its own pixel
        // size, e.g. a 500x500 frame stays 500x500.
        if (intent.getBooleanExtra("scale", false) && outputX > 0 && outputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        String format = intent.getStringExtra("outputFormat");
        // For a file uri the parent folders are created first, so the output stream has a folder
        // to write into.
        if ("file".equals(output.getScheme())) {
            new File(output.getPath()).getParentFile().mkdirs();
        }
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            // A null format means JPEG; otherwise the name must match a CompressFormat constant
            // such as PNG, and an unknown name throws inside the try and returns false. Quality 90
            // only affects the lossy formats.
            return cropped.compress(format == null ? Bitmap.CompressFormat.JPEG
                    : Bitmap.CompressFormat.valueOf(format), 90, out);
        } catch (Exception e) {
            return false;
        }
    }
}
