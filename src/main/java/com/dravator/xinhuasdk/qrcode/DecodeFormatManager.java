/*
 * Groups zxing barcode formats into three constant sets: one-dimensional product and industrial
 * codes, QR Code alone, and Data Matrix alone. Each is an unmodifiable view over an EnumSet, so
 * callers can share or combine them, but adding or removing throws UnsupportedOperationException.
 */
package com.dravator.xinhuasdk.qrcode;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode formats QrCodeUtils asks the zxing reader to look for.
 */
final class DecodeFormatManager {

    static final Set<BarcodeFormat> ONE_D_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
    static final Set<BarcodeFormat> QR_CODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));
    static final Set<BarcodeFormat> DATA_MATRIX_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.DATA_MATRIX));

    /**
     * Private: only the static sets are used, never an instance.
     */
    private DecodeFormatManager() {
    }
}
