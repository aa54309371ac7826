package com.ixvino.recon.util

import android.util.Log

/**
 * The app's logger: android.util.Log under the tag "Recon" (or the caller's tag), silent below the minimum level.
 */
object RLog {
    private const val DEFAULT_TAG = "Recon"

    private var minLogLevel = Log.VERBOSE

    /** Levels as in [Log]: VERBOSE (2) … ASSERT (7); messages below [level] are dropped. */
    fun setMinLogLevel(level: Int) {
        minLogLevel = level
    }

    fun d(msg: String?) = log(Log.DEBUG, DEFAULT_TAG, msg)
    fun d(tag: String, msg: String?) = log(Log.DEBUG, tag, msg)
    fun i(msg: String?) = log(Log.INFO, DEFAULT_TAG, msg)
    fun i(tag: String, msg: String?) = log(Log.INFO, tag, msg)
    fun w(msg: String?) = log(Log.WARN, DEFAULT_TAG, msg)
    fun w(tag: String, msg: String?) = log(Log.WARN, tag, msg)
    fun e(msg: String?) = log(Log.ERROR, DEFAULT_TAG, msg)
    fun e(tag: String, msg: String?) = log(Log.ERROR, tag, msg)

    private fun log(level: Int, tag: String, msg: String?) {
        if (level >= minLogLevel) {
            Log.println(level, tag, msg ?: "null")
        }
    }
}
