/*
 * Declares two parameterless Retrofit GET calls that fetch service health and build information
 * from the api/Status paths.
 */
package com.ixvino.recon.gen.api;

import com.ixvino.recon.gen.models.BuildInfo;
import com.ixvino.recon.gen.models.HealthQueryResult;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StatusApi {

    @GET("api/Status/health")
    Call<HealthQueryResult> statusGetHealth();

    @GET("api/Status/version")
    Call<BuildInfo> statusGetVersion();

}
