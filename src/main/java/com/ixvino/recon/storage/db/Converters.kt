package com.ixvino.recon.storage.db

import com.ixvino.recon.storage.db.tables.UploadStatus

object Converters {
    @JvmStatic
    fun fromStringStatus(value: String?): UploadStatus? = value?.let { UploadStatus.valueOf(it) }

    @JvmStatic
    fun toStringStatus(status: UploadStatus?): String? = status?.name

}
