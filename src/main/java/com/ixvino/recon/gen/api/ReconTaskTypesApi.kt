/*
 * Declares the Retrofit calls to add, list by dealer, fetch, update and delete recon task types.
 * Add and update send a ReconTaskTypeDto as JSON and return a ReconTaskTypeQueryResult.
 */
package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.ReconTaskTypeDto
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

interface ReconTaskTypesApi {

  @Headers("Content-Type:application/json")
  @POST("api/ReconTaskTypes")
  suspend fun reconTaskTypesAdd(@retrofit2.http.Body body: ReconTaskTypeDto): Response<ReconTaskTypeQueryResult>

  /**
   * Returns a bare list for the dealer, with no start or limit to page it.
   */
  @GET("api/ReconTaskTypes")
  suspend fun reconTaskTypesGetByDealerId(@retrofit2.http.Query("dealerId")dealerId: java.util.UUID): Response<List<ReconTaskTypeQueryResult>>

  @GET("api/ReconTaskTypes/id/{id}")
  suspend fun reconTaskTypesGetById(@retrofit2.http.Path("id")id: java.util.UUID): Response<ReconTaskTypeQueryResult>

  /**
   * Delete returns Response<Void>, so check isSuccessful or the code, since there is no body to
   * read.
   */
  @DELETE("api/ReconTaskTypes/id/{id}")
  suspend fun reconTaskTypesRemove(@retrofit2.http.Path("id")id: java.util.UUID): Response<Void>

  @Headers("Content-Type:application/json")
  @PUT("api/ReconTaskTypes/id/{id}")
  suspend fun reconTaskTypesUpdate(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: ReconTaskTypeDto): Response<ReconTaskTypeQueryResult>

}
