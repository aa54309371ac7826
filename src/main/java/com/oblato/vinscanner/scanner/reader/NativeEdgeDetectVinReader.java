/*
 * Decodes one image row with the native edge-detection routine and copies the VIN and validity
 * into a Result named NativeEdgeDetect. Hints are ignored.
 */
package com.oblato.vinscanner.scanner.reader;

import com.oblato.vinscanner.scanner.Hints;
import com.oblato.vinscanner.scanner.OneDReader;
import com.oblato.vinscanner.scanner.Result;
import com.oblato.vinscanner.scanner.VSResult;

public class NativeEdgeDetectVinReader extends OneDReader {

    static {
        // Loads the native library when the class initializes, so that the native method below can
        // be bound.
        System.loadLibrary("reader");
    }

    @Override
    public Result decodeRow(byte[] row, Hints hints) {
        VSResult edgeDetectResult = edgedetect_decodeRow(row);

        Result result = new Result(getName(), row);
        result.setVin(edgeDetectResult.getVin());
        result.setValid(edgeDetectResult.isValid());
        return result;
    }

    private native VSResult edgedetect_decodeRow(byte[] row);

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public String getName() {
        return "NativeEdgeDetect";
    }
}
