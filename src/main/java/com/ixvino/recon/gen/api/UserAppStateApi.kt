/*
 * Declares Retrofit calls that read and update a user's app state for a dealer, each returning the
 * resulting UserAppState.
 */
package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.DisplayEmptyLineItemPageDto
import com.ixvino.recon.gen.models.UserAppState
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT

interface UserAppStateApi {

  @GET("api/UserAppState/userId/{id}")
  suspend fun userAppStateGetReconEventCheckedById(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Query("dealerId")dealerId: java.util.UUID): Response<UserAppState>

  /**
   * No Content-Type header is fixed on this PUT, unlike the JSON writes in the other interfaces,
   * so the body converter's own type is sent.
   */
  @PUT("api/UserAppState/userId/{id}/DisplayEmptyLineItemPage")
  suspend fun userAppStateUpdateDisplayEmptyStateLineItemPage(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: DisplayEmptyLineItemPageDto): Response<UserAppState>

  @PUT("api/UserAppState/userId/{id}/ReconEventChecked")
  suspend fun userAppStateUpdateReconEventLastChecked(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Query("dealerId")dealerId: java.util.UUID): Response<UserAppState>

}
