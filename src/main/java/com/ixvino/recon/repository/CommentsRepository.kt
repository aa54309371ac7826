/*
 * Wraps each comments endpoint call in a LiveData that runs on the IO dispatcher. It first emits
 * InProgress, then exactly one outcome: Success with the result, Failure with the HTTP status and
 * message for an unsuccessful response, or Error with the exception message after logging the
 * stack trace. Callers observe the returned LiveData, and the request runs only once that LiveData
 * becomes active.
 */
package com.ixvino.recon.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.api.CommentsApi
import com.ixvino.recon.gen.models.CommentDto
import com.ixvino.recon.gen.models.CommentQueryResult
import com.ixvino.recon.gen.models.CommentQueryResultListQueryResult
import com.ixvino.recon.gen.models.CommentWithTemporaryPhotosDto
import com.ixvino.recon.util.ApiParamsHelper
import com.ixvino.recon.util.RLog
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class CommentsRepository @Inject constructor(
    private val commentsApi: CommentsApi
) {
    fun getComments(
        vehicleId: String,
        taskId: String? = null,
        start: Int? = null,
        limit: Int? = null
    ): LiveData<Result<CommentQueryResultListQueryResult>> =
        liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                // A malformed vehicleId makes fromString throw before any request is sent, so the
                // observer sees InProgress followed by Error.
                val uuid = UUID.fromString(vehicleId)
                val taskUUID = ApiParamsHelper.getUUIDfromString(taskId)
                val response = commentsApi.commentsGetComments(uuid, taskUUID, start, limit)
                // If the body is null, the cast to a non-null type throws, and the catch block
                // below reports it as Error rather than Success.
                if (response.isSuccessful) emit(Result.Success(response.body() as CommentQueryResultListQueryResult))
                else {
                    // Failure keeps the status code and reason phrase, for example 404 with "Not
                    // Found", so observers can tell server rejections from thrown exceptions.
                    val ex = Result.Failure(response.code(), response.message())
                    emit(ex)
                }
            } catch (e: Exception) {
                // The full stack trace goes only to the log, because the emitted Error carries
                // just e.message, which may be null.
                RLog.e(Log.getStackTraceString(e))
                emit(Result.Error(e.message))
            }
        }

    fun addComment(commentWithTemporaryPhotosDto: CommentWithTemporaryPhotosDto): LiveData<Result<CommentQueryResult>> =
        liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                val response = commentsApi.commentsAdd(commentWithTemporaryPhotosDto)
                if (response.isSuccessful) emit(Result.Success(response.body() as CommentQueryResult))
                else {
                    val ex = Result.Failure(response.code(), response.message())
                    emit(ex)
                }
            } catch (e: Exception) {
                RLog.e(Log.getStackTraceString(e))
                emit(Result.Error(e.message))
            }
        }

    fun removeComments(commentQueryResult: CommentQueryResult): LiveData<Result<CommentQueryResult>> =
        liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                val response = commentsApi.commentsRemove(commentQueryResult.id)
                // Success re-emits the comment that was passed in, not the response body, so the
                // observer can identify which comment was removed.
                if (response.isSuccessful) emit(Result.Success(commentQueryResult))
                else {
                    val ex = Result.Failure(response.code(), response.message())
                    emit(ex)
                }
            } catch (e: Exception) {
                RLog.e(Log.getStackTraceString(e))
                emit(Result.Error(e.message))
            }
        }

    fun updateComments(
        commentId: UUID,
        commentDto: CommentDto
    ): LiveData<Result<CommentQueryResult>> =
        liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                // The id travels separately from the DTO, so the server receives both the comment
                // to update and its new contents.
                val response = commentsApi.commentsUpdate(commentId, commentDto)
                if (response.isSuccessful) emit(Result.Success(response.body() as CommentQueryResult))
                else {
                    val ex = Result.Failure(response.code(), response.message())
                    emit(ex)
                }
            } catch (e: Exception) {
                RLog.e(Log.getStackTraceString(e))
                emit(Result.Error(e.message))
            }
        }
}
