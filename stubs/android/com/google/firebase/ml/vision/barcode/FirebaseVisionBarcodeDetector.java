// Stand-in for Firebase ML Vision's barcode detector (not served): only the members the app calls. It decodes the
// image's luminance plane with ZXing (every barcode found, limited to the requested formats; Data Matrix and Aztec
// are also looked for in overlapping half-size windows) and completes at once.
package com.google.firebase.ml.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.zxing.Binarizer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseVisionBarcodeDetector {

    private static final Map<BarcodeFormat, Integer> FORMATS = new EnumMap<>(BarcodeFormat.class);

    static {
        FORMATS.put(BarcodeFormat.CODE_128, FirebaseVisionBarcode.FORMAT_CODE_128);
        FORMATS.put(BarcodeFormat.CODE_39, FirebaseVisionBarcode.FORMAT_CODE_39);
        FORMATS.put(BarcodeFormat.CODE_93, FirebaseVisionBarcode.FORMAT_CODE_93);
        FORMATS.put(BarcodeFormat.CODABAR, FirebaseVisionBarcode.FORMAT_CODABAR);
        FORMATS.put(BarcodeFormat.DATA_MATRIX, FirebaseVisionBarcode.FORMAT_DATA_MATRIX);
        FORMATS.put(BarcodeFormat.EAN_13, FirebaseVisionBarcode.FORMAT_EAN_13);
        FORMATS.put(BarcodeFormat.EAN_8, FirebaseVisionBarcode.FORMAT_EAN_8);
        FORMATS.put(BarcodeFormat.ITF, FirebaseVisionBarcode.FORMAT_ITF);
        FORMATS.put(BarcodeFormat.QR_CODE, FirebaseVisionBarcode.FORMAT_QR_CODE);
        FORMATS.put(BarcodeFormat.UPC_A, FirebaseVisionBarcode.FORMAT_UPC_A);
        FORMATS.put(BarcodeFormat.UPC_E, FirebaseVisionBarcode.FORMAT_UPC_E);
        FORMATS.put(BarcodeFormat.PDF_417, FirebaseVisionBarcode.FORMAT_PDF417);
        FORMATS.put(BarcodeFormat.AZTEC, FirebaseVisionBarcode.FORMAT_AZTEC);
    }

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private final boolean searchWindows;

    public FirebaseVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        int requested = options != null ? options.getBarcodeFormats() : FirebaseVisionBarcode.FORMAT_ALL_FORMATS;
        List<BarcodeFormat> formats = new ArrayList<>();
        for (Map.Entry<BarcodeFormat, Integer> entry : FORMATS.entrySet()) {
            if (requested == FirebaseVisionBarcode.FORMAT_ALL_FORMATS || (requested & entry.getValue()) != 0) {
                formats.add(entry.getKey());
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // ZXing looks for these two around the image centre only, so the frame is also searched window by window.
        searchWindows = formats.contains(BarcodeFormat.DATA_MATRIX) || formats.contains(BarcodeFormat.AZTEC);
    }

    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        try {
            byte[] data = image.getByteArray();
            int width = image.getMetadata().getWidth();
            int height = image.getMetadata().getHeight();
            Map<String, FirebaseVisionBarcode> found = new LinkedHashMap<>();
            decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false), found);
            if (searchWindows) {
                int windowWidth = width / 2;
                int windowHeight = height / 2;
                for (int top = 0; top + windowHeight <= height; top += Math.max(1, windowHeight / 2)) {
                    for (int left = 0; left + windowWidth <= width; left += Math.max(1, windowWidth / 2)) {
                        decode(new PlanarYUVLuminanceSource(data, width, height, left, top, windowWidth, windowHeight,
                                false), found);
                    }
                }
            }
            return Tasks.forResult(new ArrayList<>(found.values()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** Adds the barcodes found in source to found (keyed by format and value), trying a second binarizer if none. */
    private void decode(LuminanceSource source, Map<String, FirebaseVisionBarcode> found) {
        if (!decode(new HybridBinarizer(source), found)) {
            decode(new GlobalHistogramBinarizer(source), found);
        }
    }

    private boolean decode(Binarizer binarizer, Map<String, FirebaseVisionBarcode> found) {
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            Result[] results = new GenericMultipleBarcodeReader(reader).decodeMultiple(new BinaryBitmap(binarizer), hints);
            for (Result result : results) {
                Integer format = FORMATS.get(result.getBarcodeFormat());
                if (format != null) {
                    // Barcodes with the same format and text collapse into one entry, so two
                    // identical codes in one frame give a single result. The SDK reports each
                    // barcode it detects.
                    found.put(format + ":" + result.getText(), new FirebaseVisionBarcode(result.getText(), format));
                }
            }
            return results.length > 0;
        } catch (NotFoundException e) {
            return false;
        }
    }
}
