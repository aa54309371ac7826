// Stand-in for Firebase ML Vision's barcode detector options (not served): only the members the app calls.
package com.google.firebase.ml.vision.barcode;

public class FirebaseVisionBarcodeDetectorOptions {

    private final int barcodeFormats;

    private FirebaseVisionBarcodeDetectorOptions(int barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    /** The requested FORMAT_* bits; FORMAT_ALL_FORMATS (0) asks for every format. */
    int getBarcodeFormats() {
        return barcodeFormats;
    }

    public static class Builder {
        private int barcodeFormats = FirebaseVisionBarcode.FORMAT_ALL_FORMATS;

        public Builder setBarcodeFormats(@FirebaseVisionBarcode.BarcodeFormat int format,
                                         @FirebaseVisionBarcode.BarcodeFormat int... moreFormats) {
            int formats = format;
            if (moreFormats != null) {
                for (int more : moreFormats) {
                    formats |= more;
                }
            }
            this.barcodeFormats = formats;
            return this;
        }

        public FirebaseVisionBarcodeDetectorOptions build() {
            return new FirebaseVisionBarcodeDetectorOptions(barcodeFormats);
        }
    }
}
