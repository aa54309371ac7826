/*
 * Wraps the generated dealers API so callers get a Result instead of a raw response or a thrown
 * exception. Each method maps a successful response body to Success, a non-success status to
 * Failure with its code and message, and any exception to Error after logging its stack trace.
 */
package com.ixvino.recon.repository

import android.util.Log
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.api.DealersApi
import com.ixvino.recon.gen.models.DealerQueryIncludes
import com.ixvino.recon.gen.models.DealerQueryResult
import com.ixvino.recon.gen.models.DealerQueryResultListQueryResult
import com.ixvino.recon.util.RLog
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DealersRepository @Inject constructor(
    private val dealersApi: DealersApi
) {

    suspend fun getDealers(
        start: Int? = null,
        limit: Int? = null,
        search: String? = null
    ): Result<DealerQueryResultListQueryResult> {
        try {
            val response = dealersApi.dealersGetAccessible(start, limit, search)

            if (response.isSuccessful) {
                // A null body makes this cast throw, and the catch below turns that into Error.
                return Result.Success(response.body() as DealerQueryResultListQueryResult)
            }
            return Result.Failure(response.code(), response.message())
        } catch (e: Exception) {
            RLog.e(Log.getStackTraceString(e))
            // The message may be null, so Error can carry no text.
            return Result.Error(e.message)
        }
    }

    /**
     * By default the request includes only the FEATURES value.
     */
    suspend fun getDealer(
        id: String, include: List<String> = listOf(DealerQueryIncludes.FEATURES.value)
    ): Result<DealerQueryResult> {
        try {
            // A malformed id throws here, so it becomes Error before any network call.
            val dealerId = UUID.fromString(id)
            val response = dealersApi.dealersGetById(dealerId, include)
            if (response.isSuccessful) {
                return Result.Success(response.body() as DealerQueryResult)
            }
            return Result.Failure(response.code(), response.message())
        } catch (e: Exception) {
            RLog.e(Log.getStackTraceString(e))
            return Result.Error(e.message)
        }
    }
}
