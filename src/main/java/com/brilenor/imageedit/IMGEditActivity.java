/*
 * Decodes the picture from the start intent at reduced size and shows it in an ImageView placed by
 * a matrix. Each rotate or crop press replaces the current bitmap through show(), which marks the
 * screen as edited and refits the view. onBackPressed reads that flag to decide whether to ask
 * before leaving, and save() writes whatever bitmap is current and returns its path.
 */
package com.brilenor.imageedit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.widget.ImageView;

import com.brilenor.imageedit.core.model.ImageTransform;
import com.brilenor.imageedit.dialog.ConfirmDialog;
import com.brilenor.imageedit.fit.RectFitUtils;
import com.brilenor.imageedit.util.BitmapUtils;

import java.io.File;

import me.imageedit.library.R;

/**
 * Edits one picture: turn it, cut it to a square frame, then save it. Started with the picture in
 * "IMAGE_URI" and the path it stands for in "IMAGE_SAVE_PATH"; answers RESULT_OK with the edited
 * file in "IMAGE_EDIT_PATH" and that path again in "IMAGE_SOURCE_URL".
 */
public class IMGEditActivity extends Activity {

    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";
    public static final String EXTRA_IMAGE_EDIT_PATH = "IMAGE_EDIT_PATH";
    public static final String EXTRA_IMAGE_SOURCE_URL = "IMAGE_SOURCE_URL";

    /**
     * Upper bound, in pixels, for both sides of the decoded picture; BitmapUtils.decode picks a
     * power-of-two sample size to stay within it.
     */
    private static final int MAX_SIDE = 2048;

    private ImageView canvas;
    private Bitmap bitmap;
    /**
     * Only ever set to true, by the first edit; a save ends the screen, so it matters only for
     * leaving without saving.
     */
    private boolean edited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_edit_activity);
        canvas = findViewById(R.id.image_canvas);
        bitmap = BitmapUtils.decode(getIntent().getStringExtra(EXTRA_IMAGE_URI), MAX_SIDE);
        // An unreadable or missing file closes the screen at once with no result set, before any
        // button gets a listener.
        if (bitmap == null) {
            finish();
            return;
        }
        canvas.setImageBitmap(bitmap);
        // Before the first layout the canvas has zero size and fitImage does nothing, so this
        // listener does the first fit and refits whenever the view is resized.
        canvas.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> fitImage());
        findViewById(R.id.btn_rotate).setOnClickListener(v -> {
            show(BitmapUtils.rotate(bitmap, 90));
        });
        findViewById(R.id.btn_crop).setOnClickListener(v -> {
            // The 1 by 1 frame is passed with the full image rectangle; afterwards its values are
            // rounded and used as the pixel bounds of the cut, so they must lie inside the bitmap
            // or createBitmap throws.
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF frame = new RectF(0, 0, 1, 1);
            RectFitUtils.fitInside(image, frame);
            show(Bitmap.createBitmap(bitmap, Math.round(frame.left), Math.round(frame.top),
                    Math.round(frame.width()), Math.round(frame.height())));
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> save());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (!edited) {
            super.onBackPressed();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTexts(getString(R.string.image_edit_quit_title), null,
                getString(R.string.image_edit_quit_sure), null);
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onSure() {
                // Leaves with no result set, so the caller gets RESULT_CANCELED.
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void show(Bitmap next) {
        bitmap = next;
        edited = true;
        canvas.setImageBitmap(bitmap);
        // A turn swaps width and height and a cut shrinks the picture, so the old matrix would
        // misplace the new bitmap.
        fitImage();
    }

    /** The whole picture, as large as fits, in the middle of the canvas. */
    private void fitImage() {
        if (canvas.getWidth() == 0 || canvas.getHeight() == 0) {
            return;
        }
        RectF view = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        ImageTransform transform = RectFitUtils.computeFitTransformForced(view, image, true);
        Matrix matrix = new Matrix();
        transform.applyTo(matrix, image.centerX(), image.centerY());
        // ImageView uses the image matrix only in MATRIX scale type.
        canvas.setScaleType(ImageView.ScaleType.MATRIX);
        canvas.setImageMatrix(matrix);
    }

    private void save() {
        File file = BitmapUtils.generateFile(this, bitmap, "IMGEdit");
        Intent data = new Intent();
        // The current bitmap is written even when nothing was edited; the path it stood for goes
        // back unchanged under the source-url key.
        data.putExtra(EXTRA_IMAGE_EDIT_PATH, file.getAbsolutePath());
        data.putExtra(EXTRA_IMAGE_SOURCE_URL, getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH));
        setResult(RESULT_OK, data);
        finish();
    }
}
