package com.oblato.vinscanner.scanner.reader;

import com.oblato.vinscanner.scanner.BarcodeImage;
import com.oblato.vinscanner.scanner.Hints;
import com.oblato.vinscanner.scanner.OneDReader;
import com.oblato.vinscanner.scanner.Reader;
import com.oblato.vinscanner.scanner.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs the native row readers over a frame one after the other; the first VIN a reader confirms is
 * the result. Results carry this reader's name.
 */
public class MultiVinReader implements Reader {

    private final OneDReader[] readers = {
            new NativeCollectingBarVinReader(),
            new NativePeaksVinReader(),
            new NativeEdgeDetectVinReader()
    };
    private volatile boolean isStopped;

    @Override
    public void reset() {
        for (OneDReader reader : readers) {
            reader.reset();
        }
    }

    /**
     * Ends the current decode: the running reader stops after its current row and no further
     * reader starts.
     */
    public void stop() {
        isStopped = true;
        for (OneDReader reader : readers) {
            reader.stop();
        }
    }

    @Override
    public Result decode(BarcodeImage image, Hints hints) {
        return decode(image, -1, hints);
    }

    /**
     * A row number of -1 lets each reader scan the whole frame.
     */
    @Override
    public Result decode(BarcodeImage image, int rowNumber, Hints hints) {
        isStopped = false;
        List<Integer> checkedRows = new ArrayList<>();
        Result last = null;
        for (OneDReader reader : readers) {
            if (isStopped) {
                break;
            }
            Result result = rowNumber < 0 ? reader.decode(image, hints) : reader.decode(image, rowNumber, hints);
            if (result == null) {
                continue;
            }
            if (result.isValid() && result.getVin() != null) {
                result.setReader(getName());
                return result;
            }
            if (result.getCheckedRows() != null) {
                checkedRows.addAll(result.getCheckedRows());
            }
            last = result;
        }
        Result result = new Result(getName(), last != null ? last.getData() : null);
        result.setCheckedRows(checkedRows);
        return result;
    }

    @Override
    public String[] getHintKeys() {
        Set<String> keys = new LinkedHashSet<>();
        for (OneDReader reader : readers) {
            Collections.addAll(keys, reader.getHintKeys());
        }
        return keys.toArray(new String[0]);
    }

    @Override
    public String getName() {
        return "MultiVinReader";
    }
}
