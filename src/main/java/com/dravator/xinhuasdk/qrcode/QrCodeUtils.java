/*
 * QR-code helpers that decode a barcode from an image given as a data:image URI or a URL, create a
 * QR bitmap with an optional centred logo, and test whether a WebView hit landed on an image.
 * decodeImageAsync loads the bitmap with decodeBase64Image or downloadImage on an RxJava io thread
 * and passes it to decodeBitmap. It reports the text or a failure through DecodeCallback on the
 * Android main thread. decodeBitmap recycles the bitmap it is given, so loaded images are not
 * reused afterwards.
 */
package com.dravator.xinhuasdk.qrcode;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class QrCodeUtils
{
    /**
     * Empty content returns at once without calling the callback. Otherwise both pipelines end the
     * same way: decoded text goes to onSuccess, while a null result or any exception goes to
     * onFailure, delivered on the main thread.
     */
    @SuppressLint("CheckResult")
    public static void decodeImageAsync(final String content, final DecodeCallback callback)
    {
        if (TextUtils.isEmpty(content))
        {
            return;
        }
        // Inline images start with data:image; anything else is treated as a URL and fetched over
        // the network.
        if (content.startsWith("data:image"))
        {
            Observable.just(content)
                    .map(s ->
                    {
                        return decodeBitmap(decodeBase64Image(s));
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result ->
                    {
                        if (callback != null)
                        {
                            if (result != null)
                            {
                                callback.onSuccess(result.getText());
                            }
                            else
                            {
                                callback.onFailure();
                            }
                        }
                    }, throwable ->
                    {
                        if (callback != null)
                        {
                            callback.onFailure();
                        }
                    });
        }
        else
        {


            Observable.just(content)
                    .map(s ->
                    {
                        return QrCodeUtils.decodeBitmap(QrCodeUtils.downloadImage(s));
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result ->
                    {
                        if (callback != null)
                        {
                            if (result != null)
                            {
                                callback.onSuccess(result.getText());
                            }
                            else
                            {
                                callback.onFailure();
                            }
                        }
                    }, throwable ->
                    {
                        if (callback != null)
                        {
                            callback.onFailure();
                        }
                    });
        }
    }

    /**
     * Reads the bitmap's ARGB pixels into a luminance source and tries two binarizers. The first
     * is HybridBinarizer, with hints limiting the search to 1D, QR and Data Matrix formats and a
     * UTF-8 character set. If that throws, GlobalHistogramBinarizer is tried with a fresh reader
     * and no hints. Returns null for a null bitmap or when neither finds a code.
     */
    public static Result decodeBitmap(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return null;
        }
        Result result = null;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Row stride equals width, so pixels holds the image row by row with no padding.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        Hashtable hint = new Hashtable<>(2);
        Vector vector = new Vector();
        if (vector == null || vector.isEmpty())
        {
            vector = new Vector();
            vector.addAll(DecodeFormatManager.ONE_D_FORMATS);
            vector.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            vector.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        hint.put(DecodeHintType.POSSIBLE_FORMATS, vector);
        hint.put(DecodeHintType.CHARACTER_SET, "UTF8");
        multiFormatReader.setHints(hint);
        try
        {
            result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {

                result = new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            }
            catch (NotFoundException readerException)
            {
                readerException.printStackTrace();
            }
        }
        finally
        {
            // The bitmap is recycled whether or not decoding succeeded, so the caller must not
            // draw or read it afterwards.
            if (bitmap != null)
            {
                bitmap.recycle();
            }
        }
        return result;
    }

    /**
     * Encodes content into a width by height QR bitmap with black modules on white, returning null
     * for empty content or an encoding error. A given logo is scaled and painted over the centre.
     * Example: a 100 by 50 scaled logo on a 500 by 500 code is placed at left 200, top 225.
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo)
    {
        if (TextUtils.isEmpty(content))
        {
            return null;
        }
        try
        {
            Bitmap scaleBitmap = scaleBitmap(logo, width, height);
            // Without a logo these stay at the centre with zero size, so the logo test below never
            // matches and every pixel comes from the QR matrix.
            int logoLeft = width / 2;
            int logoTop = height / 2;
            int logoWidth = 0;
            int logoHeight = 0;
            if (scaleBitmap != null)
            {
                logoWidth = scaleBitmap.getWidth();
                logoHeight = scaleBitmap.getHeight();
                logoLeft = (width - logoWidth) / 2;
                logoTop = (height - logoHeight) / 2;
            }

            Hashtable<EncodeHintType, Object> hashtable = new Hashtable();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H gives the most redundancy, so modules hidden under the logo can still be
            // recovered by a reader.
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // No quiet zone is added; the code fills the whole bitmap.
            hashtable.put(EncodeHintType.MARGIN, 0);


            BitMatrix encode = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashtable);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    if (x >= logoLeft && x < logoLeft + logoWidth && y >= logoTop && y < logoTop + logoHeight)
                    {
                        //如果有log图标就取图标中的像素点
                        int pixel = scaleBitmap.getPixel(x - logoLeft, y - logoTop);
                        // A value of 0 is a fully transparent pixel, so transparent parts of the
                        // logo show the underlying QR module instead.
                        if (pixel == 0)
                        { // 如果不用彩色的 ，那么要判断这个点是否可以显示
                            if (encode.get(x, y))
                            {
                                pixel = 0xff000000;
                            }
                            else
                            {
                                pixel = 0xffffffff;
                            }
                        }
                        // Index y * width + x matches the row-major layout that setPixels reads
                        // with stride width.
                        pixels[y * width + x] = pixel;
                    }
                    else
                    {
                        if (encode.get(x, y))
                        {
                            pixels[y * width + x] = 0xff000000;
                        }
                        else
                        {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap qrcodeBitmap =
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrcodeBitmap.setPixels(pixels, 0, width, 0, 0, width,
                    height);
            return qrcodeBitmap;
        }
        catch (WriterException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the logo uniformly so neither side exceeds a fifth of the output, and taking the
     * smaller factor keeps the aspect ratio. Example: a 500 by 500 output and a 200 by 100 logo
     * give sx 0.5 and sy 1.0, so both become 0.5 and the logo is 100 by 50.
     */
    private static Bitmap scaleBitmap(Bitmap srcBitmap, int outWidth, int outHeight)
    {
        if (srcBitmap == null)
        {
            return null;
        }
        Matrix matrix = new Matrix();
        //logo大小为二维码整体大小的1/5
        float sx = 1.0f * outWidth / 5 / srcBitmap.getWidth();
        float sy = 1.0f * outHeight / 5 / srcBitmap.getHeight();
        sx = Math.min(sx, sy);
        sy = Math.min(sx, sy);
        matrix.postScale(sx, sy);//设置缩放比例
        srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
                srcBitmap.getHeight(), matrix, true);
        return srcBitmap;
    }

    /**
     * Fetches the URL with GET and a 5000 ms connect timeout. Returns null for an empty URL, any
     * response code other than 200, or any exception.
     */
    public static Bitmap downloadImage(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return null;
        }
        InputStream stream = null;
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200)
            {
                stream = new BufferedInputStream(conn.getInputStream());
                // The mark limit covers the whole stream, so reset after the bounds pass always
                // returns to the start.
                stream.mark(Integer.MAX_VALUE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The first pass reads only the image header to fill outWidth and outHeight; no
                // pixels are allocated.
                BitmapFactory.decodeStream(stream, null, options);
                options.inJustDecodeBounds = false;
                // The sample factor is the height divided by 400, rounded down. Example: 1000
                // pixels high gives 2, decoded at about half size; anything under 400 gives 0,
                // which becomes 1 for full size.
                int ratio = (int) (options.outHeight / (float) 400);
                options.inSampleSize = (ratio <= 0) ? 1 : ratio;
                // Rewinds to the start so the second pass decodes the image from the same stream.
                stream.reset();
                Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
                conn.disconnect();
                return bitmap;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Decodes the text after the first comma as Base64, as in data:image/png;base64, followed by
     * the data. A string with no comma, or with bad data, is caught and yields null.
     */
    public static Bitmap decodeBase64Image(String imgContent)
    {
        if (TextUtils.isEmpty(imgContent))
        {
            return null;
        }
        Bitmap bitmap = null;
        try
        {
            byte[] decode = Base64.decode(imgContent.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * True only when the last hit test on the platform WebView reported an image or an image
     * inside a link.
     */
    public static boolean isImageHitTest(WebView webView)
    {
        if (webView == null)
        {
            return false;
        }
        HitTestResult result = webView.getHitTestResult();
        if (result == null)
        {
            return false;
        }
        return result.getType() == HitTestResult.IMAGE_TYPE
                || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                || result.getType() == HitTestResult.IMAGE_ANCHOR_TYPE;
    }



    /**
     * Same check for the com.tencent.smtt.sdk WebView, using its own HitTestResult types.
     */
    public static boolean isImageHitTest(com.tencent.smtt.sdk.WebView webView)
    {
        if (webView == null)
        {
            return false;
        }
        com.tencent.smtt.sdk.WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null)
        {
            return false;
        }
        return result.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.IMAGE_TYPE
                || result.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                || result.getType() == com.tencent.smtt.sdk.WebView.HitTestResult.IMAGE_ANCHOR_TYPE;
    }

    /**
     * decodeImageAsync calls both methods on the Android main thread.
     */
    public interface DecodeCallback
    {
        void onSuccess(String result);

        void onFailure();
    }
}
