/*
 * Fetches the recon task types defined for a dealer and exposes them as LiveData of Result states,
 * computed on the IO dispatcher with InProgress emitted first.
 */
package com.ixvino.recon.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ixvino.recon.gen.api.ReconTaskTypesApi
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import com.ixvino.recon.util.RLog
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class ReconTaskTypesRepository @Inject constructor(
    private val reconTaskTypesApi: ReconTaskTypesApi
) {

    fun getReconTaskTypes(dealerId: String?): LiveData<com.ixvino.recon.data.Result<List<ReconTaskTypeQueryResult>>> = liveData(context = Dispatchers.IO) {
        emit(com.ixvino.recon.data.Result.InProgress())
        try {
            // Unlike the templates lookup there is no stored fallback: a null or malformed id
            // throws here and ends as an Error emission.
            val dealerUuid = UUID.fromString(dealerId)

            val queryResult = reconTaskTypesApi.reconTaskTypesGetByDealerId(dealerId = dealerUuid)

            if (queryResult.isSuccessful)
                // A null body on success throws and is reported as Error.
                emit(com.ixvino.recon.data.Result.Success(data = queryResult.body()!!))
            else
                emit(com.ixvino.recon.data.Result.Failure(
                    returnCode = queryResult.code(),
                    failureMessage = queryResult.message())
                )
        } catch (e: Exception) {
            val stackTrace = Log.getStackTraceString(e)
            RLog.e(stackTrace)
            emit(com.ixvino.recon.data.Result.Error(
                exceptionMessage = e.message
            ))
        }

    }
}
