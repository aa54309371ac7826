/*
 * Declares the Retrofit calls to create, list, fetch, update and delete recon plan templates. Each
 * call except delete comes in a plain form and a with-groups form at the same path plus a
 * with-groups suffix. Writes send a ReconPlanTemplateDto as JSON and get back one
 * ReconPlanTemplateQueryResult, while list calls filter by the dealerId query and return a plain
 * list rather than a paged result.
 */
package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.ReconPlanTemplateDto
import com.ixvino.recon.gen.models.ReconPlanTemplateQueryResult
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

interface ReconPlanTemplatesApi {

  /**
   * The fixed Content-Type header replaces whatever type the body converter would put on the
   * request body.
   */
  @Headers("Content-Type:application/json")
  @POST("api/ReconPlanTemplates")
  suspend fun reconPlanTemplatesAdd(@retrofit2.http.Body body: ReconPlanTemplateDto): Response<ReconPlanTemplateQueryResult>

  @Headers("Content-Type:application/json")
  @POST("api/ReconPlanTemplates/with-groups")
  suspend fun reconPlanTemplatesAddWithGroups(@retrofit2.http.Body body: ReconPlanTemplateDto): Response<ReconPlanTemplateQueryResult>

  /**
   * dealerId is non-null, so every list request carries it, and there is no start or limit to page
   * the result.
   */
  @GET("api/ReconPlanTemplates")
  suspend fun reconPlanTemplatesGetByDealerId(@retrofit2.http.Query("dealerId")dealerId: java.util.UUID): Response<List<ReconPlanTemplateQueryResult>>

  @GET("api/ReconPlanTemplates/with-groups")
  suspend fun reconPlanTemplatesGetByDealerIdWithGroups(@retrofit2.http.Query("dealerId")dealerId: java.util.UUID): Response<List<ReconPlanTemplateQueryResult>>

  @GET("api/ReconPlanTemplates/id/{id}")
  suspend fun reconPlanTemplatesGetById(@retrofit2.http.Path("id")id: java.util.UUID): Response<ReconPlanTemplateQueryResult>

  @GET("api/ReconPlanTemplates/id/{id}/with-groups")
  suspend fun reconPlanTemplatesGetByIdWithGroups(@retrofit2.http.Path("id")id: java.util.UUID): Response<ReconPlanTemplateQueryResult>

  /**
   * Response<Void> has no body to read, so success is judged by the status code alone.
   */
  @DELETE("api/ReconPlanTemplates/id/{id}")
  suspend fun reconPlanTemplatesRemove(@retrofit2.http.Path("id")id: java.util.UUID): Response<Void>

  @Headers("Content-Type:application/json")
  @PUT("api/ReconPlanTemplates/id/{id}")
  suspend fun reconPlanTemplatesUpdate(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: ReconPlanTemplateDto): Response<ReconPlanTemplateQueryResult>

  @Headers("Content-Type:application/json")
  @PUT("api/ReconPlanTemplates/id/{id}/with-groups")
  suspend fun reconPlanTemplatesUpdateWithGroups(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: ReconPlanTemplateDto): Response<ReconPlanTemplateQueryResult>

}
