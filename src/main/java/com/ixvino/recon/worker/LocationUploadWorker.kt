/*
 * Uploads one stored vehicle location and settles that location's database row according to the
 * outcome. doWork reads the row whose id was packed by createData and sends it through the
 * repository, blocking the worker thread until the call returns. On Success, onSuccess deletes the
 * row and may return the last location from the response. Any other result goes to onFailure,
 * which keeps the row marked ERROR. A missing row also fails the work.
 */
package com.ixvino.recon.worker

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixvino.recon.app.ReconApp
import com.ixvino.recon.data.Result.Success
import com.ixvino.recon.gen.models.LocationCoordinates
import com.ixvino.recon.gen.models.VehicleLocationDto
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.repository.VehiclesRepository
import com.ixvino.recon.storage.db.dao.VinLocationDao
import com.ixvino.recon.storage.db.tables.UploadStatus
import com.ixvino.recon.storage.db.tables.VinLocation
import com.google.gson.GsonBuilder
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class LocationUploadWorker(applicationContext: Context, workerParameters: WorkerParameters)
    : Worker(applicationContext, workerParameters) {
    companion object {
        /**
         * Builds the input that the lazy vinLocation lookup reads, so the worker must be enqueued
         * with this Data.
         */
        fun createData(dbId: Long): Data {
            return Data.Builder().putLong(DB_ID, dbId).build()
        }
        private const val DB_ID = "db_id"
        const val NEW_LOCATION = "new_location"
    }

    init {
        (this.applicationContext as ReconApp).appComponent.inject(this)
    }

    @Inject lateinit var vinLocationDao: VinLocationDao
    @Inject lateinit var vehiclesRepo: VehiclesRepository

    /**
     * Loaded on first use inside doWork. When no id was supplied, -1 is looked up instead, and a
     * null row makes doWork return failure.
     */
    private val vinLocation by lazy {
        vinLocationDao.getVinLocation(inputData.getLong(DB_ID, -1L))
    }

    override fun doWork(): Result {
        return vinLocation?.let { vinLoc ->
            runBlocking {
                vehiclesRepo.recordLocation(
                    UUID.fromString(vinLoc.vehicleId),
                    VehicleLocationDto().apply {
                        altitude = vinLoc.altitude
                        // The Date constructor reads time as epoch milliseconds.
                        createdOn = Date(vinLoc.time)
                        location = LocationCoordinates().apply {
                            longitude = vinLoc.longitude
                            latitude = vinLoc.latitude
                        }
                    }
                ).let { result ->
                    when (result) {
                        is Success ->
                            onSuccess(vinLoc, result)
                        else ->
                            onFailure(vinLoc)
                    }
                }
            }
        } ?: Result.failure()
    }

    /**
     * The row is deleted before the response is read. Only the last returned location is
     * serialized under NEW_LOCATION, so a response with three locations outputs the third one, and
     * an empty list gives success with no data.
     */
    internal fun onSuccess(location: VinLocation, response: Success<VehicleQueryResult>): Result {
        vinLocationDao.delete(location)
        val locations = response.data.locations
        return when {
            locations.size > 0 ->
                Result.success(
                    Data.Builder()
                        .putString(NEW_LOCATION,
                            GsonBuilder().setLenient().create().toJson(locations.last())
                        )
                        .build()
                )
            else ->
                Result.success()
        }
    }

    /**
     * The row stays in the table with ERROR status. Result.failure tells WorkManager not to retry
     * this work.
     */
    internal fun onFailure(location: VinLocation): Result {
        location.uploadStatus = UploadStatus.ERROR
        vinLocationDao.update(location)
        return Result.failure()
    }
}
