/*
 * Checks end to end that ImageLoaderFacade decodes a PNG file from disk and sets it on an
 * ImageView. A solid red 20 by 20 bitmap is written to the app's cache directory and loaded by
 * File into a view of the same size. The test then polls until the view has a drawable.
 */
package com.brilenor.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.brilenor.imageloader.api.ImageLoaderFacade;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Bitmap pixels, PNG encoding and PNG decoding real, so the colour
 * check below tests actual image data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ImageLoaderFacadeTest {

    @Test
    public void imageFileIsLoadedIntoTheImageView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView imageView = new ImageView(app);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));

        ImageLoaderFacade.newRequest(app).load(file).into(imageView);

        Drawable drawable = null;
        // Polls up to 200 times at 20 ms, about 4 s in all, idling the main looper each round so
        // that a result the loader posted to the main thread is delivered.
        for (int i = 0; i < 200 && drawable == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            drawable = imageView.getDrawable();
        }
        assertTrue(drawable instanceof BitmapDrawable);
        // The centre pixel must still be pure red after encoding and decoding.
        assertEquals(Color.RED, ((BitmapDrawable) drawable).getBitmap().getPixel(10, 10));
    }
}
