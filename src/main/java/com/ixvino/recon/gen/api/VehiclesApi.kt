/*
 * Declares the Retrofit calls on dealer vehicles: creating, updating, bulk upserting, archiving,
 * excluding one or many, deleting, recording locations, and reading a vehicle, its appraisal, its
 * images or a filtered page of a dealer's vehicles. Writes send JSON DTOs and most return one
 * VehicleQueryResult, while the bulk calls return a list result or no body. Error statuses arrive
 * in the Response rather than as exceptions, so callers check isSuccessful before reading body().
 */
package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.AppraisalQueryResult
import com.ixvino.recon.gen.models.VehicleArchiveDto
import com.ixvino.recon.gen.models.VehicleDto
import com.ixvino.recon.gen.models.VehicleExcludeDto
import com.ixvino.recon.gen.models.VehicleExcludeManyDto
import com.ixvino.recon.gen.models.VehicleImagesQueryResultListQueryResult
import com.ixvino.recon.gen.models.VehicleLocationDto
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResultListQueryResult
import com.ixvino.recon.gen.models.VehicleScanResult
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

interface VehiclesApi {

  @Headers("Content-Type:application/json")
  @POST("api/Vehicles")
  suspend fun vehiclesAdd(@retrofit2.http.Body body: VehicleDto): Response<VehicleQueryResult>

  /**
   * Archive and exclude each post their own DTO to an action path under the vehicle id and parse
   * the reply as a single VehicleQueryResult.
   */
  @Headers("Content-Type:application/json")
  @POST("api/Vehicles/id/{id}/archive")
  suspend fun vehiclesArchive(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: VehicleArchiveDto): Response<VehicleQueryResult>

  @Headers("Content-Type:application/json")
  @POST("api/Vehicles/id/{id}/exclude")
  suspend fun vehiclesExclude(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: VehicleExcludeDto): Response<VehicleQueryResult>

  /**
   * This call takes no path id, so the body is its only input, and the reply is a list result
   * rather than one vehicle.
   */
  @Headers("Content-Type:application/json")
  @POST("api/Vehicles/exclude")
  suspend fun vehiclesExcludeMany(@retrofit2.http.Body body: VehicleExcludeManyDto): Response<VehicleQueryResultListQueryResult>

  @GET("api/Vehicles/id/{id}/appraisal")
  suspend fun vehiclesGetAppraisalByVehicleId(@retrofit2.http.Path("id")id: java.util.UUID): Response<AppraisalQueryResult>

  /**
   * A null or empty include sends no include parameter.
   */
  @GET("api/Vehicles/id/{id}")
  suspend fun vehiclesGetById(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Query("include")include: List<String>?): Response<VehicleQueryResult>

  /**
   * Only dealerId is required. A null argument, or a null element of a list, is dropped from the
   * query. Lists become one repeated key per element, an empty list adds none, and Dates go
   * through Retrofit's string conversion.
   */
  @GET("api/Vehicles")
  suspend fun vehiclesGetDealerVehicles(@retrofit2.http.Query("dealerId")dealerId: java.util.UUID, @retrofit2.http.Query("vin")vin: kotlin.String?, @retrofit2.http.Query("inventoryType")inventoryType: kotlin.String?, @retrofit2.http.Query("reconStatus")reconStatus: List<String?>?, @retrofit2.http.Query("completedOnStart")completedOnStart: java.util.Date?, @retrofit2.http.Query("completedOnEnd")completedOnEnd: java.util.Date?, @retrofit2.http.Query("currentTaskType")currentTaskType: List<java.util.UUID?>?, @retrofit2.http.Query("currentTaskProgress")currentTaskProgress: List<String?>?, @retrofit2.http.Query("assignedTo")assignedTo: List<java.util.UUID?>?, @retrofit2.http.Query("recallStatus")recallStatus: List<String?>?, @retrofit2.http.Query("soldStatus")soldStatus: List<String?>?, @retrofit2.http.Query("inventoryStatus")inventoryStatus: List<String?>?, @retrofit2.http.Query("disposition")disposition: List<String?>?, @retrofit2.http.Query("search")search: kotlin.String?, @retrofit2.http.Query("start")start: Int?, @retrofit2.http.Query("limit")limit: Int?, @retrofit2.http.Query("sort")sort: kotlin.String?, @retrofit2.http.Query("minAge")minAge: Int?, @retrofit2.http.Query("maxAge")maxAge: Int?, @retrofit2.http.Query("include")include: List<String?>?, @retrofit2.http.Query("reconPlanProgress")reconPlanProgress: List<String?>?, @retrofit2.http.Query("declined")declined: Boolean?, @retrofit2.http.Query("assignedToTechnicianFilter")assignedToTechnicianFilter: kotlin.String?, @retrofit2.http.Query("assignedToGroupFilter")assignedToGroupFilter: kotlin.String?): Response<VehicleQueryResultListQueryResult>

  /**
   * Both ids go in the query, not the path, and neither may be null.
   */
  @GET("api/Vehicles/images")
  suspend fun vehiclesGetVehicleImagesByVehicleId(@retrofit2.http.Query("vehicleId")vehicleId: java.util.UUID, @retrofit2.http.Query("dealerId")dealerId: java.util.UUID): Response<VehicleImagesQueryResultListQueryResult>

  @Headers("Content-Type:application/json")
  @POST("api/Vehicles/id/{id}/locations")
  suspend fun vehiclesRecordLocation(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: VehicleLocationDto): Response<VehicleQueryResult>

  /**
   * Finds the vehicle by dealer and VIN instead of by id. Retrofit percent-encodes the vin in the
   * path, so a value with a slash or space cannot split the path. The reply is a
   * VehicleScanResult, not a VehicleQueryResult.
   */
  @Headers("Content-Type:application/json")
  @POST("api/Vehicles/id/dealervin/{dealerId}/{vin}/scan")
  suspend fun vehiclesRecordLocationByDealerIdAndVin(@retrofit2.http.Path("dealerId")dealerId: java.util.UUID, @retrofit2.http.Path("vin")vin: kotlin.String, @retrofit2.http.Body body: VehicleLocationDto): Response<VehicleScanResult>

  /**
   * Response<Void> leaves nothing to read, so success is the status code alone.
   */
  @DELETE("api/Vehicles/id/{id}")
  suspend fun vehiclesRemove(@retrofit2.http.Path("id")id: java.util.UUID): Response<Void>

  /**
   * Sends the full VehicleDto as JSON for the vehicle at the path id.
   */
  @Headers("Content-Type:application/json")
  @PUT("api/Vehicles/id/{id}")
  suspend fun vehiclesUpdate(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: VehicleDto): Response<VehicleQueryResult>

  /**
   * Sends the whole list as one JSON array in a single POST and returns no body, so no per-vehicle
   * outcome comes back through this call.
   */
  @Headers("Content-Type:application/json")
  @POST("api/Vehicles/upsert")
  suspend fun vehiclesUpsert(@retrofit2.http.Body body: List<VehicleDto>): Response<Void>

}
