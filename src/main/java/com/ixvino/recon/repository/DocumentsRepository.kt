/*
 * Wraps calls to the generated documents API in LiveData streams that run on the IO dispatcher.
 * Each method builds a liveData block that first emits InProgress and then makes one or more
 * suspending API calls. A successful response becomes Success, a non-successful one becomes
 * Failure with the HTTP code and message, and a thrown exception becomes Error after its stack
 * trace is logged. The upload methods instead collect one entry per file path and end with
 * Success, while the downloads pass the body to DocumentHelper to be written to storage. Calls
 * share no state, and each LiveData runs its block on its own once it is observed.
 */
package com.ixvino.recon.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.DocumentUploadResponse
import com.ixvino.recon.gen.api.DocumentsApi
import com.ixvino.recon.gen.models.DocumentQueryIncludes
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.util.DocumentHelper
import com.ixvino.recon.util.RLog
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

/**
 * Holds only the injected API client and no mutable fields, so the single shared instance carries
 * nothing over between calls.
 */
@Singleton
class DocumentsRepository @Inject constructor(private val documentsApi: DocumentsApi) {

    /**
     * Gets the documents of a vehicle, including task documents when task attachments are enabled.
     */
    fun getVehicleDocumentsByVehicle(vehicleId: UUID? = null): LiveData<Result<List<DocumentQueryResult>>> =
        liveData(Dispatchers.IO) {
            // Emitted before any network work, so observers can show a loading state before the
            // terminal result arrives.
            emit(Result.InProgress())
            try {
                // The task-documents include is requested only while the
                // reconMobileTaskAttachments flag is on; otherwise null is passed as the includes
                // argument.
                val query: List<String>? = if (LaunchDarklyHelper.reconMobileTaskAttachments) listOf(
                    DocumentQueryIncludes.TASK_DOCUMENTS.toString()
                ) else
                    null
                // vehicleId defaults to null, but the !! throws before the request is made, so a
                // call without an id ends in Error rather than a crash.
                val response = documentsApi.documentsGetByVehicleId(vehicleId!!, query)
                if (response.isSuccessful) {
                    // A null body fails this cast to a non-null list, and the exception is
                    // reported through the catch block as Error.
                    val data = response.body() as List<DocumentQueryResult>
                    emit(Result.Success(data))
                } else {
                    // Carries the HTTP status and reason, for example 404 with its message, so
                    // callers can tell server rejections from thrown exceptions.
                    emit(
                        Result.Failure(
                            returnCode = response.code(),
                            failureMessage = response.message()
                        )
                    )

                }
            } catch (e: Exception) {
                // The full stack trace is turned into a string and sent to RLog before the shorter
                // exception message is emitted.
                Log.getStackTraceString(e).apply { RLog.e(this) }
                emit(Result.Error(exceptionMessage = e.message))
            }
        }

