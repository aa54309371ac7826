/*
 * Pushes an updated recon plan for one vehicle to the plans API and exposes the outcome as
 * LiveData of Result states. The builder runs on the IO dispatcher when observed, emitting
 * InProgress first and then one of Success, Failure or Error.
 */
package com.ixvino.recon.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ixvino.recon.gen.api.ReconPlansApi
import com.ixvino.recon.gen.models.ReconPlanDto
import com.ixvino.recon.gen.models.ReconPlanQueryResult
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.RLog
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

/**
 * One shared instance serves every injection point, so all callers use the same API client.
 */
@Singleton
class ReconPlanRepository @Inject constructor(
    private val reconPlansApi: ReconPlansApi
) {
    @Inject
    lateinit var internalStorage: InternalStorage

    fun updateReconPlan(vehicleId: String, reconPlanDto: ReconPlanDto): LiveData<com.ixvino.recon.data.Result<ReconPlanQueryResult>> = liveData(context = Dispatchers.IO) {
        emit(com.ixvino.recon.data.Result.InProgress())

        try {
            val reconPlanQueryResult = reconPlansApi.reconPlansUpdate(vehicleId, reconPlanDto)

            if (reconPlanQueryResult.isSuccessful)
                // A successful response with a null body throws here, and the catch block reports
                // it as Error.
                emit(com.ixvino.recon.data.Result.Success(data = reconPlanQueryResult.body()!!))
            else
                emit(com.ixvino.recon.data.Result.Failure(
                    returnCode = reconPlanQueryResult.code(),
                    failureMessage = reconPlanQueryResult.message())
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
