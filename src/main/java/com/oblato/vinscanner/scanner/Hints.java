package com.oblato.vinscanner.scanner;

/**
 * Decode hints handed to the readers with each frame.
 */
public class Hints {

    /**
     * The row shift of the current scan; ReaderSelector moves it before each frame.
     */
    public int rowOffset;

    /**
     * Restores the defaults.
     */
    public void reset() {
        rowOffset = 0;
    }
}
