package com.ixvino.recon.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/**
 * Turns the URIs handed back by the document picker into files that can be uploaded: either the
 * file's own path on storage, or a copy in the app's cache that trimCache removes after the upload.
 */
object PathHelper {
    private const val CACHE_FOLDER = "documents"

    /**
     * The filesystem path behind a picker URI, or null when the provider does not expose one.
     */
    fun getRealPathFromURI(context: Context, uri: Uri): String? {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val documentId = DocumentsContract.getDocumentId(uri)
            when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    // e.g. "primary:Download/estimate.pdf"
                    val split = documentId.split(":")
                    if ("primary".equals(split[0], ignoreCase = true) && split.size > 1) {
                        return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                    }
                }
                "com.android.providers.downloads.documents" -> {
                    if (documentId.startsWith("raw:")) {
                        return documentId.removePrefix("raw:")
                    }
                    documentId.toLongOrNull()?.let { id ->
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), id
                        )
                        return getDataColumn(context, contentUri, null, null)
                    }
                }
                "com.android.providers.media.documents" -> {
                    // e.g. "document:1234"
                    val split = documentId.split(":")
                    if (split.size > 1) {
                        val contentUri = when (split[0]) {
                            "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            else -> MediaStore.Files.getContentUri("external")
                        }
                        return getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
                    }
                }
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            return getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return null
    }

    /**
     * Copies the content behind the URI into the app's cache under its display name, so the
     * upload keeps the original file name.
     */
    fun getFileFromUri(uri: Uri, context: Context): File {
        val folder = File(context.cacheDir, CACHE_FOLDER)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        // Only the last path segment of the name is used, so the copy stays inside the folder
        val fileName = File(getDisplayName(context, uri) ?: uri.lastPathSegment ?: "document").name
        val file = File(folder, fileName)
        context.contentResolver.openInputStream(uri).use { inputStream ->
            requireNotNull(inputStream) { "No content for $uri" }
            FileOutputStream(file).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        return file
    }

    /**
     * Deletes the copies made by getFileFromUri.
     */
    fun trimCache(context: Context) {
        File(context.cacheDir, CACHE_FOLDER).deleteRecursively()
    }

    private fun getDisplayName(context: Context, uri: Uri): String? {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) return cursor.getString(index)
                }
            }
        return null
    }

    private fun getDataColumn(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        val column = MediaStore.MediaColumns.DATA
        val cursor: Cursor? = context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(column)
                if (index >= 0) return it.getString(index)
            }
        }
        return null
    }
}
