package com.oblato.vinwrapper.direct;

/**
 * The scanner's reader kinds. A label is the name the reader puts on its results, so a result's
 * reader name maps back to its type.
 */
public enum ReaderType {
    ONED_READER("MultiVinReader"),
    TWOD_READER("NativeZxing2DReader"),
    FB_ML_READER("FirebaseMLReader");

    private final String label;

    ReaderType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The type whose label equals the given one, or null for an unknown or null label.
     */
    public static ReaderType getTypeByLabel(String label) {
        for (ReaderType type : values()) {
            if (type.label.equals(label)) {
                return type;
            }
        }
        return null;
    }
}
