package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.LineItemDto
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.gen.models.LineItemQueryResultListQueryResult
import com.google.gson.JsonArray

import java.util.UUID

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * lineItemsGetLineItems takes entityId and entityTypeId as plain strings, sends them as given and
 * omits a null one. lineItemsPatch sends the Gson JsonArray as is, so callers build the patch
 * documents themselves. Each element holds its changes under "value" and the target line item IDs
 * under "ids", so one request can change several items. Response<Any> leaves that body loosely
 * typed. Remove returns Response<Void>, so only the status reports the result.
 */
interface LineItemsApi {
    /**
     * 
     * Adds a new Line Item.
     * @param body Data to create Line Item.  (optional)
     * @return [LineItemQueryResult]
     */
    @Headers("Content-Type:application/json")
    @POST("api/LineItems")
    suspend fun lineItemsAdd(@Body body: LineItemDto): Response<LineItemQueryResult>

    /**
     * 
     * Returns a Line Item by Id.
     * @param lineItemId 
     * @return [LineItemQueryResult]
     */
    @GET("api/LineItems/id/{lineItemId}")
    suspend fun lineItemsGetById(@Path("lineItemId") lineItemId: UUID): Response<LineItemQueryResult>

    /**
     * 
     * Returns a list of all line items for given task or vehicle. Matching is done by EntityType and EntityId.
     * @param entityId A collection of IDs for items you want (optional)
     * @param entityTypeId The item type (optional)
     * @return [LineItemQueryResultListQueryResult]
     */
    @GET("api/LineItems")
    suspend fun lineItemsGetLineItems(@Query("entityId") entityId: String?, @Query("entityTypeId") entityTypeId: String?): Response<LineItemQueryResultListQueryResult>

    /**
     *  api/LineItems
     * Partially updates line items. The body is a list of JSON patch documents; each one holds the mutations in "value" and the IDs of the line items to update in "ids".
     * @param body The list of patch documents
     * @return [Any]
     */
    @Headers("Content-Type:application/json")
    @PATCH("api/LineItems")
    suspend fun lineItemsPatch(@Body body: JsonArray): Response<Any>

    /**
     * 
     * Deletes the Line Item.
     * @param lineItemId ID of line item to remove.
     * @return [Unit]
     */
    @DELETE("api/LineItems/id/{lineItemId}")
    suspend fun lineItemsRemoveLineItem(@Path("lineItemId") lineItemId: UUID): Response<Void>

    /**
     * 
     * Updates the Line Item.
     * @param lineItemId 
     * @param body The object with values to update (optional)
     * @return [LineItemQueryResult]
     */
    @Headers("Content-Type:application/json")
    @PUT("api/LineItems/id/{lineItemId}")
    suspend fun lineItemsUpdate(@Path("lineItemId") lineItemId: UUID, @Body body: LineItemDto): Response<LineItemQueryResult>

}
