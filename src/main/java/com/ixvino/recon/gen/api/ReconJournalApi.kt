/*
 * Declares the Retrofit calls for the recon journal: one journal entry, a user's notifications,
 * filtered journal events, a vehicle's history, and marking a notification seen. Each path is
 * relative with no leading slash, so it is appended to the base URL's path. Every method suspends
 * and returns a Response, so an error status comes back inside the Response, while a transport
 * failure is thrown.
 */
package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.ReconJournalQueryResult
import com.ixvino.recon.gen.models.ReconJournalQueryResultListQueryResult
import com.ixvino.recon.gen.models.ReconNotificationRecipient
import com.ixvino.recon.gen.models.ReconUserNotificationsQueryResultListQueryResult
import com.ixvino.recon.gen.models.VehicleReconHistoryQueryResultListQueryResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST

interface ReconJournalApi {

  @GET("api/ReconJournal/id/{id}")
  suspend fun reconJournalGetById(@retrofit2.http.Path("id")id: java.util.UUID): Response<ReconJournalQueryResult>

  /**
   * Leaving out displayNotificationMessageTypes uses the Kotlin default of null, which sends no
   * such key; a null start or limit is dropped the same way.
   */
  @GET("api/ReconJournal/userId/{userId}")
  suspend fun reconJournalGetNotificationsByUserId(@retrofit2.http.Path("userId")userId: java.util.UUID, @retrofit2.http.Query("dealerId")dealerId: java.util.UUID, @retrofit2.http.Query("start")start: Int?, @retrofit2.http.Query("limit")limit: Int?, @retrofit2.http.Query("displayNotificationMessageTypes")displayNotificationMessageTypes: List<String>? = null): Response<ReconUserNotificationsQueryResultListQueryResult>

  @GET("api/ReconJournal")
  suspend fun reconJournalGetReconJournalEvents(@retrofit2.http.Query("dealerId")dealerId: java.util.UUID?, @retrofit2.http.Query("vehicleId")vehicleId: java.util.UUID?, @retrofit2.http.Query("targetUserId")targetUserId: java.util.UUID?, @retrofit2.http.Query("start")start: Int?, @retrofit2.http.Query("limit")limit: Int?): Response<ReconJournalQueryResultListQueryResult>

  @GET("api/ReconJournal/vehicleId/{vehicleId}")
  suspend fun reconJournalGetVehicleHistoryById(@retrofit2.http.Path("vehicleId")vehicleId: java.util.UUID, @retrofit2.http.Query("start")start: Int?, @retrofit2.http.Query("limit")limit: Int?): Response<VehicleReconHistoryQueryResultListQueryResult>

  @POST("api/ReconJournal/notificationId/{id}/setSeen")
  suspend fun reconJournalSetNotificationSeen(@retrofit2.http.Path("id")id: java.util.UUID): Response<ReconNotificationRecipient>

}
