/*
 * Wraps the generated line-item and catalog API clients in LiveData builders that run each network
 * call on the IO dispatcher and report its outcome as Result values. Each method returns a new
 * LiveData, and its block runs once that LiveData gains an active observer. The line-item read and
 * the patches first emit InProgress, then Success, Failure with an HTTP code, or Error when
 * anything throws. The three patch methods send the same JSON array and differ only in the value
 * they return on success.
 */
package com.ixvino.recon.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.CompleteTaskDataChange
import com.ixvino.recon.gen.api.LineItemCatalogApi
import com.ixvino.recon.gen.api.LineItemsApi
import com.ixvino.recon.gen.models.GuidNullableLineItemDtoPatchDto
import com.ixvino.recon.gen.models.LineItemCatalogListItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.util.RLog
import com.google.gson.Gson
import com.google.gson.JsonArray
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * The context is used only to build the localized failure message for patches.
 */
class LineItemsRepository @Inject constructor(
    private val applicationContext: Context,
    private val lineItemsApi: LineItemsApi,
    private val lineItemCatalogApi: LineItemCatalogApi
) {

    fun getLineItemsByEntityId(
        entityId: String?,
        entityTypeId: String?
    ): LiveData<Result<LineItemQueryResultListQueryResult>> = liveData(Dispatchers.IO) {
        emit(Result.InProgress())
        try {
            val lineItemsResponse = lineItemsApi.lineItemsGetLineItems(
                entityId,
                entityTypeId
            )
            if (lineItemsResponse.isSuccessful) {
                // This cast to a non-null type throws if the body is null; that exception is
                // caught below and reported as Error.
                val result = lineItemsResponse.body() as LineItemQueryResultListQueryResult
                emit(Result.Success(result))
            } else {
                // Failure carries the HTTP status code and the response's own reason message.
                emit(Result.Failure(lineItemsResponse.code(), lineItemsResponse.message()))
            }
        } catch (exception: Exception) {
            // Network errors and the failed cast above both land here; the stack trace is logged
            // and the exception message, which may be null, is emitted.
            RLog.e(Log.getStackTraceString(exception))
            emit(Result.Error(exception.message))
        }
    }

    fun lineItemsPatch(listLineItemDto: List<GuidNullableLineItemDtoPatchDto>): LiveData<Result<List<GuidNullableLineItemDtoPatchDto>>> =
        liveData(Dispatchers.IO) {
            // Built before the request so both failure paths share one text; the plural form is
            // picked from the list size, so one item and three items can get different wording.
            val patchFailedMessage = applicationContext.resources.getQuantityString(
                R.plurals.message_failed_to_update_line_item,
                listLineItemDto.size
            )
            emit(Result.InProgress())
            try {
                // Each DTO becomes a Gson tree and is appended in list order, so the body is a
                // JSON array mirroring the list; an empty list sends an empty array.
                val listLineItemJsonArray = JsonArray()
                val listLineItemJsonElement =
                    listLineItemDto.map { dto: GuidNullableLineItemDtoPatchDto -> Gson().toJsonTree(dto) }
                listLineItemJsonElement.forEach(listLineItemJsonArray::add)
                val patchResult = lineItemsApi.lineItemsPatch(listLineItemJsonArray)
                if (patchResult.isSuccessful) {
                    // Success echoes the input list rather than anything from the response, so
                    // observers get back exactly what was sent.
                    emit(Result.Success(listLineItemDto))
                } else {
                    // Unlike the read methods, failures here use the localized message instead of
                    // the server's reason phrase.
                    emit(Result.Failure(patchResult.code(), patchFailedMessage))
                }
            } catch (exception: Exception) {
                RLog.e(Log.getStackTraceString(exception))
                emit(Result.Error(patchFailedMessage))
            }
        }

    fun lineItemsPatchBeforeCompleteTask(listLineItemDto: List<GuidNullableLineItemDtoPatchDto>, completeTaskDataChange: CompleteTaskDataChange): LiveData<Result<CompleteTaskDataChange>> =
        liveData(Dispatchers.IO) {
            val patchFailedMessage = applicationContext.resources.getQuantityString(
                R.plurals.message_failed_to_update_line_item,
                listLineItemDto.size
            )
            emit(Result.InProgress())
            try {
                val listLineItemJsonArray = JsonArray()
                val listLineItemJsonElement =
                    listLineItemDto.map { dto: GuidNullableLineItemDtoPatchDto -> Gson().toJsonTree(dto) }
                listLineItemJsonElement.forEach(listLineItemJsonArray::add)
                val patchResult = lineItemsApi.lineItemsPatch(listLineItemJsonArray)
                if (patchResult.isSuccessful) {
                    // The passed-in completeTaskDataChange is returned unchanged, so the observer
                    // receives it only once the patch has succeeded.
                    emit(Result.Success(completeTaskDataChange))
                } else {
                    emit(Result.Failure(patchResult.code(), patchFailedMessage))
                }
            } catch (exception: Exception) {
                RLog.e(Log.getStackTraceString(exception))
                emit(Result.Error(patchFailedMessage))
            }
        }

    fun lineItemsPatchBeforeEditTask(listLineItemDto: List<GuidNullableLineItemDtoPatchDto>, reconTaskQueryResult: ReconTaskQueryResult): LiveData<Result<ReconTaskQueryResult>> =
        liveData(Dispatchers.IO) {
            val patchFailedMessage = applicationContext.resources.getQuantityString(
                R.plurals.message_failed_to_update_line_item,
                listLineItemDto.size
            )
            emit(Result.InProgress())
            try {
                val listLineItemJsonArray = JsonArray()
                val listLineItemJsonElement =
                    listLineItemDto.map { dto: GuidNullableLineItemDtoPatchDto -> Gson().toJsonTree(dto) }
                listLineItemJsonElement.forEach(listLineItemJsonArray::add)
                val patchResult = lineItemsApi.lineItemsPatch(listLineItemJsonArray)
                if (patchResult.isSuccessful) {
                    // Same pattern as above: reconTaskQueryResult is handed back untouched, and
                    // only after a successful patch.
                    emit(Result.Success(reconTaskQueryResult))
                } else {
                    emit(Result.Failure(patchResult.code(), patchFailedMessage))
                }
            } catch (exception: Exception) {
                RLog.e(Log.getStackTraceString(exception))
                emit(Result.Error(patchFailedMessage))
            }
        }

    fun getLineItemCatalogByDealer(
        dealerId: String
    ) : LiveData<Result<LineItemCatalogListItemQueryResult>> = liveData(Dispatchers.IO) {
        // No InProgress is emitted here, so observers see only the final result.
        try {
            // A malformed dealerId makes UUID.fromString throw, which is reported as Error before
            // any request is made.
            val formattedDealerId : UUID = UUID.fromString(dealerId)
            val response = lineItemCatalogApi.lineItemCatalogGetByDealer(
                formattedDealerId
            )
            if(response.isSuccessful) {
                val result = response.body() as LineItemCatalogListItemQueryResult
                emit(Result.Success(result))
            } else {
                // Failure passes the server's status code and reason message through unchanged.
                emit(Result.Failure(response.code(),response.message()))
            }
        } catch (exception: Exception) {
            RLog.e(Log.getStackTraceString(exception))
            emit(Result.Error(exception.message))
        }
    }
}
