/*
 * Converts byte arrays for Gson in both directions: writing always yields a Base64 string or JSON
 * null, while reading accepts JSON null, a Base64 string, or an array of numbers, so either input
 * form gives back the same bytes.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Base64

/**
 * Writes a byte array as one Base64 string instead of a JSON array of numbers, and reads it back.
 */
class ByteArrayTypeAdapter : TypeAdapter<ByteArray?>() {
    override fun write(out: JsonWriter, value: ByteArray?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(Base64.getEncoder().encodeToString(value))
        }
    }

    override fun read(`in`: JsonReader): ByteArray? {
        return when (`in`.peek()) {
            JsonToken.NULL -> {
                `in`.nextNull()
                null
            }
            JsonToken.BEGIN_ARRAY -> {
                val bytes = ArrayList<Byte>()
                `in`.beginArray()
                while (`in`.hasNext()) {
                    // toByte keeps only the low eight bits, so 255 reads as -1 and 256 as 0; an
                    // element that is not a whole number makes nextInt throw.
                    bytes.add(`in`.nextInt().toByte())
                }
                `in`.endArray()
                bytes.toByteArray()
            }
            else -> Base64.getDecoder().decode(`in`.nextString())
        }
    }
}
