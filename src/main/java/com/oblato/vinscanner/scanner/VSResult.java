package com.oblato.vinscanner.scanner;

/**
 * What the native "reader" library returns from one decode: the VIN read (null when none), whether
 * it passed NativeVinUtil.isValidVin, and for 2D codes the corner points as x, y pairs.
 * Created from native code through the (String, boolean, int[]) constructor.
 */
public class VSResult {

    private final String vin;
    private final boolean valid;
    private final int[] corners;

    public VSResult(String vin, boolean valid, int[] corners) {
        this.vin = vin;
        this.valid = valid;
        this.corners = corners != null ? corners : new int[0];
    }

    public String getVin() {
        return vin;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * x0, y0, x1, y1, ... in frame coordinates; empty when the reader has no corners.
     */
    public Integer[] getCorners() {
        Integer[] boxed = new Integer[corners.length];
        for (int i = 0; i < corners.length; i++) {
            boxed[i] = corners[i];
        }
        return boxed;
    }
}
