// Stand-in for Firebase ML Vision's barcode (not served): only the members the app calls, and the formats that the
// ZXing-backed detector can be asked for.
package com.google.firebase.ml.vision.barcode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FirebaseVisionBarcode {

    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_CODE_128 = 1;
    public static final int FORMAT_CODE_39 = 1 << 1;
    public static final int FORMAT_CODE_93 = 1 << 2;
    public static final int FORMAT_CODABAR = 1 << 3;
    public static final int FORMAT_DATA_MATRIX = 1 << 4;
    public static final int FORMAT_EAN_13 = 1 << 5;
    public static final int FORMAT_EAN_8 = 1 << 6;
    public static final int FORMAT_ITF = 1 << 7;
    public static final int FORMAT_QR_CODE = 1 << 8;
    public static final int FORMAT_UPC_A = 1 << 9;
    public static final int FORMAT_UPC_E = 1 << 10;
    public static final int FORMAT_PDF417 = 1 << 11;
    public static final int FORMAT_AZTEC = 1 << 12;

    /** One of the FORMAT_* values. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarcodeFormat {
    }

    private final String rawValue;
    private final int format;

    FirebaseVisionBarcode(String rawValue, @BarcodeFormat int format) {
        this.rawValue = rawValue;
        this.format = format;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        return rawValue;
    }

    @BarcodeFormat
    public int getFormat() {
        return format;
    }
}
