package com.oblato.vinscanner.scanner;

/**
 * A VIN barcode reader over a BarcodeImage; OneDReader implements it for the row based readers.
 */
public interface Reader {

    /**
     * Clears any state kept from the last decode.
     */
    void reset();

    /**
     * Scans the whole image.
     */
    Result decode(BarcodeImage image, Hints hints);

    /**
     * Decodes only the given row of the image.
     */
    Result decode(BarcodeImage image, int rowNumber, Hints hints);

    /**
     * The hint keys this reader understands.
     */
    String[] getHintKeys();

    String getName();
}
