/*
 * Declares the Room database holding VinLocation rows, with Converters registered, and exposes
 * access through the DAO.
 */
package com.ixvino.recon.storage.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ixvino.recon.storage.db.dao.VinLocationDao
import com.ixvino.recon.storage.db.tables.VinLocation

@Database(entities = [VinLocation::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun vinLocationDao(): VinLocationDao

}
