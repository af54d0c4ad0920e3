/*
 * Lets Moshi read a GlobalRankPage from either a bare array of entries or a full page object. Any
 * other JSON value becomes an empty page. Writing always goes through the page delegate.
 */
package com.brinobex.voice.core.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

object GlobalRankPageJsonAdapter {
    @FromJson
    fun fromJson(
        reader: JsonReader,
        pageDelegate: JsonAdapter<GlobalRankPage>,
        listDelegate: JsonAdapter<List<GlobalRankEntry>>,
    ): GlobalRankPage = when (reader.peek()) {
        // A bare array carries only the entries, so every other field keeps its default.
        JsonReader.Token.BEGIN_ARRAY -> GlobalRankPage(items = listDelegate.fromJson(reader).orEmpty(), me = null)
        JsonReader.Token.BEGIN_OBJECT -> pageDelegate.fromJson(reader) ?: GlobalRankPage()
        else -> {
            // Skipping the value consumes it, so the reader stays positioned for whatever comes
            // next.
            reader.skipValue()
            GlobalRankPage()
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: GlobalRankPage?, pageDelegate: JsonAdapter<GlobalRankPage>) {
        pageDelegate.toJson(writer, value)
    }
}
