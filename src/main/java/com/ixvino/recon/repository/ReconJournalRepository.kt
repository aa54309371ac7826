/*
 * Loads a user's notifications and recon journal events from ReconJournalApi, each wrapped in a
 * LiveData that runs on the IO dispatcher and emits InProgress followed by one Success, Failure or
 * Error. Missing dealer and user ids are filled from the injected InternalStorage, which must be
 * field-injected before either method's LiveData is observed.
 */
package com.ixvino.recon.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.api.ReconJournalApi
import com.ixvino.recon.gen.models.ReconJournalQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconUserNotificationsQueryResultListQueryResult
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.ApiParamsHelper
import com.ixvino.recon.util.JWTHelper
import com.ixvino.recon.util.RLog
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

@Singleton
class ReconJournalRepository @Inject constructor(
    private val reconJournalApi: ReconJournalApi
) {
    /**
     * Field-injected after construction; reading it before injection throws inside the try, so the
     * LiveData emits Error rather than crashing.
     */
    @Inject
    lateinit var internalStorage: InternalStorage

    fun getNotificationsByUserId(
        userId: String?,
        start: Int? = null,
        limit: Int? = null,
        displayNotificationMessageTypes: List<String>? = null
    ): LiveData<Result<ReconUserNotificationsQueryResultListQueryResult>> {
        return liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                // Use user id from JWT if needed
                val canonicalUserId = userId ?: JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id
                // UUID.fromString throws on a null or malformed id, for example when neither
                // userId nor the token supplies one, and that path ends in Error.
                val response = reconJournalApi.reconJournalGetNotificationsByUserId(
                    UUID.fromString(canonicalUserId),
                    UUID.fromString(internalStorage.dealerId),
                    start,
                    limit,
                    displayNotificationMessageTypes
                )
                // Non-2xx replies go to Failure with the HTTP code and message; a null body on a
                // successful reply makes the cast throw and also ends in Error.
                if ( response.isSuccessful ) {
                    emit(Result.Success(response.body() as ReconUserNotificationsQueryResultListQueryResult))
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

    /**
     * Every parameter defaults to null, so a bare call uses the stored dealer id and passes null
     * for vehicle, target user, start and limit.
     */
    fun getReconJournalEvents(
        dealerId: String?=null,
        vehicleId: String?=null,
        targetUserId: String?=null,
        start: Int?=null,
        limit: Int?=null
    ): LiveData<Result<ReconJournalQueryResultListQueryResult>> {
        return liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                // Use the stored dealer id if none is given
                val canonicalDealerId = dealerId ?: internalStorage.dealerId
                val response = reconJournalApi.reconJournalGetReconJournalEvents(
                    ApiParamsHelper.getUUIDfromString(canonicalDealerId),
                    ApiParamsHelper.getUUIDfromString(vehicleId),
                    ApiParamsHelper.getUUIDfromString(targetUserId),
                    start,
                    limit
                )
                if ( response.isSuccessful ) {
                    emit(Result.Success(response.body() as ReconJournalQueryResultListQueryResult))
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
