/*
 * Extracts a VIN from an NV21 camera frame using the Firebase ML barcode detector, with on-device
 * text recognition as a fallback. detectInImage accepts the first barcode whose corrected value
 * passes both VinUtil and NativeVinUtil checks. If none passes, it OCRs the same image and
 * searches word by word for a VIN. Results arrive asynchronously through listeners, and the
 * callbacks also update two volatile fields that callers can poll: the last VIN and an in-progress
 * flag.
 */
package com.oblato.vinwrapper.direct;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.oblato.vinscanner.scanner.NativeVinUtil;
import com.oblato.vinwrapper.FBDetector;
import com.oblato.vinwrapper.direct.util.VinLog;
import com.oblato.vinwrapper.direct.util.VinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FirebaseMLReader {

    private static final boolean IS_TEXT_DETECTOR_ENABLED = true;

    /**
     * Returns null when FBDetector reports Firebase as unusable, so callers must check for null.
     * Each call builds a new reader rather than sharing one.
     */
    public static FirebaseMLReader getInstance() {
        if (FBDetector.canUseFirebaseInstance()) {
            return new FirebaseMLReader();
        }
        return null;
    }

    /**
     * Same as the default factory, but the detector recognizes only the given formats.
     */
    public static FirebaseMLReader getInstance(@FirebaseVisionBarcode.BarcodeFormat int format,
                                               @FirebaseVisionBarcode.BarcodeFormat int... extra) {
        if (FBDetector.canUseFirebaseInstance()) {
            return new FirebaseMLReader(format, extra);
        }
        return null;
    }

    private FirebaseMLReader() {
        initDetectorWithDefaultCodes();
    }

    private FirebaseMLReader(@FirebaseVisionBarcode.BarcodeFormat int format,
                             @FirebaseVisionBarcode.BarcodeFormat int... extra) {
        initDetector(format, extra);
    }

    /**
     * Creates the barcode detector restricted to the given barcode formats.
     */
    private void initDetector(@FirebaseVisionBarcode.BarcodeFormat int format, @FirebaseVisionBarcode.BarcodeFormat int... extra) {
        FirebaseVisionBarcodeDetectorOptions options =
                new FirebaseVisionBarcodeDetectorOptions.Builder()
                        .setBarcodeFormats(format, extra)
                        .build();
        // Replacing the detector also drops any previously remembered VIN.
        detector = FirebaseVision.getInstance().getVisionBarcodeDetector(options);
        lastDetectedVin = null;
    }


    /**
     * Creates the barcode detector for QR code, Code 128 and Code 39.
     */
    private void initDetectorWithDefaultCodes() {
        @FirebaseVisionBarcode.BarcodeFormat int format = FirebaseVisionBarcode.FORMAT_QR_CODE;
        @FirebaseVisionBarcode.BarcodeFormat int[] extra = new int[]{FirebaseVisionBarcode.FORMAT_CODE_128, FirebaseVisionBarcode.FORMAT_CODE_39};
        initDetector(format, extra);
    }

    /**
     * These fields are volatile because the task callbacks that write them can run on a thread
     * other than the caller's.
     */
    private volatile FirebaseVisionBarcodeDetector detector;
    private volatile String lastDetectedVin;
    private volatile boolean detectionIsProgress;

    public String getLastDetectedVin() {
        return lastDetectedVin;
    }

    /**
     * Only the remembered VIN is reset; a detection still running can set it again when it
     * finishes.
     */
    public void clearLastDetectedBarcode() {
        lastDetectedVin = null;
    }

    /**
     * Detects barcodes in an image and reports the first valid VIN,
     * falling back to text recognition when no barcode holds a valid VIN.
     */

    public Task<List<FirebaseVisionBarcode>> detectInImage(final byte[] data,
                                                           final int width, final int height,
                                                           final OnSuccessListener<List<String>> onSuccessListener,
                                                           final OnFailureListener onFailureListener,
                                                           final OnCanceledListener onCanceledListener) {
        // Set before anything else, so polling callers see the reader as busy from the moment of
        // the call.
        detectionIsProgress = true;
        // Falls back to the default formats if no detector exists at this point.
        if (detector == null) {
            initDetectorWithDefaultCodes();
        }
        // The bytes must be an NV21 frame of exactly width by height, and it is treated as
        // upright. The same image object is reused for text recognition.
        final FirebaseVisionImage image = FirebaseVisionImage.fromByteArray(data,
                new FirebaseVisionImageMetadata.Builder()
                        .setWidth(width)
                        .setHeight(height)
                        .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                        .setRotation(FirebaseVisionImageMetadata.ROTATION_0)
                        .build());

        // The returned task belongs to barcode detection only: it can succeed while no VIN is
        // found or while text recognition is still running. Callers should rely on the listeners
        // for the outcome.
        Task<List<FirebaseVisionBarcode>> task =
                detector.detectInImage(image)
                        .addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionBarcode>>() {
                            @Override
                            public void onSuccess(List<FirebaseVisionBarcode> result) {


                            final ArrayList<String> returnList = new ArrayList<>();
                            // A null or empty barcode list leads straight to the text fallback
                            // below.
                            if (result != null && result.size() > 0) {
                                for (FirebaseVisionBarcode barcode : result) {
                                    final String displayValue = barcode.getDisplayValue();
                                    // Each barcode's display value goes through VinUtil's
                                    // correction before validation.
                                    String vin = VinUtil.getFBCorrectionIfNeeded(displayValue);
                                    if (VinUtil.isValid(vin) && NativeVinUtil.isValidVin(vin)) {
                                        returnList.add(vin);
                                        // Stops at the first valid barcode, so the list holds
                                        // exactly one VIN whichever path fills it.
                                        break;
                                    }
                                }
                            }
                            // Barcode success is reported without running text recognition.
                            if (returnList.size() > 0) {// if Barcode Detector found vin
                                lastDetectedVin = returnList.get(0);
                                detectionIsProgress = false;
                                if (onSuccessListener != null) {
                                    onSuccessListener.onSuccess(returnList);
                                }
                            } else { // add text detection if no vins found with barcode detector
                                VinLog.e("fbml detector:no valid vins");
                                VinLog.e("try text detection");
                                // Text recognition runs only when no barcode produced a valid VIN.
                                // The outer listener returns before it completes.
                                FirebaseVisionTextRecognizer textRecognizer = FirebaseVision.getInstance()
                                        .getOnDeviceTextRecognizer();
                                textRecognizer.processImage(image)
                                        .addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                                            @Override
                                            public void onSuccess(FirebaseVisionText firebaseVisionText) {
                                                VinLog.e("text detector: success! = "+firebaseVisionText.getText());
                                                // Unlike the barcode path, a text candidate is
                                                // checked only by VinUtil.isValid, inside
                                                // getMostProbableVinFromText.
                                                final String guessedVin = getMostProbableVinFromText(firebaseVisionText);
                                                if (!TextUtils.isEmpty(guessedVin))
                                                {
                                                    VinLog.e("FB_TAG","guessedVin = "+guessedVin);
                                                    lastDetectedVin = guessedVin;
                                                    returnList.add(guessedVin);
                                                    detectionIsProgress = false;
                                                    if (onSuccessListener != null) {
                                                        onSuccessListener.onSuccess(returnList);
                                                    }
                                                }
                                                else
                                                {
                                                    // Recognition itself succeeded, but no word
                                                    // qualified, so this is reported to the caller as a
                                                    // failure.
                                                    lastDetectedVin = null;
                                                    detectionIsProgress = false;
                                                    if (onFailureListener != null) {
                                                        onFailureListener.onFailure(new Exception("No recognized vins"));
                                                    }
                                                }
                                            }
                                        })
                                        .addOnFailureListener(
                                                new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        // A text recognition error is passed on as the same
                                                        // generic exception as the no-VIN case, so the
                                                        // caller cannot tell the two apart.
                                                        VinLog.e("text detector: onfaiulre = "+e.getMessage());
                                                        lastDetectedVin = null;
                                                        detectionIsProgress = false;
                                                        if (onFailureListener != null) {
                                                            onFailureListener.onFailure(new Exception("No recognized vins"));
                                                        }
                                                    }
                                                });
                            }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // Unlike the text path, a barcode detection failure forwards the
                                // original exception.
                                VinLog.e("fbml detector: failure: " + e.getMessage());
                                lastDetectedVin = null;
                                detectionIsProgress = false;
                                if (onFailureListener != null) {
                                    onFailureListener.onFailure(e);
                                }
                            }
                        })
                        .addOnCanceledListener(new OnCanceledListener() {
                            @Override
                            public void onCanceled() {
                                // Cancellation clears the remembered VIN and the busy flag, just
                                // as a failure does.
                                VinLog.e("fbml detector: canceled: ");
                                lastDetectedVin = null;
                                detectionIsProgress = false;
                                if (onCanceledListener != null) {
                                    onCanceledListener.onCanceled();
                                }
                            }
                        });
        return task;

    }

    private String getMostProbableVinFromText(FirebaseVisionText firebaseVisionText) {
        if (firebaseVisionText != null && firebaseVisionText.getTextBlocks() != null) {
            final int size = firebaseVisionText.getTextBlocks().size();
            for (FirebaseVisionText.TextBlock block : firebaseVisionText.getTextBlocks()) {
                if (block.getLines() == null) {
                    continue;
                }
                for (FirebaseVisionText.Line line : block.getLines()) {
                    if (line.getElements() == null) {
                        continue;
                    }
                    for (FirebaseVisionText.Element element : line.getElements()) {
                        if (element == null) {
                            continue;
                        }
                        // For example, "vin: abc" becomes "VINABC" here, and then "ABC" after the
                        // prefix step.
                        String elementText = element.getText().toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
                        //strip VIN , VIM , V1N , VLN , VLM , UIN etc
                        if (elementText.startsWith("VIN") || elementText.startsWith("VLN") || elementText.startsWith("V1N") ||
                                elementText.startsWith("VIM") || elementText.startsWith("VLM") || elementText.startsWith("V1M") ||
                                elementText.startsWith("UIN") || elementText.startsWith("ULN") || elementText.startsWith("U1N"))
                        {
                            // The three-letter label variants are always removed, whatever the
                            // word's length.
                            elementText = elementText.substring(3);
                        }
                        else if ((elementText.startsWith("IN") || elementText.startsWith("LN")) && elementText.length() == 19)
                        {
                            // A label with its first letter lost is removed only at length 19,
                            // leaving 17 characters.
                            elementText = elementText.substring(2);
                        }
                        else if (elementText.startsWith("N") && elementText.length() == 18)
                        {
                            // A lone N is removed only at length 18, again leaving 17 characters.
                            elementText = elementText.substring(1);
                        }
                        // The substitutions run after prefix stripping, so the label checks above
                        // compare the letters as the OCR produced them.
                        elementText = elementText.replace("I", "1");
                        elementText = elementText.replace("O", "0");
                        elementText = elementText.replace("Q", "0");

                        if(elementText.length()==VinUtil.VIN_LENGTH)
                        {
                            // check vin calculations
                            if (VinUtil.isValid(elementText))
                            {
                                VinLog.e("FB_TAG","========text vin found = "+elementText);
                                VinLog.e("========text vin found = "+elementText);
                                return elementText;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * True from the start of detectInImage until one of its completion callbacks clears it.
     */
    public boolean isDetectionIsProgress() {
        return detectionIsProgress;
    }
}
