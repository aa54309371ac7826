// Stand-in for Firebase ML Vision's image (not served): only the members the app calls, and the getters the barcode
// detector reads.
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImage {

    private final byte[] bytes;
    private final FirebaseVisionImageMetadata metadata;

    private FirebaseVisionImage(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        this.bytes = bytes;
        this.metadata = metadata;
    }

    /** An NV21 frame: its first width x height bytes are the luminance plane. */
    public static FirebaseVisionImage fromByteArray(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        if (bytes == null || bytes.length < metadata.getWidth() * metadata.getHeight()) {
            throw new IllegalArgumentException("Image data is smaller than " + metadata.getWidth() + "x"
                    + metadata.getHeight());
        }
        return new FirebaseVisionImage(bytes, metadata);
    }

    public byte[] getByteArray() {
        return bytes;
    }

    public FirebaseVisionImageMetadata getMetadata() {
        return metadata;
    }
}
