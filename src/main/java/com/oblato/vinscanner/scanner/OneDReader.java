/*
 * Scans a grayscale image for a one-dimensional barcode one row at a time and hands each row to
 * the subclass's decodeRow. Given a row number, it decodes only that row. Otherwise it walks
 * outward from the middle row, skips low-contrast rows, and accepts a VIN only once two rows yield
 * the same valid VIN. stop() can end the walk from another thread, and each instance keeps its row
 * buffer between calls.
 */
package com.oblato.vinscanner.scanner;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class OneDReader implements Reader {

    private static final String TAG = "OneDReader";
    private volatile boolean isStopped;

    @Override
    public void reset() {
        // nothing to reset
    }

    @Override
    public Result decode(BarcodeImage image, Hints hints) {
        return doDecode(image, -1, hints);
    }

    @Override
    public Result decode(BarcodeImage image, int rowNumber, Hints hints) {
        return doDecode(image, rowNumber, hints);
    }


    private Result doDecode(BarcodeImage image, int rowNumber, Hints hints) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (hints == null) {
            hints = new Hints();
        }

        // used for checking that we decoded the same barcode twice, only when rowNumber == -1
        HashMap<String, Integer> firstRowByVin = new HashMap<>();

        // The buffer is reused across calls and reallocated whenever its length differs from the
        // width, so row.length always equals width.
        if (row == null || row.length != width) {
            row = new byte[width];
        }

        // scan a particular row
        if (rowNumber >= 0) {
            image.getRow(row, rowNumber);
            return decodeRow(row, hints);
        }

        // scan multiple rows alternating: above and under starting from the middle
        int middle = height / 2;
        java.util.List<Integer> checkedRows = new ArrayList<>(height);
        int max = height;
        int attempt = 0;

        // Cleared at the start of every multi-row scan, so a stop() issued before this point does
        // not cancel the next scan.
        isStopped = false;

        // The passes visit middle, middle-1, middle+1, middle-2 and so on. For height 10 the order
        // is 5,4,6,3,7,2,8,1,9,0, so max attempts visit each row once.
        while (attempt < max && !isStopped) {
            int direction = (attempt % 2 == 0) ? 1 : -1;
            attempt++;
            int rowToScan = middle + direction * (attempt / 2);

            image.getRow(row, rowToScan);
            // For a 640-wide row, 63 neighbour differences are summed and must reach 320, which is
            // an average step above about 5.
            if (calculateContrast(row) < (row.length / 2)) {
                continue;
            }

            try {
                // The row is recorded before decoding, so a row whose decode throws still counts
                // as checked.
                checkedRows.add(rowToScan);
                Result result = decodeRow(row, hints);
                if (result != null) {

                    result.setCheckedRows(checkedRows);
                    if (result.isValid()) {
                        // One valid read is not enough. The first row for each VIN is remembered,
                        // and the result returns with both rows once the same VIN appears again.
                        if (firstRowByVin.containsKey(result.getVin())) {
                            List<Integer> successRows = new ArrayList<Integer>();
                            successRows.add(firstRowByVin.get(result.getVin()));
                            successRows.add(rowToScan);

                            result.setSuccessRows(successRows);
                            return result;
                        } else {
                            firstRowByVin.put(result.getVin(), rowToScan);
                        }
                    }
                }
            } catch (Throwable t) {
                Log.e(TAG, "Error scanning row: " + rowToScan, t);
            }
        }

        // Reached when the rows run out or stop() was called. The fallback result carries the last
        // scanned row and the checked rows.
        Result result = new Result(getName(), row);
        result.setCheckedRows(checkedRows);
        return result;
    }

    // sums the differences between neighbouring pixels over a tenth of the row around its middle
    private int calculateContrast(byte[] pixels) {
        // A row shorter than 10 pixels gives span 0, so the loop does not run and the contrast is
        // 0.
        int span = pixels.length / 10;
        int start = (pixels.length - span) / 2;
        int contrast = 0;

        int previous = pixels[start] & 0xFF;
        for (int index = start + 1; index < start + span; index++) {
            int current = pixels[index] & 0xFF;
            contrast += Math.abs(previous - current);
            previous = current;
        }

        return contrast;
    }

    public void stop() {
        isStopped = true;
    }

    @Override
    public String[] getHintKeys() {
        return new String[0];
    }

    @Override
    public abstract String getName();

    /**
     * Private members
     */
    private byte[] row;

    public abstract Result decodeRow(byte[] bytes, Hints hints);
}
