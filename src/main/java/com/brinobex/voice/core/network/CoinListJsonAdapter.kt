/*
 * Turns a JSON array of numbers, numeric strings or objects with a price key into a list of
 * positive longs. It writes lists back as plain number arrays. fromJson reads the array in one
 * pass and picks a branch for each token. readNumber serves only the object branch. Object entries
 * and dropped values are not restored when writing.
 */
package com.brinobex.voice.core.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for mixed-shape coin lists (see [CoinList]): numbers, numeric strings
 * and objects carrying a price field. Only positive values are kept.
 */
object CoinListJsonAdapter {
    private fun JsonReader.readNumber(): Long = when (peek()) {
        // Fractions are truncated toward zero, so 12.9 becomes 12.
        JsonReader.Token.NUMBER -> nextDouble().toLong()
        // A non-numeric string gives 0, which the positive check later drops.
        JsonReader.Token.STRING -> nextString().toLongOrNull() ?: 0L
        else -> {
            // Skipping consumes a null, boolean or nested value so the object loop stays aligned.
            skipValue()
            0L
        }
    }

    @FromJson
    @CoinList
    fun fromJson(reader: JsonReader): List<Long> {
        // A JSON null yields an empty list instead of failing at beginArray.
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Unit>()
            return emptyList()
        }
        val out = mutableListOf<Long>()
        reader.beginArray()
        while (reader.hasNext()) {
            when (reader.peek()) {
                JsonReader.Token.NUMBER -> {
                    val value = reader.nextDouble().toLong()
                    if (value > 0L) out += value
                }
                JsonReader.Token.STRING -> {
                    val value = reader.nextString().toLongOrNull()
                    if (value != null && value > 0L) out += value
                }
                JsonReader.Token.BEGIN_OBJECT -> {
                    // Object entries: read the price field (price / price_coin /
                    // priceCoin) and skip everything else.
                    reader.beginObject()
                    // Zero means no usable price was found; if several price keys appear, the last
                    // one wins.
                    var price = 0L
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "price", "price_coin", "priceCoin" -> price = reader.readNumber()
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    if (price > 0L) out += price
                }
                else -> reader.skipValue()
            }
        }
        reader.endArray()
        return out
    }

    @ToJson
    fun toJson(writer: JsonWriter, @CoinList value: List<Long>?) {
        // A null list is written as an empty array.
        writer.beginArray()
        (value ?: emptyList()).forEach { writer.value(it) }
        writer.endArray()
    }
}
