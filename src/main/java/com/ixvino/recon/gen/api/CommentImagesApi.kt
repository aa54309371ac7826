package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.CommentImageSimpleQueryResult
import com.ixvino.recon.gen.models.UploadedObject

import java.util.UUID

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface CommentImagesApi {
    /**
     * 
     * Api call to get a comment image from database by its ID
     * @param id 
     * @return [CommentImageSimpleQueryResult]
     */
    @GET("api/CommentImages/id/{id}")
    suspend fun commentImagesGetById(@Path("id") id: UUID): Response<CommentImageSimpleQueryResult>

    /**
     * 
     * Api call to get all comment images from database by the Comment ID
     * @param commentId 
     * @return [kotlin.collections.List<CommentImageSimpleQueryResult>]
     */
    @GET("api/CommentImages/comment/{commentId}")
    suspend fun commentImagesGetByCommentId(@Path("commentId") commentId: UUID): Response<List<CommentImageSimpleQueryResult>>

    /**
     * 
     * Api call to upload an image for comment
     * @param vehicleId 
     * @param filePath 
     * @param taskId 
     * @return [UploadedObject]
     */
    @Multipart
    @POST("api/CommentImages/Temp")
    suspend fun commentImagesPostUploadTemporaryImage(@Part("vehicleId") vehicleId: RequestBody?, @Part filePath: MultipartBody.Part, @Part("taskId") taskId: RequestBody?): Response<UploadedObject>

    /**
     * 
     * Api call to upload an image for comment
     * @param commentId ID of comment in database
     * @param file  (optional)
     * @return [CommentImageSimpleQueryResult]
     */
    @Multipart
    @POST("api/CommentImages/comment/{commentId}")
    suspend fun commentImagesPostUploadImage(@Path("commentId") commentId: UUID, @Part file: MultipartBody.Part): Response<CommentImageSimpleQueryResult>

    /**
     * 
     * Deletes a comment image from the database.
     * @param id 
     * @return [Boolean]
     */
    @DELETE("api/CommentImages/{id}")
    suspend fun commentImagesDeleteCommentImage(@Path("id") id: UUID): Response<Boolean>

}
