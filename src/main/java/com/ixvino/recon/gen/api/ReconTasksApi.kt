/*
 * Declares the Retrofit calls on recon tasks: completing or declining one task, searching tasks
 * with many filters, fetching one, updating one, and replacing the task list of a vehicle's plan.
 * Complete and decline are POSTs to action paths with their own DTO bodies, while the two updates
 * are PUTs. Error statuses come back inside the Response instead of being thrown.
 */
package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.DeclineDto
import com.ixvino.recon.gen.models.ReconTaskDto
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResultListQueryResult
import com.ixvino.recon.gen.models.UpdateReconTaskDto
import com.ixvino.recon.gen.models.WorkDoneDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

interface ReconTasksApi {

  /**
   * Both action endpoints key the task by UUID in the path and send their DTO as JSON; the reply
   * is a single ReconTaskQueryResult, not a list.
   */
  @Headers("Content-Type:application/json")
  @POST("api/ReconTasks/id/{id}/complete")
  suspend fun reconTasksCompleteReconTask(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: WorkDoneDto): Response<ReconTaskQueryResult>

  @Headers("Content-Type:application/json")
  @POST("api/ReconTasks/id/{id}/decline")
  suspend fun reconTasksDeclineReconTask(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: DeclineDto): Response<ReconTaskQueryResult>

  /**
   * A null argument, or a null element of a list, is left out of the query. Each list becomes one
   * repeated key per element, and an empty list adds nothing. Each Date goes through Retrofit's
   * string conversion.
   */
  @GET("api/ReconTasks")
  suspend fun reconTasksFind(@retrofit2.http.Query("dealerId")dealerId: java.util.UUID?, @retrofit2.http.Query("vehicleId")vehicleId: java.util.UUID?, @retrofit2.http.Query("disposition")disposition: List<String?>?, @retrofit2.http.Query("status")status: List<String?>?, @retrofit2.http.Query("taskType")taskType: List<java.util.UUID?>?, @retrofit2.http.Query("taskProgress")taskProgress: List<String?>?, @retrofit2.http.Query("assignedTo")assignedTo: List<java.util.UUID?>?, @retrofit2.http.Query("completedOnStart")completedOnStart: java.util.Date?, @retrofit2.http.Query("completedOnEnd")completedOnEnd: java.util.Date?, @retrofit2.http.Query("createdOnStart")createdOnStart: java.util.Date?, @retrofit2.http.Query("createdOnEnd")createdOnEnd: java.util.Date?, @retrofit2.http.Query("search")search: kotlin.String?, @retrofit2.http.Query("start")start: Int?, @retrofit2.http.Query("limit")limit: Int?, @retrofit2.http.Query("sort")sort: kotlin.String?, @retrofit2.http.Query("include")include: List<String?>?, @retrofit2.http.Query("assignedToTechnicianFilter")assignedToTechnicianFilter: kotlin.String?, @retrofit2.http.Query("assignedToGroupFilter")assignedToGroupFilter: kotlin.String?): Response<ReconTaskQueryResultListQueryResult>

  /**
   * A null include is omitted, and each element becomes its own key, so listOf("a", "b") sends
   * include=a&include=b.
   */
  @GET("api/ReconTasks/id/{id}")
  suspend fun reconTasksGetByReconTaskId(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Query("include")include: List<String>?): Response<ReconTaskQueryResult>

  @Headers("Content-Type:application/json")
  @PUT("api/ReconTasks/id/{id}")
  suspend fun reconTasksUpdate(@retrofit2.http.Path("id")id: java.util.UUID, @retrofit2.http.Body body: UpdateReconTaskDto): Response<ReconTaskQueryResult>

  /**
   * Sends the whole list of ReconTaskDto as one JSON array body for the vehicle, and the reply is
   * a list result rather than a single task.
   */
  @Headers("Content-Type:application/json")
  @PUT("api/ReconTasks/vehicleId/{vehicleId}")
  suspend fun reconTasksUpdateReconPlan(@retrofit2.http.Path("vehicleId")vehicleId: java.util.UUID, @retrofit2.http.Body body: List<ReconTaskDto>): Response<ReconTaskQueryResultListQueryResult>

}
