/*
 * Declares Retrofit calls for creating, reading, updating and deleting line item templates, and
 * for linking or unlinking a template with a task template. Each method returns an unexecuted
 * Call. UUID arguments fill URL path segments or a query parameter, and JSON bodies come from
 * LineItemTemplateDto.
 */
package com.ixvino.recon.gen.api;

import com.ixvino.recon.gen.models.LineItemTemplateDto;
import com.ixvino.recon.gen.models.LineItemTemplateQueryResult;
import com.ixvino.recon.gen.models.LineItemTemplateQueryResultListQueryResult;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LineItemTemplatesApi {

  /**
   * Adds new Task Line Item option
   */
    @Headers({
    "Content-Type:application/json"
    })
    @POST("api/LineItemTemplates")
    Call<LineItemTemplateQueryResult> lineItemTemplatesAdd(@Body LineItemTemplateDto data);

    /**
     * Both path segments are filled from the UUID arguments. This path has no api/ prefix, so
     * Retrofit resolves it against the base URL as written. The response wraps a list of
     * templates.
     */
    @POST("LineItemTemplates/id/{lineItemTemplateId}/TaskTemplates/{taskTemplateId}")
    Call<LineItemTemplateQueryResultListQueryResult> lineItemTemplatesAddToTaskTemplate(@Path("lineItemTemplateId") UUID lineItemTemplateId, @Path("taskTemplateId") UUID taskTemplateId);

    /**
     * Retrofit throws IllegalArgumentException if lineItemTemplateId is null, because path values
     * must not be null.
     */
    @GET("api/LineItemTemplates/id/{lineItemTemplateId}")
    Call<LineItemTemplateQueryResult> lineItemTemplatesGetById(@Path("lineItemTemplateId") UUID lineItemTemplateId);

    /**
     * A null reconPlanTemplateTaskId makes Retrofit omit the query parameter, producing a request
     * to api/LineItemTemplates with no filter.
     */
    @GET("api/LineItemTemplates")
    Call<LineItemTemplateQueryResultListQueryResult> lineItemTemplatesGetLineItemTemplates(@Query("reconPlanTemplateTaskId") UUID reconPlanTemplateTaskId);

    /**
     * This mirrors the add-to-task-template path but uses DELETE, and it also returns the
     * resulting template list.
     */
    @DELETE("LineItemTemplates/id/{lineItemTemplateId}/TaskTemplates/{taskTemplateId}")
    Call<LineItemTemplateQueryResultListQueryResult> lineItemTemplatesRemoveFromTaskTemplate(@Path("lineItemTemplateId") UUID lineItemTemplateId, @Path("taskTemplateId") UUID taskTemplateId);

  /**
   * Delete existing Line Item by Id
   */
    @DELETE("api/LineItemTemplates/id/{lineItemTemplateId}")
    Call<Void> lineItemTemplatesRemoveLineItem(@Path("lineItemTemplateId") UUID lineItemTemplateId);

  /**
   * Update existing Line Item by Id
   */
    @Headers({
    "Content-Type:application/json"
    })
    @PUT("api/LineItemTemplates/id/{lineItemTemplateId}")
    Call<LineItemTemplateQueryResult> lineItemTemplatesUpdate(@Path("lineItemTemplateId") UUID lineItemTemplateId, @Body LineItemTemplateDto data);

}
