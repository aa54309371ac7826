/*
 * Exposes user, settings, taggable-user and assignee queries from UsersApi as LiveData streams.
 * Each method runs a liveData block on the injected dispatcher, which emits InProgress, makes one
 * API call and then emits exactly one of Success, Failure or Error. The dealer id and access token
 * stored in InternalStorage supply defaults where the caller gives none.
 */
package com.ixvino.recon.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.api.UsersApi
import com.ixvino.recon.gen.models.AssigneeQueryIncludes
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.UserQueryResult
import com.ixvino.recon.gen.models.UserSettingsQueryResult
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.util.JWTHelper
import com.ixvino.recon.util.RLog
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher defaults to Dispatchers.IO, so the blocking work in each liveData block runs off
 * the main thread.
 */
class UsersRepository @Inject constructor(
    private val usersApi: UsersApi,
    private val internalStorage: InternalStorage,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    fun getUsers(
        dealerId: String? = internalStorage.dealerId,
        hasFeature: ReconFeatures? = null
    ): LiveData<Result<List<UserQueryResult>>> = liveData(dispatcher) {
        // InProgress goes out before the network call, so observers can show a loading state
        // first.
        emit(Result.InProgress())
        try {
            // A null or malformed dealer id makes UUID.fromString throw, and the catch turns that
            // into Error. A null hasFeature sends no feature filter.
            val response = usersApi.usersGetUsers(UUID.fromString(dealerId), hasFeature?.value)
            if (response.isSuccessful) {
                // If the body is null, this cast throws and the result ends up as Error rather
                // than Success.
                emit(Result.Success(response.body() as List<UserQueryResult>))
            } else {
                // A non-2xx reply becomes Failure with the HTTP code and message, which is kept
                // separate from Error for thrown exceptions.
                emit(Result.Failure(response.code(), response.message()))
            }
        } catch (e: Exception) {
            // The full stack trace is logged here because Error carries only the message, which
            // may be null.
            RLog.e(Log.getStackTraceString(e))
            emit(Result.Error(e.message))
        }
    }

    fun getUsersGetSettingsByUserId(
        userId: String? = null
    ): LiveData<Result<UserSettingsQueryResult>> =
        liveData(dispatcher) {
            emit(Result.InProgress())
            try {
                // Without an explicit user id, use the one from the access token
                val userUuid = userId ?: JWTHelper.getBody(
                    internalStorage.accessToken
                )?.recon_user_id

                // The dealer id always comes from storage here, even though getUsers accepts one
                // as a parameter.
                val dealerId =
                    UUID.fromString(internalStorage.dealerId)

                // A missing token or recon_user_id claim leaves userUuid null, so fromString
                // throws and an Error is emitted.
                val response =
                    usersApi.usersGetSettingsByUserId(
                        UUID.fromString(userUuid),
                        dealerId
                    )
                if (response.isSuccessful) {
                    emit(Result.Success(response.body() as UserSettingsQueryResult))
                } else {
                    emit(Result.Failure(response.code(), response.message()))
                }
            } catch (e: Exception) {
                RLog.e(Log.getStackTraceString(e))
                emit(Result.Error(e.message))
            }
        }

    fun getTaggableUsers(
        dealerId: UUID?,
        taggingType: String?,
        taskId: UUID?
    ): LiveData<Result<List<UserQueryResult>>> = liveData(dispatcher) {
        emit(Result.InProgress())
        try {
            // A null dealerId or taggingType throws at !!, which the catch emits as Error. taskId
            // may be null.
            val response = usersApi.usersGetTaggableUsers(dealerId!!, taggingType!!, taskId)
            if (response.isSuccessful) {
                emit(Result.Success(response.body() as List<UserQueryResult>))
            } else {
                emit(Result.Failure(response.code(), response.message()))
            }
        } catch (e: Exception) {
            RLog.e(Log.getStackTraceString(e))
            emit(Result.Error(e.message))
        }
    }

    /**
     * By default both internal users and internal groups are requested.
     */
    fun usersGetAssignees(
        dealerId: UUID?,
        include: List<String> = listOf<String>(
            AssigneeQueryIncludes.INTERNALUSERS.value,
            AssigneeQueryIncludes.INTERNALGROUPS.value
        )
    ): LiveData<Result<AssigneeQueryResult>> = liveData(dispatcher) {
        emit(Result.InProgress())
        try {
            // A null dealerId throws here, and the result is emitted as Error.
            val response = usersApi.usersGetAssignees(dealerId!!, include)
            if (response.isSuccessful) {
                emit(Result.Success(response.body() as AssigneeQueryResult))
            } else {
                emit(Result.Failure(response.code(), response.message()))
            }
        } catch (e: Exception) {
            RLog.e(Log.getStackTraceString(e))
            emit(Result.Error(e.message))
        }
    }
}
