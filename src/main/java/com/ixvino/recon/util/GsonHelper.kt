/*
 * Builds a new lenient Gson on each call, with Date values handled by UtcDateTypeAdapter.
 */
package com.ixvino.recon.util

import com.ixvino.recon.net.UtcDateTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date

object GsonHelper {
    fun getGson() : Gson {
        return GsonBuilder()
                .registerTypeAdapter(Date::class.java, UtcDateTypeAdapter())
                .setLenient()
                .create()
    }
}
