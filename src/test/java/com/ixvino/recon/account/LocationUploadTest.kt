/*
 * Follows the location-upload queue end to end. A VinLocation handed to the vehicles repository is
 * kept in its DAO, sent to the test server, and its UploadStatus row tells the outcome. The test
 * first makes the connectivity shadow report a validated Wi-Fi network. It then checks a
 * successful upload, a failed one marked ERROR, and a retry that succeeds once the server knows
 * the missing vehicle.
 */
package com.ixvino.recon.account

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.ixvino.recon.AppTest
import com.ixvino.recon.storage.db.tables.UploadStatus
import com.ixvino.recon.storage.db.tables.VinLocation
import com.ixvino.recon.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Scanned locations wait in the Room queue and WorkManager uploads them; a failed one is retried. */
class LocationUploadTest : AppTest() {

    private fun online() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Both the NetworkInfo and the NetworkCapabilities of the active network are set, so
        // either way of asking about connectivity sees a connected Wi-Fi link with internet.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
    }

    /**
     * Every queued location carries the same VIN and coordinates and the current time, so only the
     * vehicle id varies between uploads.
     */
    private fun location(vehicleId: String) =
        VinLocation(vehicleId = vehicleId, vin = "1HGCV1F58MA107919", latitude = 41.92, longitude = -87.65, altitude = 180.0, time = System.currentTimeMillis())

    /** Room refuses the main thread, as on a phone. */
    private fun <T> offMain(read: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(read)).get()

    @Test
    fun queuedLocationsAreUploadedAndAFailedOneIsRetried() {
        signIn<MainActivity>(ONE_DEALER_USER)
        online()
        val repository = app.vehiclesRepository
        val dao = repository.vinLocationDao
        // This vehicle id is in the seed, so the server accepts its upload.
        val known = "c46e7911-1907-5a21-823b-b4caffbc1eb2"

        runBlocking { repository.uploadLocation(location(known)) }
        // Done means the server logged the POST and no row is still LOADING, with the DAO read
        // made through offMain.
        waitUntil("the upload of the queued location") {
            "POST /api/Vehicles/id/$known/locations" in server.getRequestLog() && offMain { dao.getAllStatus(UploadStatus.LOADING).isEmpty() }
        }

        // This id is absent from the seed, so its POST fails and exactly one row ends in ERROR.
        val unknown = "0a7d3c55-2b8e-4f11-9c6a-5d2e8f1b3c44"
        runBlocking { repository.uploadLocation(location(unknown)) }
        waitUntil("the failed upload marked ERROR") { offMain { dao.getAllStatus(UploadStatus.ERROR).size } == 1 }

        // The server learns the missing vehicle from a copy of the known one, given the unknown
        // id, another VIN and another stock number.
        server.add("vehicles", server.getCollection("vehicles").first { it["id"].asString == known }.apply {
            addProperty("id", unknown); addProperty("vin", "5YJ3E1EA7KF317000"); addProperty("stockNumber", "N24999")
        })
        server.clearRequestLog()
        // After retryLocations, the wait needs the POST for the formerly unknown id and no row
        // left in ERROR or LOADING.
        repository.retryLocations()
        waitUntil("the retried upload") {
            "POST /api/Vehicles/id/$unknown/locations" in server.getRequestLog() &&
                offMain { dao.getAllStatus(UploadStatus.ERROR).isEmpty() && dao.getAllStatus(UploadStatus.LOADING).isEmpty() }
        }
    }
}
