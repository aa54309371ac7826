/*
 * Decodes a whole frame rather than a single row through a native 2D routine. The Result has no
 * row attached and carries the VIN, the validity flag and the corner values returned by the native
 * call.
 */
package com.oblato.vinscanner.scanner.reader;

import com.oblato.vinscanner.scanner.Result;
import com.oblato.vinscanner.scanner.VSResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeZxing2DReader {
    static {
        System.loadLibrary("reader");
    }

    public Result decode(byte[] data, int width, int height) {
        VSResult decode2DResult = zxing_2D_decode(data, width, height);

        Result result = new Result(getName(), null);

        result.setVin(decode2DResult.getVin());
        result.setValid(decode2DResult.isValid());
        List<Integer> corners = new ArrayList<>();
        // Copies the corner values into a list, because Result stores corners as a List.
        Collections.addAll(corners, decode2DResult.getCorners());
        result.setCorners(corners);

        return result;
    }

    private native VSResult zxing_2D_decode(byte[] data, int width, int height);

    public String getName() {
        return "NativeZxing2DReader";
    }
}
