/*
 * Declares Retrofit calls for vendor create, read, list, update and delete. UUID ids go into the
 * URL path, and JSON bodies come from VendorDto.
 */
package com.ixvino.recon.gen.api;

import com.ixvino.recon.gen.models.VendorDto;
import com.ixvino.recon.gen.models.VendorQueryResult;

import java.util.List;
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

public interface VendorsApi {

    @Headers({
    "Content-Type:application/json"
    })
    @POST("api/Vendors")
    Call<VendorQueryResult> vendorsAdd(@Body VendorDto data);

    @GET("api/Vendors/id/{id}")
    Call<VendorQueryResult> vendorsGetById(@Path("id") UUID id);

    /**
     * dealerid is a String path segment, while id is an optional query parameter that Retrofit
     * drops when null. The response is a plain list of results.
     */
    @GET("api/Vendors/dealerid/{dealerid}")
    Call<List<VendorQueryResult>> vendorsGetVendorsByDealerId(@Path("dealerid") String dealerid, @Query("id") UUID id);

    /**
     * With Call<Void>, any response body is ignored, and only the response status can be checked.
     */
    @DELETE("api/Vendors/id/{id}")
    Call<Void> vendorsRemove(@Path("id") UUID id);

    @Headers({
    "Content-Type:application/json"
    })
    @PUT("api/Vendors/id/{id}")
    Call<VendorQueryResult> vendorsUpdate(@Path("id") UUID id, @Body VendorDto data);

}