    /**
     * Gets the documents of a task.
     */
    fun getVehicleDocumentsByTask(taskId: UUID? = null): LiveData<Result<List<DocumentQueryResult>>> =
        liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                // As with the vehicle lookup, a missing taskId throws here and becomes Error.
                val response = documentsApi.documentsGetByTaskId(taskId!!)
                if (response.isSuccessful) {
                    val data = response.body() as List<DocumentQueryResult>
                    emit(Result.Success(data))
                } else {
                    emit(
                        Result.Failure(
                            returnCode = response.code(),
                            failureMessage = response.message()
                        )
                    )
                }
            } catch (e: Exception) {
                Log.getStackTraceString(e).apply { RLog.e(this) }
                emit(Result.Error(exceptionMessage = e.message))
            }
        }

    /**
     * Uploads each file in [listPath] as a vehicle document, giving one upload response per file.
     */
    fun addVehicleDocuments(vehicleId: UUID, listPath: List<String>): LiveData<Result<ArrayList<DocumentUploadResponse>>> =
        liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            val resultList = arrayListOf<DocumentUploadResponse>()
            try {
                // Keys are lowercase and file.extension keeps its case, so "REPORT.PDF" finds no
                // entry and falls back to the wildcard type.
                val fileTypeByExtension = mapOf("docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "doc" to "application/msword", "pdf" to "application/pdf")
                listPath.forEach { filePath ->
                    val file = File(filePath)
                    // Takes the text after the last dot, so "/docs/report.pdf" gives "pdf" and
                    // "application/pdf", while "scan.jpg" gives null.
                    val mimeType = fileTypeByExtension[file.extension]

                    // The request body reads from the file itself, so a path that cannot be read
                    // fails during the upload and lands in the catch block.
                    val requestFile = file.asRequestBody((mimeType ?: "*/*").toMediaTypeOrNull())
                    // Sent under the multipart field "file", with the file's own name as the
                    // filename.
                    val body =
                        MultipartBody.Part.createFormData("file", file.name, requestFile)
                    file.extension
                    // Uploads run one at a time in list order, so entry i of resultList always
                    // belongs to listPath[i].
                    val response = documentsApi.documentsPostUploadDocumentByVehicle(vehicleId,
                        body
                    )
                    // A successful entry wraps the response body; a failed one has a null body
                    // plus the server message, and the loop goes on to the next path.
                    if (response.isSuccessful) {
                        resultList.add(DocumentUploadResponse(response.body()))
                    } else {
                        resultList.add(DocumentUploadResponse(null, response.message()))
                    }

                }
                // An empty listPath emits Success with an empty list.
                emit(Result.Success(resultList))

            } catch (e: Exception) {
                Log.getStackTraceString(e).apply { RLog.e(this) }
                // Any exception keeps the entries already gathered and adds one error entry for
                // each remaining path. This method therefore never emits Failure or Error, only
                // Success.
                listPath.drop(resultList.size).forEach { _ ->
                    resultList.add(DocumentUploadResponse(null, e.message ?: ""))
                }
                // Example: with three paths and an exception on the second, resultList holds one
                // entry, drop(1) leaves two paths, and the emitted list has three entries.
                emit(Result.Success(resultList))

            }
        }

    /**
     * Uploads each file in [listPath] as a task document, giving one upload response per file.
     */
    fun addTaskDocuments(taskId: UUID, listPath: List<String>): LiveData<Result<ArrayList<DocumentUploadResponse>>> =
        liveData(Dispatchers.IO) {
            // Follows the same steps as the vehicle upload, but each request goes to the task
            // endpoint with taskId.
            emit(Result.InProgress())
            val resultList = arrayListOf<DocumentUploadResponse>()
            try {
                val fileTypeByExtension = mapOf("docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "doc" to "application/msword", "pdf" to "application/pdf")
                listPath.forEach { filePath ->
                    val file = File(filePath)
                    val mimeType = fileTypeByExtension[file.extension]

                    val requestFile = file.asRequestBody((mimeType ?: "*/*").toMediaTypeOrNull())
                    val body =
                        MultipartBody.Part.createFormData("file", file.name, requestFile)
                    file.extension
                    // The index of each entry matches its path here too, and the catch block
                    // depends on that when it pads the list.
                    val response = documentsApi.documentsPostUploadDocumentByTask(taskId,
                        body
                    )
                    if (response.isSuccessful) {
                        resultList.add(DocumentUploadResponse(response.body()))
                    } else {
                        resultList.add(DocumentUploadResponse(null, response.message()))
                    }

                }
                // Emits Success even when every entry holds a failure message; callers must check
                // each entry.
                emit(Result.Success(resultList))

            } catch (e: Exception) {
                Log.getStackTraceString(e).apply { RLog.e(this) }
                // Any exception keeps the entries already gathered and adds one error entry for
                // each remaining path. This method therefore never emits Failure or Error, only
                // Success.
                listPath.drop(resultList.size).forEach { _ ->
                    resultList.add(DocumentUploadResponse(null, e.message ?: ""))
                }
                emit(Result.Success(resultList))

            }
        }

    /**
     * Downloads a vehicle document and writes its body to [inputFilePath].
     */
    fun downloadDocumentByVehicle(documentId: UUID?, inputFilePath: String): LiveData<Result<Unit>> =
        liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                // A null documentId throws at the !!, and the exception is reported as Error.
                val response = documentsApi.documentsDownloadDocumentByVehicle(documentId!!)
                if (response.isSuccessful) {
                    // A successful response with no body fails this cast and becomes Error, not
                    // Success.
                    val body = response.body() as ResponseBody
                    // The write runs inside the try, so Success is emitted only after the write
                    // returns, and a storage exception becomes Error.
                    DocumentHelper.writeDocumentBodyToStorage(
                        body,
                        inputFilePath
                    )
                    emit(Result.Success(Unit))
                } else {
                    emit(
                        Result.Failure(
                            returnCode = response.code(),
                            failureMessage = response.message()
                        )
                    )
                }
            } catch (e: Exception) {
                Log.getStackTraceString(e).apply { RLog.e(this) }
                emit(Result.Error(exceptionMessage = e.message))
            }
        }
    /**
     * Downloads a task document and writes its body to [inputFilePath].
     */
    fun downloadDocumentByTask(
        documentId: UUID?,
        inputFilePath: String
    ): LiveData<Result<Unit>> =
        liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                // The task variant behaves the same way, apart from the endpoint it calls.
                val response = documentsApi.documentsDownloadDocumentByTask(documentId!!)
                if (response.isSuccessful) {
                    // As in the vehicle download, a null body throws here and becomes Error.
                    val body = response.body() as ResponseBody
                    DocumentHelper.writeDocumentBodyToStorage(
                        body,
                        inputFilePath
                    )
                    // Unit signals only that the file at inputFilePath has been written; the
                    // content itself is not passed on.
                    emit(Result.Success(Unit))
                } else {
                    emit(
                        Result.Failure(
                            returnCode = response.code(),
                            failureMessage = response.message()
                        )
                    )
                }
            } catch (e: Exception) {
                Log.getStackTraceString(e).apply { RLog.e(this) }
                emit(Result.Error(exceptionMessage = e.message))
            }
        }

    /**
     * Deletes the document and emits it back when the server confirms the deletion.
     */
    fun deleteDocument(document: DocumentQueryResult?): LiveData<Result<DocumentQueryResult>> =
        liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                // Either a null document or a document with a null id throws here, so both cases
                // end as Error.
                val response = documentsApi.documentsDeleteDocument(document?.id!!)
                if (response.isSuccessful) {
                    // The server reports the deletion as a Boolean body, and a null body throws
                    // and becomes Error.
                    val deleted = response.body() as Boolean
                    // A 2xx response whose body is false still becomes Failure, so the Failure
                    // carries a success code such as 200.
                    if (deleted)
                        document?.apply {
                            // Success carries the caller's own document instance rather than a
                            // copy from the server.
                            emit(Result.Success(this))
                        } ?: emit(
                            Result.Failure(
                                returnCode = response.code(),
                                failureMessage = response.message()
                            )
                        )
                    else
                        emit(
                            Result.Failure(
                                returnCode = response.code(),
                                failureMessage = response.message()
                            )
                        )
                } else {
                    // Non-2xx responses become Failure with their code and message, just as in the
                    // lookup methods.
                    emit(
                        Result.Failure(
                            returnCode = response.code(),
                            failureMessage = response.message()
                        )
                    )
                }
            } catch (e: Exception) {
                // Network and cast exceptions share this path and leave only the exception message
                // for observers.
                Log.getStackTraceString(e).apply { RLog.e(this) }
                emit(Result.Error(exceptionMessage = e.message))
            }
        }
}
