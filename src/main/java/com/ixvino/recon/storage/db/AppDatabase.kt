package com.ixvino.recon.storage.db

import androidx.room.RoomDatabase
import com.ixvino.recon.storage.db.dao.VinLocationDao

/**
 * Room generates the concrete class, including this DAO.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun vinLocationDao(): VinLocationDao

}
