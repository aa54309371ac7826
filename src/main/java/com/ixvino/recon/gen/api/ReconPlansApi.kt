/*
 * Declares the one Retrofit call that replaces a vehicle's recon plan with a PUT of a
 * ReconPlanDto.
 */
package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.ReconPlanDto
import com.ixvino.recon.gen.models.ReconPlanQueryResult
import retrofit2.Response
import retrofit2.http.Headers
import retrofit2.http.PUT

interface ReconPlansApi {

  /**
   * vehicleId is a plain String here, path-encoded exactly as given.
   */
  @Headers("Content-Type:application/json")
  @PUT("api/ReconPlans/vehicleId/{vehicleId}")
  suspend fun reconPlansUpdate(@retrofit2.http.Path("vehicleId")vehicleId: kotlin.String, @retrofit2.http.Body body: ReconPlanDto): Response<ReconPlanQueryResult>

}
