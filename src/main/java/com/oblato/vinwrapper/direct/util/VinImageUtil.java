package com.oblato.vinwrapper.direct.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public class VinImageUtil {

    /**
     * Converts an NV21 camera frame to a bitmap, cut to frame (in frame coordinates) where it
     * overlaps the image; a null or non-overlapping frame keeps the whole image.
     */
    public static Bitmap convertYUV(byte[] data, int width, int height, Rect frame) {
        Rect crop = new Rect(0, 0, width, height);
        if (frame != null) {
            Rect overlap = new Rect(crop);
            if (overlap.intersect(frame)) {
                crop = overlap;
            }
        }
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(crop, 100, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}
