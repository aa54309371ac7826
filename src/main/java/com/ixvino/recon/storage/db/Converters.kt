/*
 * Stores UploadStatus in Room by constant name. Null maps to null both ways, and an unknown stored
 * name makes valueOf throw.
 */
package com.ixvino.recon.storage.db

import androidx.room.TypeConverter
import com.ixvino.recon.storage.db.tables.UploadStatus

object Converters {
    @TypeConverter
    @JvmStatic
    fun fromStringStatus(value: String?): UploadStatus? = value?.let { UploadStatus.valueOf(it) }

    @TypeConverter
    @JvmStatic
    fun toStringStatus(status: UploadStatus?): String? = status?.name

}
