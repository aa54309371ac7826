/*
 * Wraps three user-app-state API calls in LiveData streams that run on the IO dispatcher and
 * report through Result. The user id defaults to the recon_user_id claim read from the stored
 * access token. The first two calls also send the dealer id from InternalStorage. Each stream
 * emits InProgress first, then one of Success, Failure or Error, and the request starts once the
 * LiveData has an active observer.
 */
package com.ixvino.recon.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.api.UserAppStateApi
import com.ixvino.recon.gen.models.DisplayEmptyLineItemPageDto
import com.ixvino.recon.gen.models.UserAppState
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.ApiParamsHelper
import com.ixvino.recon.util.JWTHelper
import com.ixvino.recon.util.RLog
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

/**
 * Repository used to manage fetching of User's Recon user stuff
 */
@Singleton
class UserAppStateRepository @Inject constructor(
    private val userAppStateApi: UserAppStateApi,
    private val internalStorage: InternalStorage
) {

    /**
     * Get a User's data around Recon app usage
     */
    fun getUserAppState(userId: UUID? = ApiParamsHelper.getUUIDfromString(JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id)): LiveData<Result<UserAppState>> {
        // The default userId is computed anew on each call; if it is null, the !! below throws
        // inside the try, so the observer gets Error instead of a crash.
        return liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                // A dealer id that is not a UUID string makes fromString throw, which also ends in
                // Error.
                val dealerId = UUID.fromString(internalStorage.dealerId)
                val response = userAppStateApi.userAppStateGetReconEventCheckedById(userId!!, dealerId)
                if (response.isSuccessful) {
                    // A null body makes the cast throw, so a success response without content is
                    // reported as Error.
                    emit(Result.Success(response.body() as UserAppState))
                } else {
                    // The HTTP status and message are kept, so for example a 404 becomes
                    // Failure(404, message).
                    emit(Result.Failure(response.code(), response.message()))
                }
            } catch (e: Exception) {
                // The full stack trace goes only to the log; the observer gets just the message,
                // which may be null.
                RLog.e(Log.getStackTraceString(e))
                emit(Result.Error(e.message))
            }
        }
    }

    /**
     * Update the User's data around Recon events last checked
     */
    fun updateLastChecked(userId: UUID? = ApiParamsHelper.getUUIDfromString(JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id)): LiveData<Result<UserAppState>> {
        return liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                val dealerId = UUID.fromString(internalStorage.dealerId)
                // This follows the same flow as getUserAppState, but the server updates the
                // last-checked marker and returns the new state.
                val response = userAppStateApi.userAppStateUpdateReconEventLastChecked(userId!!, dealerId)
                if (response.isSuccessful) {
                    emit(Result.Success(response.body() as UserAppState))
                } else {
                    emit(Result.Failure(response.code(), response.message()))
                }
            } catch (e: Exception) {
                RLog.e(Log.getStackTraceString(e))
                emit(Result.Error(e.message))
            }
        }
    }

    /**
     * Update the User's Line Item Page Display Empty State value, returning the updated State value
     */
    fun updateDisplayEmptyStatePage(body: DisplayEmptyLineItemPageDto, userId: UUID? = ApiParamsHelper.getUUIDfromString(JWTHelper.getBody(internalStorage.accessToken)?.recon_user_id)): LiveData<Result<UserAppState>> {
        return liveData(Dispatchers.IO) {
            emit(Result.InProgress())
            try {
                // This call sends no dealer id, so a bad stored dealerId cannot make it fail.
                val response = userAppStateApi.userAppStateUpdateDisplayEmptyStateLineItemPage(userId!!, body)
                if (response.isSuccessful) {
                    emit(Result.Success(response.body() as UserAppState))
                } else {
                    emit(Result.Failure(response.code(), response.message()))
                }
            } catch (e: Exception) {
                RLog.e(Log.getStackTraceString(e))
                emit(Result.Error(e.message))
            }
        }
    }
}
