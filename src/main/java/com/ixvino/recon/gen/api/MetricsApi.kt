package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.ActiveInventoryMetricsQueryResult
import com.ixvino.recon.gen.models.HistoricalInventoryMetricsQueryResult
import com.ixvino.recon.gen.models.TimeInApprovalMetricsQueryResult

import java.util.Date
import java.util.UUID

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Every parameter is nullable, and a null one is left out of the URL. List parameters become
 * repeated keys, e.g. dispositions=A&dispositions=B. startTime and endTime are Date values. Unless
 * a registered converter supplies a string form for Date, Retrofit sends Date.toString().
 */
interface MetricsApi {
    /**
     * 
     * Gets the active inventory metrics.
     * @param dealerId 
     * @param dispositions Dispositions to include (optional)
     * @param inventoryTypes InventoryTypes to include (optional)
     * @return [ActiveInventoryMetricsQueryResult]
     */
    @GET("api/Metrics/activeInventory")
    suspend fun metricsGetActiveInventoryMetrics(@Query("dealerId") dealerId: UUID?, @Query("dispositions") dispositions: List<String>?, @Query("inventoryTypes") inventoryTypes: List<String>?): Response<ActiveInventoryMetricsQueryResult>

    /**
     * 
     * Gets a list of the historical inventory metrics for a given date.
     * @param dealerId 
     * @param dispositions Dispositions to include (optional)
     * @param inventoryTypes InventoryTypes to include (optional)
     * @param startTime Start Date. (optional)
     * @param endTime End Date. (optional)
     * @return [HistoricalInventoryMetricsQueryResult]
     */
    @GET("api/Metrics/historical")
    suspend fun metricsGetHistoricalMetrics(@Query("dealerId") dealerId: UUID?, @Query("dispositions") dispositions: List<String>?, @Query("inventoryTypes") inventoryTypes: List<String>?, @Query("startTime") startTime: Date?, @Query("endTime") endTime: Date?): Response<HistoricalInventoryMetricsQueryResult>

    /**
     * 
     * Get the time it took for an individual item to get approved
     * @param dealerId 
     * @param entityId 
     * @param entityType 
     * @return [kotlin.collections.List<TimeInApprovalMetricsQueryResult>]
     */
    @GET("api/Metrics/time-in-approval")
    suspend fun metricsGetTimeInApproval(@Query("dealerId") dealerId: UUID?, @Query("entityId") entityId: UUID?, @Query("entityType") entityType: String?): Response<List<TimeInApprovalMetricsQueryResult>>

}
