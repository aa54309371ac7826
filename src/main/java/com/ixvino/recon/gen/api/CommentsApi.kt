package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.CommentDto
import com.ixvino.recon.gen.models.CommentQueryResult
import com.ixvino.recon.gen.models.CommentQueryResultListQueryResult
import com.ixvino.recon.gen.models.CommentWithTemporaryPhotosDto

import java.util.UUID

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each suspend call returns the raw Response. A non-2xx status comes back with a null body instead
 * of throwing; this includes the NotFound returned when no dealer is selected. In
 * commentsGetComments a null argument is left out of the URL. start and limit page through
 * results, e.g. start = 20 with limit = 10 asks for at most 10 records from record 20 on.
 * commentsRemove returns Response<Void>, so only the status reports the outcome.
 */
interface CommentsApi {
    /**
     * 
     * Add a comment with temporary images.
     * @param body  (optional)
     * @return [CommentQueryResult]
     */
    @Headers("Content-Type:application/json")
    @POST("api/Comments")
    suspend fun commentsAdd(@Body body: CommentWithTemporaryPhotosDto): Response<CommentQueryResult>

    /**
     * 
     * Returns a comment by ID. Permissions are evaluated based on the dealer the user is looking at. If a dealer is not provided then this returns a NotFound.
     * @param id 
     * @return [CommentQueryResult]
     */
    @GET("api/Comments/id/{id}")
    suspend fun commentsGetById(@Path("id") id: UUID): Response<CommentQueryResult>

    /**
     * 
     * Returns a list of comments that match the given query.
     * @param vehicleId The ID of the vehicle whose comments you want. (optional)
     * @param reconTaskId The ID of the task whose comments you want. (optional)
     * @param start What record number to start returning. (optional)
     * @param limit What is the maximum number of records that are returned. (optional)
     * @return [CommentQueryResultListQueryResult]
     */
    @GET("api/Comments")
    suspend fun commentsGetComments(@Query("vehicleId") vehicleId: UUID?, @Query("reconTaskId") reconTaskId: UUID?, @Query("start") start: Int?, @Query("limit") limit: Int?): Response<CommentQueryResultListQueryResult>

    /**
     * 
     * Remove a Comment from the database. Permissions are evaluated based on the dealer the user is looking at. If a dealer is not provided then this returns a NotFound.
     * @param id ID of comment to remove.
     * @return [Unit]
     */
    @DELETE("api/Comments/id/{id}")
    suspend fun commentsRemove(@Path("id") id: UUID): Response<Void>

    /**
     * 
     * Update a Comment in the database. Permissions are evaluated based on the dealer the user is looking at. If a dealer is not provided then this returns a NotFound.
     * @param id ID of comment to update
     * @param body The data to update on the comment entity. (optional)
     * @return [CommentQueryResult]
     */
    @Headers("Content-Type:application/json")
    @PUT("api/Comments/id/{id}")
    suspend fun commentsUpdate(@Path("id") id: UUID, @Body body: CommentDto): Response<CommentQueryResult>

}
