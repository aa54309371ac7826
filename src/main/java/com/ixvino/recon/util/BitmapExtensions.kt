/*
 * Shrinks a bitmap so that its longer side fits a maximum size, keeping the aspect ratio.
 */
package com.ixvino.recon.util

import android.graphics.Bitmap

fun Bitmap.scaleDown(maxImageSize: Int, filter: Boolean): Bitmap {
    var result = this

    // Returns the same bitmap when the limit is zero or negative, or when both sides already fit.
    if (maxImageSize > 0 && (this.width > maxImageSize || this.height > maxImageSize)) {

        val ratio = this.width.toFloat() / this.height

        val width: Int
        val height: Int
        // The left side equals 1, so the height-limited branch runs for portrait images. For
        // example, 4000×3000 at 1000 gives 1000×750.
        if (maxImageSize / maxImageSize.toFloat() > ratio) {
            height = maxImageSize
            width = (height * ratio).toInt()
        } else {
            width = maxImageSize
            height = (width / ratio).toInt()
        }

        result = Bitmap.createScaledBitmap(this, width, height, filter)
    }

    return result
}
