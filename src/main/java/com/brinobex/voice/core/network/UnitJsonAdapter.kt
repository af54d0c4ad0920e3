package com.brinobex.voice.core.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for [Unit], the payload of the APIs that answer `Envelope<Unit>`: like
 * [VoidJsonAdapter], any incoming value is skipped, and `null` is always written.
 */
object UnitJsonAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): Unit? {
        reader.skipValue()
        return Unit
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: Unit?) {
        writer.nullValue()
    }
}
