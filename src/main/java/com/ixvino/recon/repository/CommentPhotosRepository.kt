/*
 * Uploads a comment photo to the server as a temporary image and wraps the outcome in a Result.
 * The photo file becomes a JPEG part named "file", and the vehicle and task ids become optional
 * text parts. Any exception is caught and returned as Result.Error instead of being thrown.
 */
package com.ixvino.recon.repository

import android.util.Log
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.api.CommentImagesApi
import com.ixvino.recon.gen.models.UploadedObject
import com.ixvino.recon.ui.comments.CommentImageWrapper
import com.ixvino.recon.util.RLog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import javax.inject.Inject

class CommentPhotosRepository @Inject constructor(
    private val commentPhotosApi: CommentImagesApi
){
    suspend fun uploadTempImage(vehicleId: String?, taskId: String? = null, commentImageWrapper: CommentImageWrapper?): com.ixvino.recon.data.Result<UploadedObject> {
        try {
            // A null wrapper throws here, and the catch below turns that into Result.Error.
            val file = File(commentImageWrapper!!.absolutePhotoPath)
            val photo = MultipartBody.Part.createFormData(
                "file",
                file.name,
                file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
            val response = commentPhotosApi.commentImagesPostUploadTemporaryImage(
                createPartFromString(vehicleId),
                photo,
                createPartFromString(taskId)
                )
            // A non-2xx reply becomes Failure carrying the HTTP code and message, not Error.
            if (response.isSuccessful) {
                return com.ixvino.recon.data.Result.Success(response.body() as UploadedObject)
            } else {
                return com.ixvino.recon.data.Result.Failure(response.code(), response.message())
            }
        } catch (error: Exception) {
            // The full stack trace is logged, but the caller only receives the exception message.
            val stackTraceString = Log.getStackTraceString(error)
            RLog.e(stackTraceString)
            return com.ixvino.recon.data.Result.Error(error.message)
        }
    }

    /**
     * A null id gives a null part, so that field carries no value in the upload.
     */
    private fun createPartFromString(param: String?): RequestBody? {
        return if (param != null)
            param.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        else null
    }
}
