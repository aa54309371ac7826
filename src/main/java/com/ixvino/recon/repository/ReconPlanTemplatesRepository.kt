/*
 * Loads the recon plan templates, with their groups, for a dealer and exposes them as LiveData of
 * Result states. Work runs on the IO dispatcher, emitting InProgress before one of Success,
 * Failure or Error.
 */
package com.ixvino.recon.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ixvino.recon.gen.api.ReconPlanTemplatesApi
import com.ixvino.recon.gen.models.ReconPlanTemplateQueryResult
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.RLog
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class ReconPlanTemplatesRepository @Inject constructor(
    private val reconPlanTemplatesApi: ReconPlanTemplatesApi,
    private val internalStorage: InternalStorage
)
{
    fun getReconPlanTemplatesByDealerId(dealerId: String? = null): LiveData<com.ixvino.recon.data.Result<List<ReconPlanTemplateQueryResult>>> = liveData(context = Dispatchers.IO) {
        emit(com.ixvino.recon.data.Result.InProgress())

        try {
            // A caller-supplied id wins; null falls back to the id kept in internal storage.
            val dealerIdToUse = dealerId?:internalStorage.dealerId

            // A malformed or null id throws here, so the API is never called and the catch block
            // emits Error.
            val dealerUuid = UUID.fromString(dealerIdToUse)
            val queryResult = reconPlanTemplatesApi.reconPlanTemplatesGetByDealerIdWithGroups(dealerId = dealerUuid)


            if (queryResult.isSuccessful)
                emit(com.ixvino.recon.data.Result.Success(data = queryResult.body()!!))
            else
                emit(com.ixvino.recon.data.Result.Failure(
                    returnCode = queryResult.code(),
                    failureMessage = queryResult.message())
                )
        } catch (e: Exception) {
            val stackTrace = Log.getStackTraceString(e)
            // Observers get only the message; the full trace goes to the log.
            RLog.e(stackTrace)
            emit(com.ixvino.recon.data.Result.Error(
                exceptionMessage = e.message
            ))
        }
    }
}
