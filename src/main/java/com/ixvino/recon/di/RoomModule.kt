/*
 * Provides one Room database, kept in the file "recon.db", and the VinLocationDao taken from it,
 * both as singletons.
 */
package com.ixvino.recon.di

import android.content.Context

import androidx.room.Room

import com.ixvino.recon.storage.db.AppDatabase
import com.ixvino.recon.storage.db.dao.VinLocationDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RoomModule {
    @Provides
    @Singleton
    fun provideRoomDatabase(applicationContext: Context): AppDatabase {
        // If the schema version changes and no migration is given, Room drops and recreates the
        // tables, and all stored rows are lost.
        return Room.databaseBuilder(applicationContext, AppDatabase::class.java, "recon.db")
                .fallbackToDestructiveMigration()
                .build()
    }

    @Provides
    @Singleton
    fun provideVinLocationDao(db: AppDatabase): VinLocationDao {
        return db.vinLocationDao()
    }
}
