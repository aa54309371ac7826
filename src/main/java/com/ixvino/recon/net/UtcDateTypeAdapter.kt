/*
 * Gson adapter that writes Dates as ISO 8601 strings and reads them back. Null dates become JSON
 * null in both directions. Strings that fail to parse, and tokens that are neither strings nor
 * null, raise IOException.
 */
package com.ixvino.recon.net

import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.util.ISO8601Utils
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException
import java.text.ParseException
import java.text.ParsePosition
import java.util.Date

class UtcDateTypeAdapter : TypeAdapter<Date>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Date?) {
        // ISO8601Utils.format writes the date in UTC.
        out.value(value?.let { ISO8601Utils.format(value) })
    }

    @Throws(IOException::class)
    override fun read(data: JsonReader): Date? = when (data.peek()) {
        JsonToken.NULL -> {
            data.nextNull()
            null
        }
        JsonToken.STRING -> {
            try {
                // Parsing starts at the beginning of the string.
                ISO8601Utils.parse(data.nextString(), ParsePosition(0))
            } catch (e: ParseException) {
                // The ParseException is replaced, so its details do not reach the caller.
                throw IOException("Invalid date format")
            }
        }
        else -> throw IOException("Unexpected JSON token type")
    }
}
