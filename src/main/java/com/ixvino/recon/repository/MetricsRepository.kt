/*
 * Fetches time-in-approval metrics for one entity and exposes the call as LiveData: the builder
 * runs on the IO dispatcher, emits InProgress first and then exactly one of Success, Failure or
 * Error.
 */
package com.ixvino.recon.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.api.MetricsApi
import com.ixvino.recon.gen.models.EntityType
import com.ixvino.recon.gen.models.TimeInApprovalMetricsQueryResult
import com.ixvino.recon.util.RLog
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class MetricsRepository @Inject constructor(
    private val metricsApi: MetricsApi
) {

    // Contact the API and retrieve Time In Approval data
    fun metricsGetTimeInApproval(
        dealerId: UUID?,
        entityId: UUID?,
        entityType: EntityType?
    ): LiveData<Result<TimeInApprovalMetricsQueryResult>> {
        return liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                // The enum is sent as its string form, and a null entityType stays null.
                val response = metricsApi.metricsGetTimeInApproval(dealerId, entityId, entityType?.toString())
                if ( response.isSuccessful ) {
                    emit(Result.Success(
                            response.body()?.find {
                                    it.entityId == entityId && it.entityType == entityType
                                } ?: TimeInApprovalMetricsQueryResult() // default to empty when no matching entry is returned
                    ))
                }
                else {
                    emit(Result.Failure(response.code(),response.message()))
                }
            } catch (e: Exception) {
                RLog.e(android.util.Log.getStackTraceString(e))
                emit(Result.Error(e.message))
            }
        }
    }

}
