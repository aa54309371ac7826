/*
 * One row of vin_locations: a position fix (latitude, longitude, altitude, time) for a VIN and
 * vehicle, plus an upload status that can be changed in place. A uid of 0 lets Room assign the key
 * on insert.
 */
package com.ixvino.recon.storage.db.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "vin_locations")
data class VinLocation(
    @PrimaryKey(autoGenerate = true) val uid: Long = 0,
    @ColumnInfo(name = "vehicle_id") val vehicleId: String,
    @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "latitude") val latitude: Double,
    @ColumnInfo(name = "longitude") val longitude: Double,
    @ColumnInfo(name = "altitude") val altitude: Double,
    @ColumnInfo(name = "time") val time: Long,
    @ColumnInfo(name = "upload_status") var uploadStatus: UploadStatus = UploadStatus.LOADING
)
