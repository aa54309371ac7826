package com.ixvino.recon.gen.api

import com.ixvino.recon.gen.models.MobileDeviceRegistration
import com.ixvino.recon.gen.models.MobileRegistrationDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * mobileDeviceRegistrationUpdate both creates and updates a device entry.
 * mobileDeviceRegistrationMute is a DELETE keyed by a device id string, not a UUID.
 */
interface MobileDeviceRegistrationApi {
    /**
     * 
     * Delete a push notification device
     * @param deviceId The device id
     * @return [MobileDeviceRegistration]
     */
    @DELETE("api/MobileDeviceRegistration/deviceId/{deviceId}")
    suspend fun mobileDeviceRegistrationMute(@Path("deviceId") deviceId: String): Response<MobileDeviceRegistration>

    /**
     * 
     * Registers a new, or updates an existing, mobile device
     * @param dto The registration data (optional)
     * @return [MobileDeviceRegistration]
     */
    @Headers("Content-Type:application/json")
    @POST("api/MobileDeviceRegistration")
    suspend fun mobileDeviceRegistrationUpdate(@Body dto: MobileRegistrationDto): Response<MobileDeviceRegistration>

}
