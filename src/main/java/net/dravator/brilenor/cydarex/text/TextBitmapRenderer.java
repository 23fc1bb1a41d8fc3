/*
 * Crops a source bitmap to a centered region no larger than the video layout, then scales that
 * region onto a transparent ARGB_8888 output bitmap of the target size. One shared instance keeps
 * the output bitmap, its canvas and the paint between calls. It creates them on first use and
 * drops them in release(). Each renderScaled call clears and redraws the same output bitmap and
 * returns that shared object.
 */
package net.dravator.brilenor.cydarex.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import org.droidparts.util.L;

public class TextBitmapRenderer {

    /**
     * Created eagerly when the class loads; the private constructor leaves this the only instance.
     */
    private static TextBitmapRenderer INSTANCE = new TextBitmapRenderer();
    Paint paint;

    Bitmap outBitmap;
    Canvas canvas;

    private TextBitmapRenderer() {
    }

    public static TextBitmapRenderer getInstance() {
        return INSTANCE;
    }

    public void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Dropping the references makes the next renderScaled rebuild the output bitmap, canvas and
     * paint.
     */
    public void release() {
        canvas = null;
        outBitmap = null;
        paint = null;
    }

    /**
     * Example: a 1080x1920 source with a 1080x1800 layout gives y = (1920 - 1800) / 2 = 60 and x =
     * 0, so the crop is 1080x1800 from row 60. With a 540x900 target it is then drawn at scale 0.5
     * on both axes.
     */
    public Bitmap renderScaled(Bitmap bitmap,int videoLayoutWidth,int videoLayoutHeight,int targetWidth,int targetHeight) {

        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        L.d("drawText--videoLayoutWidth=%s,videoLayoutHeight=%s,originWidth=%s,originHeight=%s,targetWidth=%s,targetHeight=%s",
                videoLayoutWidth, videoLayoutHeight, originWidth, originHeight, targetWidth, targetHeight);
        //根据宽和高来进行裁切，否则图像可能会缺失
        int x = 0;
        int y = 0;

        if (originHeight > videoLayoutHeight) {
            y = (originHeight - videoLayoutHeight) / 2;
        }

        if (originWidth > videoLayoutWidth) {
            x = (originWidth - videoLayoutWidth) / 2;
        }
        bitmap = Bitmap.createBitmap(bitmap, x, y, Math.min(originWidth, videoLayoutWidth), Math.min(originHeight, videoLayoutHeight));

        // The output bitmap and its canvas are built only when missing, so their size comes from
        // the targetWidth and targetHeight of the call that created them.
        if (outBitmap == null || canvas == null) {
            outBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(outBitmap);
        }
        if (paint == null) {
            initPaint();
        }

        // The output bitmap is reused, so it is cleared to transparent first; otherwise pixels
        // from the previous render would remain under the new one.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        Matrix matrix = new Matrix();
        // The scale is taken from the layout size, not the crop size; a source smaller than the
        // layout is scaled by the same factor and covers only part of the output.
        float scaleX = (float) targetWidth / videoLayoutWidth;
        float scaleY = (float) targetHeight / videoLayoutHeight;
        matrix.postScale(scaleX, scaleY);

        canvas.drawBitmap(bitmap, matrix, paint);
        return outBitmap;
    }



    private void dispose() {
    }
}
