package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.LineItemCatalogItemDto
import com.ixvino.recon.gen.models.LineItemCatalogItemQueryResult
import com.ixvino.recon.gen.models.LineItemCatalogListItemQueryResult

import java.util.UUID

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * lineItemCatalogGetByDealer lists catalog items by dealer id. Every other call addresses a single
 * item by lineItemCatalogItemId. Add and update send the same LineItemCatalogItemDto as a JSON
 * body; update also takes the item id in the path. Remove reports a Boolean in the body. As with
 * every call here, a non-2xx status returns a Response with a null body rather than throwing.
 */
interface LineItemCatalogApi {
    /**
     * 
     * Adds a new Line Item Catalog Item.
     * @param body Data to create Line Item Catalog Item.  (optional)
     * @return [LineItemCatalogItemQueryResult]
     */
    @Headers("Content-Type:application/json")
    @POST("api/LineItemCatalog")
    suspend fun lineItemCatalogAdd(@Body body: LineItemCatalogItemDto): Response<LineItemCatalogItemQueryResult>

    /**
     * 
     * Gets a list of Line Item Catalog items by Dealer Id.
     * @param dealerId 
     * @return [LineItemCatalogListItemQueryResult]
     */
    @GET("api/LineItemCatalog/dealer/{dealerId}")
    suspend fun lineItemCatalogGetByDealer(@Path("dealerId") dealerId: UUID): Response<LineItemCatalogListItemQueryResult>

    /**
     * 
     * Returns a Line Item Catalog Item by Id.
     * @param lineItemCatalogItemId 
     * @return [LineItemCatalogItemQueryResult]
     */
    @GET("api/LineItemCatalog/id/{lineItemCatalogItemId}")
    suspend fun lineItemCatalogGetById(@Path("lineItemCatalogItemId") lineItemCatalogItemId: UUID): Response<LineItemCatalogItemQueryResult>

    /**
     * 
     * Deletes the Line Item Catalog Item.
     * @param lineItemCatalogItemId ID of the catalog item to remove
     * @return [Boolean]
     */
    @DELETE("api/LineItemCatalog/id/{lineItemCatalogItemId}")
    suspend fun lineItemCatalogRemoveLineItemCatalogItem(@Path("lineItemCatalogItemId") lineItemCatalogItemId: UUID): Response<Boolean>

    /**
     * 
     * Updates the Line Item Catalog Item.
     * @param lineItemCatalogItemId 
     * @param body The object with values to update (optional)
     * @return [LineItemCatalogItemQueryResult]
     */
    @Headers("Content-Type:application/json")
    @PUT("api/LineItemCatalog/id/{lineItemCatalogItemId}")
    suspend fun lineItemCatalogUpdate(@Path("lineItemCatalogItemId") lineItemCatalogItemId: UUID, @Body body: LineItemCatalogItemDto): Response<LineItemCatalogItemQueryResult>

}
