package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.DocumentQueryResult

import java.util.UUID

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface DocumentsApi {
    /**
     * 
     * Deletes a specified document for a vehicle. Accessible to any user with access to a dealer with a vehicle matching the given VehicleId.
     * @param documentId The document id to delete
     * @return [Boolean]
     */
    @DELETE("api/Documents/{documentId}")
    suspend fun documentsDeleteDocument(@Path("documentId") documentId: UUID): Response<Boolean>

    /**
     * 
     * Downloads the document itself. Accessible to any user with access to a dealer with a vehicle matching the given VehicleId. Returns a single file.
     * @param documentId The document Id to download
     * @return [okhttp3.ResponseBody]
     */
    @GET("api/Documents/{documentId}/Task")
    suspend fun documentsDownloadDocumentByTask(@Path("documentId") documentId: UUID): Response<ResponseBody>

    /**
     * 
     * Downloads the document itself. Accessible to any user with access to a dealer with a vehicle matching the given VehicleId. Returns a single file.
     * @param documentId The document Id to download
     * @return [okhttp3.ResponseBody]
     */
    @GET("api/Documents/{documentId}/Vehicle")
    suspend fun documentsDownloadDocumentByVehicle(@Path("documentId") documentId: UUID): Response<ResponseBody>

    /**
     * 
     * Returns a list of documents for the given task. For the given list of documents return the readwrite status of the document.
     * @param taskId 
     * @return [kotlin.collections.List<DocumentQueryResult>]
     */
    @GET("api/Documents/Task/{taskId}")
    suspend fun documentsGetByTaskId(@Path("taskId") taskId: UUID): Response<List<DocumentQueryResult>>

    /**
     * 
     * Returns a list of documents for the given vehicle. For the given list of documents return the readwrite status of the document. Accessible to any user with access to a dealer with a vehicle matching the given VehicleId.
     * @param vehicleId 
     * @param include A list of additional entities to be included (optional)
     * @return [kotlin.collections.List<DocumentQueryResult>]
     */
    @GET("api/Documents/Vehicle/{vehicleId}")
    suspend fun documentsGetByVehicleId(@Path("vehicleId") vehicleId: UUID, @Query("include") include: List<String>?): Response<List<DocumentQueryResult>>

    /**
     * 
     * Uploads a Document for the specified task. Returns an HTTP 201 on success with the path to the new Document. Accessible to any user with access to a dealer with a vehicle matching the given VehicleId.
     * @param taskId 
     * @param part The single file you wish to upload.  (optional)
     * @return [DocumentQueryResult]
     */
    @Multipart
    @POST("api/Documents/Task/{taskId}")
    suspend fun documentsPostUploadDocumentByTask(@Path("taskId") taskId: UUID, @Part part: MultipartBody.Part): Response<DocumentQueryResult>

    /**
     * 
     * Uploads a Document for the specified vehicle. Returns an HTTP 201 on success with the path to the new Document. Accessible to any user with access to a dealer with a vehicle matching the given VehicleId.
     * @param vehicleId 
     * @param part The single file you wish to upload.  (optional)
     * @return [DocumentQueryResult]
     */
    @Multipart
    @POST("api/Documents/Vehicle/{vehicleId}")
    suspend fun documentsPostUploadDocumentByVehicle(@Path("vehicleId") vehicleId: UUID, @Part part: MultipartBody.Part): Response<DocumentQueryResult>

}
