/*
 * Declares the Retrofit calls for dealer users: listing assignees, taggable users and users,
 * fetching one user and their settings, and updating a user or their settings. Settings calls are
 * scoped by a dealerId query next to the user id in the path, and every list-style call requires a
 * dealerId.
 */
package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.UserDto
import com.ixvino.recon.gen.models.UserQueryResult
import com.ixvino.recon.gen.models.UserSettingsDto
import com.ixvino.recon.gen.models.UserSettingsQueryResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT

interface UsersApi {
    /**
     * These constants are reachable as UsersApi.TAGGING_TYPE_TASK_MESSAGE without an instance; no
     * method here refers to them, and usersGetTaggableUsers accepts any taggingType string.
     */
    companion object {
        const val TAGGING_TYPE_TASK_MESSAGE = "TaskMessage"
        const val TAGGING_TYPE_VEHICLE_NOTE = "VehicleNote"
    }

  /**
   * include is a non-null list, so callers must pass one; an empty list sends no include key.
   */
  @GET("api/Users/assignee")
  suspend fun usersGetAssignees(@retrofit2.http.Query("dealerId")dealerId: java.util.UUID, @retrofit2.http.Query("include")include: List<String>): Response<AssigneeQueryResult>

  @GET("api/Users/id/{id}")
  suspend fun usersGetById(@retrofit2.http.Path("id")id: java.util.UUID): Response<UserQueryResult>

  @GET("api/Users/id/{id}/settings")
  suspend fun usersGetSettingsByUserId(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Query("dealerId")dealerId: java.util.UUID): Response<UserSettingsQueryResult>

  /**
   * A null taskId is dropped, leaving only dealerId and taggingType in the query.
   */
  @GET("api/Users/TaggableUsers")
  suspend fun usersGetTaggableUsers(@retrofit2.http.Query("dealerId")dealerId: java.util.UUID, @retrofit2.http.Query("taggingType")taggingType: kotlin.String, @retrofit2.http.Query("taskId")taskId: java.util.UUID?): Response<List<UserQueryResult>>

  @GET("api/Users")
  suspend fun usersGetUsers(@retrofit2.http.Query("dealerId")dealerId: java.util.UUID, @retrofit2.http.Query("hasFeature")hasFeature: kotlin.String?): Response<List<UserQueryResult>>

  @Headers("Content-Type:application/json")
  @PUT("api/Users/id/{id}")
  suspend fun usersUpdate(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: UserDto): Response<UserQueryResult>

  @Headers("Content-Type:application/json")
  @PUT("api/Users/id/{id}/settings")
  suspend fun usersUpdateSettings(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: UserSettingsDto, @retrofit2.http.Query("dealerId")dealerId: java.util.UUID): Response<UserSettingsQueryResult>

}
