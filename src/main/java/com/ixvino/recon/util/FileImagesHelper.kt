/*
 * Creates, writes, shrinks and deletes JPEG files, placing new ones in the app's external pictures
 * directory, and hands finished photos to the media scanner. Both suspend functions decode an
 * image through Glide on the IO dispatcher, write it with saveBitmapToFile and then clear the
 * Glide target. saveUriToNewTempImageFile writes into a new file from createImageFile, while
 * compressImageFileAfterUploadIfNeeded overwrites the file it read.
 */
package com.ixvino.recon.util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.util.Log
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileImagesHelper {
    /**
     * Compared with fileSizeInMB using >=, so a file of exactly 10 MB is also shrunk.
     */
    private const val MAXIMUM_SIZE_MB_UPLOADED = 10

    private fun getImageFilesDirectory(c: Context): File? {
        // Null when external storage is unavailable; createTempFile then falls back to the system
        // temp directory.
        return c.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    }

    fun createImageFile(c: Context): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = getImageFilesDirectory(c)
        // createTempFile inserts random characters before the suffix, so two calls in the same
        // second still get separate files.
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
    }

    fun deleteImageFile(absolutePath: String): Boolean {
        val file = File(absolutePath)
        if (file.exists()) {
            return file.delete()
        }
        // A file that is already gone counts as deleted.
        return true
    }

    fun saveBitmapToFile(file: File, bitmap: Bitmap) {
        val ostream = FileOutputStream(file)
        try {
            // Quality 100 keeps the most detail; the stream is flushed before it is closed in the
            // finally block.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream)
            ostream.flush()
        } finally {
            ostream.close()
        }
    }

    suspend fun saveUriToNewTempImageFile(uri: Uri, context: Context): String? {
        var tempFilePath: String? = null
        withContext(Dispatchers.IO) {
            RLog.d("")
            val target = Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit()
            // get() blocks until decoding finishes, which is why this runs on the IO dispatcher; a
            // failed load throws out of this function.
            val bitmap = target.get()
            val file = createImageFile(context)
            tempFilePath = file.absolutePath
            saveBitmapToFile(file, bitmap)
            // The bitmap is handed back to Glide once written, so it must not be used after this call.
            Glide.with(context).clear(target)
        }

        return tempFilePath
    }

    fun addPictureFileToGallery(c: Context?, currentPhotoPath: String) {
        if (c != null) {
            // Add the picture to the gallery.
            val f = File(currentPhotoPath)
            MediaScannerConnection.scanFile(
                c, arrayOf<String>(f.toString()),
                arrayOf<String>(f.name), null
            )
        }
    }

    fun fileSizeInMB(file: File): Float {
        return try {
            // length() gives 0 for a missing file; for example 15,728,640 bytes gives 15,360 KB,
            // then 15 MB.
            val len = file.length() / 1024f // Size in KB
            len / 1024f // Size in MB
        } catch (ex: Exception) {
            0f // default value if failure to grab size
        }
    }

    suspend fun compressImageFileAfterUploadIfNeeded(photoPath: String, context: Context) {
        withContext(Dispatchers.IO) {
            try {
                val file = File(photoPath)
                if (file.exists() && fileSizeInMB(file) >= MAXIMUM_SIZE_MB_UPLOADED) {
                    val target = Glide.with(context)
                        .asBitmap()
                        .load(file)
                        .submit()
                    val bitmap = target.get()
                    val resized = bitmap.scaleDown(2000, true)
                    // Overwrites the original file in place rather than creating a new one.
                    saveBitmapToFile(file, resized)
                    Glide.with(context).clear(target)
                }
            } catch (e: Exception) {
                // Failures are only logged, so the caller sees no error.
                val sStackTrace = Log.getStackTraceString(e)
                RLog.e(sStackTrace)
            }
        }
    }
}
