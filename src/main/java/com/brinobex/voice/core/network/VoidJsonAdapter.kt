package com.brinobex.voice.core.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for [Void]: any incoming value is skipped and read as `null`, and `null` is
 * always written.
 */
object VoidJsonAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): Void? {
        // Consume the value even though it is discarded, so the reader moves on to the next token.
        reader.skipValue()
        return null
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: Void?) {
        writer.nullValue()
    }
}
