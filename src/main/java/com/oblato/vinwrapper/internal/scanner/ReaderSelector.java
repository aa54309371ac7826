/*
 * Picks one of three readers for each camera frame according to the selected ReaderType, starting
 * with ONED_READER, and returns its Result stamped with a decode id and the elapsed time. A reader
 * that Scanner reports as disabled leaves the result null. The FB_ML_READER path is asynchronous:
 * one frame starts a detection and a later frame collects its text.
 */
package com.oblato.vinwrapper.internal.scanner;

import com.oblato.vinscanner.scanner.BarcodeImage;
import com.oblato.vinscanner.scanner.Hints;
import com.oblato.vinscanner.scanner.Result;
import com.oblato.vinscanner.scanner.reader.MultiVinReader;
import com.oblato.vinscanner.scanner.reader.NativeZxing2DReader;
import com.oblato.vinwrapper.direct.FirebaseMLReader;
import com.oblato.vinwrapper.direct.ReaderType;
import com.oblato.vinwrapper.direct.Scanner;
import com.oblato.vinwrapper.direct.util.VinLog;
import com.oblato.vinwrapper.direct.util.VinUtil;
import com.oblato.vinwrapper.internal.scanner.camera.CameraManager;

public class ReaderSelector {

    private NativeZxing2DReader datamatrixReader;
    private MultiVinReader collectingPeaks;
    private FirebaseMLReader firebaseMLReader;
    private ReaderType selector;
    private Hints hints;

    public ReaderSelector() {
        datamatrixReader = new NativeZxing2DReader();
        collectingPeaks = new MultiVinReader();
        firebaseMLReader = FirebaseMLReader.getInstance();
        hints = new Hints();
        selector = ReaderType.ONED_READER;
    }

    public void select(ReaderType type) {
        this.selector = type;
    }

    public Result decode(byte[] data, int width, int height) {
        // Start time in milliseconds; it serves as the decode id and as the base of the elapsed
        // time set at the end.
        long decodeId = System.currentTimeMillis();
        Result res = null;

        if (data != null) {
            // Gets the BarcodeImage from the data
            BarcodeImage image = CameraManager.get().buildImage(data, width, height);

            switch (selector) {
                case FB_ML_READER:
                    if (Scanner.isReaderEnabled(ReaderType.FB_ML_READER)) {
                        if (firebaseMLReader != null) {
                            String resText = firebaseMLReader.getLastDetectedVin();
                            // While a detection is running, this frame yields null. Otherwise,
                            // with no text detected yet, it returns a result with null text and
                            // false and starts detection on this frame. With text waiting, it
                            // returns that text passed through VinUtil.getFBCorrectionIfNeeded and
                            // clears it, so the next frame starts a new detection.
                            if (!firebaseMLReader.isDetectionIsProgress()) {
                                if (resText == null) {
                                    res = new Result(ReaderType.FB_ML_READER.getLabel(), data, null, false);
                                    firebaseMLReader.detectInImage(data, width, height, null, null, null);
                                } else {
                                    res = new Result(ReaderType.FB_ML_READER.getLabel(), data, VinUtil.getFBCorrectionIfNeeded(resText), true);
                                    firebaseMLReader.clearLastDetectedBarcode();
                                }
                            }
                        }
                    }
                    break;
                case TWOD_READER:
                    if (Scanner.isReaderEnabled(ReaderType.TWOD_READER)) {
                        res = datamatrixReader.decode(data, width, height);
                        VinLog.d("ReaderSelector", "Result: " + res.getVin());
                        // Fills in the reader name only when the reader left it unset.
                        if (res.getReader() == null) {
                            res.setReader(datamatrixReader.getName());
                        }
                    }
                    break;
                case ONED_READER:
                    if (Scanner.isReaderEnabled(ReaderType.ONED_READER)) {
                        try {
                            // Moves the row offset on by one, wrapping at the image height; for
                            // example, with height 480 an offset of 479 becomes 0.
                            hints.rowOffset = (hints.rowOffset + 1) % image.getHeight();
                            res = collectingPeaks.decode(image, hints);

                            if (res != null && res.getReader() == null) {
                                res.setReader(collectingPeaks.getName());
                            }

                            if (res != null) {
                                String vin = res.getVin();
                                // Text that fails the full check-digit test is cleared, but the
                                // result is still returned, so DecodeHandler still records stats
                                // for it.
                                if (vin != null && !VinUtil.isValid(vin)) {
                                    res.setVin(null);
                                }
                            }
                        } finally {
                            // Runs even if decoding throws, so the reader and hints start fresh
                            // for the next frame.
                            collectingPeaks.reset();
                            hints.reset();
                        }
                    }
                    break;
                default:
                    break;
            }

        }
        if (res != null) {
            res.setTime(System.currentTimeMillis() - decodeId);
            res.setDecodeId(decodeId);
        }
        return res;
    }

    public void reset() {
        // Called from DecodeHandler.reset; only the ONED_READER path's reader is stopped.
        collectingPeaks.stop();
    }
}
