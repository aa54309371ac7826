package com.oblato.vinscanner.scanner;

/**
 * A rectangle of a luminance frame (the Y plane of a camera preview frame) that the readers scan
 * row by row. Rows are numbered from the top of the rectangle.
 */
public class BarcodeImage {

    private final byte[] data;
    private final int dataWidth;
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    /**
     * The whole frame.
     */
    public BarcodeImage(byte[] data, int width, int height) {
        this(data, width, height, 0, 0, width, height);
    }

    /**
     * The width x height rectangle at left, top of a frame dataWidth x dataHeight.
     */
    public BarcodeImage(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        if (left < 0 || top < 0 || width < 0 || height < 0 || left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit into the image data.");
        }
        this.data = data;
        this.dataWidth = dataWidth;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Copies row y of the rectangle into the start of row (at least width long) and returns it.
     */
    public byte[] getRow(byte[] row, int y) {
        if (y < 0 || y >= height) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(data, (top + y) * dataWidth + left, row, 0, width);
        return row;
    }
}
