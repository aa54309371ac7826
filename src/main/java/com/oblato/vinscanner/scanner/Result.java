package com.oblato.vinscanner.scanner;

import java.util.List;

/**
 * The outcome of decoding one frame (or one row): the reader that produced it, the data it read
 * (the row buffer or the frame), the VIN and whether it is valid, timing, and the rows and corners
 * the reader looked at.
 */
public class Result {

    private String reader;
    private byte[] data;
    private String vin;
    private boolean valid;
    private long time;
    private long decodeId;
    private List<Integer> checkedRows;
    private List<Integer> successRows;
    private List<Integer> corners;
    private boolean savingImages;

    /**
     * A result without a VIN yet.
     */
    public Result(String reader, byte[] data) {
        this(reader, data, null, false);
    }

    public Result(String reader, byte[] data, String vin, boolean valid) {
        this.reader = reader;
        this.data = data;
        this.vin = vin;
        this.valid = valid;
    }

    public String getReader() {
        return reader;
    }

    public void setReader(String reader) {
        this.reader = reader;
    }

    public byte[] getData() {
        return data;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Milliseconds the decode took.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDecodeId() {
        return decodeId;
    }

    public void setDecodeId(long decodeId) {
        this.decodeId = decodeId;
    }

    /**
     * The rows that were decoded, in scan order.
     */
    public List<Integer> getCheckedRows() {
        return checkedRows;
    }

    public void setCheckedRows(List<Integer> checkedRows) {
        this.checkedRows = checkedRows;
    }

    /**
     * The rows on which the VIN was read.
     */
    public List<Integer> getSuccessRows() {
        return successRows;
    }

    public void setSuccessRows(List<Integer> successRows) {
        this.successRows = successRows;
    }

    /**
     * Corner points of a 2D code as x, y pairs.
     */
    public List<Integer> getCorners() {
        return corners;
    }

    public void setCorners(List<Integer> corners) {
        this.corners = corners;
    }

    public boolean isSavingImages() {
        return savingImages;
    }

    public void setSavingImages(boolean savingImages) {
        this.savingImages = savingImages;
    }
}
