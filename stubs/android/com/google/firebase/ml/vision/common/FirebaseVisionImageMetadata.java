// Stand-in for Firebase ML Vision's image metadata (not served): only the members the app calls, and the size
// getters the barcode detector reads. Only upright (ROTATION_0) NV21 frames are supported.
package com.google.firebase.ml.vision.common;

import android.graphics.ImageFormat;

/**
 * Checks size, format and rotation at build, then keeps only width and height, so the built
 * metadata offers neither getFormat nor getRotation, unlike Firebase's.
 */
public class FirebaseVisionImageMetadata {

    public static final int IMAGE_FORMAT_NV21 = ImageFormat.NV21;
    public static final int ROTATION_0 = 0;

    private final int width;
    private final int height;

    private FirebaseVisionImageMetadata(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private int width;
        private int height;
        private int format = IMAGE_FORMAT_NV21;
        private int rotation = ROTATION_0;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public FirebaseVisionImageMetadata build() {
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Image size must be positive: " + width + "x" + height);
            }
            if (format != IMAGE_FORMAT_NV21) {
                throw new IllegalArgumentException("Unsupported image format: " + format);
            }
            if (rotation != ROTATION_0) {
                throw new IllegalArgumentException("Unsupported rotation: " + rotation);
            }
            return new FirebaseVisionImageMetadata(width, height);
        }
    }
}
