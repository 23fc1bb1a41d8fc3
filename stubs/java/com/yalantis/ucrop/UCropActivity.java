// Stand-in for uCrop's UCropActivity: crops the input image to the asked aspect ratio around its centre,
// writes it as JPEG to the output uri and returns that uri (no interactive crop frame).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.tools.MediaLoader;

import java.io.FileOutputStream;
import java.io.IOException;

public class UCropActivity extends Activity {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(EXTRA_OUTPUT_URI);
        float ratioX = in.getFloatExtra(EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = in.getFloatExtra(EXTRA_ASPECT_RATIO_Y, 0f);
        Bitmap source = input == null ? null : MediaLoader.decodeSampled(input.getPath(), 2048);
        if (source == null || output == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = h;
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) {
                cropW = Math.round(h * ratioX / ratioY);
            } else {
                cropH = Math.round(w * ratioY / ratioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        try (FileOutputStream os = new FileOutputStream(output.getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            // Only the output uri goes back here, while uCrop's result also carries the crop's
            // aspect ratio, size and offsets.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, output));
        } catch (IOException e) {
            // A failure gives RESULT_CANCELED here, whereas uCrop returns its own error result
            // code with the exception as an extra.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
