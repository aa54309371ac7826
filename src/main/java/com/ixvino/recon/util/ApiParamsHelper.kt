/*
 * Converts nullable API strings into UUID and Date values, passing null through unchanged.
 */
package com.ixvino.recon.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

object ApiParamsHelper {
    const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"

    fun getUUIDfromString(value: String?) = value?.let { UUID.fromString(value) }

    fun getDateFromString(value: String?): Date? = value?.let { getDateFormatter().parse(value) }

    /**
     * A new formatter is built per call, so no instance is shared between threads.
     */
    private fun getDateFormatter() = SimpleDateFormat(DATE_PATTERN)

}
