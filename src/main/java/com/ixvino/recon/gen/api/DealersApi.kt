package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.DealerDto
import com.ixvino.recon.gen.models.DealerQueryResult
import com.ixvino.recon.gen.models.DealerQueryResultListQueryResult

import java.util.UUID

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A null start, limit, search or include is dropped from the query. Each include element becomes
 * its own repeated parameter, e.g. include=a&include=b for a list of two. An empty list adds
 * nothing. A non-2xx status returns a Response with a null body.
 */
interface DealersApi {
    /**
     * 
     * Returns a list of the accessible dealers to the given user.
     * @param start What record number to start returning. (optional)
     * @param limit What is the maximum number of records that are returned. (optional)
     * @param search Search phrase (optional)
     * @return [DealerQueryResultListQueryResult]
     */
    @GET("api/Dealers/accessible")
    suspend fun dealersGetAccessible(@Query("start") start: Int?, @Query("limit") limit: Int?, @Query("search") search: String?): Response<DealerQueryResultListQueryResult>

    /**
     * 
     * Returns a dealer by Id.
     * @param id 
     * @param include A list of additional entities to be included. (optional)
     * @return [DealerQueryResult]
     */
    @GET("api/Dealers/id/{id}")
    suspend fun dealersGetById(@Path("id") id: UUID, @Query("include") include: List<String>?): Response<DealerQueryResult>

    /**
     * 
     * Updates the dealer.
     * @param id 
     * @param body The object with values to update (optional)
     * @return [DealerQueryResult]
     */
    @Headers("Content-Type:application/json")
    @PUT("api/Dealers/id/{id}")
    suspend fun dealersUpdate(@Path("id") id: UUID, @Body body: DealerDto): Response<DealerQueryResult>

}
