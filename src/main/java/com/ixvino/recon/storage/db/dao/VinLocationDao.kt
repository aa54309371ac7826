/*
 * Room turns each declared method into SQL on the vin_locations table. Inserts return the new row
 * id and updates return the number of changed rows. Lookups go by uid, vehicle_id or
 * upload_status. The vehicle query returns LiveData that Room refreshes when the table changes;
 * the other methods run synchronously on the calling thread.
 */
package com.ixvino.recon.storage.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.ixvino.recon.storage.db.tables.UploadStatus
import com.ixvino.recon.storage.db.tables.VinLocation

/**
 * Database access object for the [VinLocation] entity for the vin_locations table.
 */
@Dao
interface VinLocationDao {

    @Insert
    fun insertVinLocation(vinLocation: VinLocation): Long

    @Update
    fun update(vinLocation: VinLocation): Int

    @Delete
    fun delete(vinLocation: VinLocation)

    /**
     * The uid is the primary key, so at most one row matches; returns null when none does.
     */
    @Query("SELECT * FROM vin_locations WHERE uid = :id LIMIT 1")
    fun getVinLocation(id: Long): VinLocation?

    @Query("SELECT * FROM vin_locations WHERE vehicle_id = :vehicleId")
    fun getVinLocationByVehicle(vehicleId: String): LiveData<MutableList<VinLocation>>

    @Query("SELECT * FROM vin_locations WHERE upload_status = :status")
    fun getAllStatus(status: UploadStatus): MutableList<VinLocation>
}
