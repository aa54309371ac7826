package com.ixvino.recon.util

import android.util.Log
import org.threeten.bp.Duration

/**
 * Parses an ISO-8601 duration, e.g. "PT1H30M" gives 5400000. Null, unparsable or overflowing input
 * is logged and returns -1.
 */
fun getMillisForStringDuration(duration: String?): Long {
    var millis: Long = -1
    try {
        val isoDuration = Duration.parse(duration)
        if (isoDuration != null) {
            millis = isoDuration.toMillis()
        }
    } catch (e: Exception) {
        val stackTrace = Log.getStackTraceString(e)
        RLog.e(stackTrace)
    }
    return millis
}
