package com.brinobex.voice.core.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

object GiftEffectsJsonAdapter {
    /**
     * Keeps an absent `fullScreen` key and an explicit JSON `null` apart: both read
     * back as a `null` asset, but only a present key sets `fullScreenSpecified`.
     * `nullSafe()` turns JSON `null` into `null` without throwing, and unknown keys
     * are skipped with `skipValue()`.
     */
    @FromJson
    fun fromJson(
        reader: JsonReader,
        assetAdapter: JsonAdapter<GiftEffectAsset>,
    ): GiftEffects? {
        // A JSON null for the whole object returns null rather than an empty GiftEffects.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        val nullableAsset = assetAdapter.nullSafe()
        var fullScreen: GiftEffectAsset? = null
        var fullScreenSpecified = false
        var track: GiftEffectAsset? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "fullScreen" -> {
                    fullScreen = nullableAsset.fromJson(reader)
                    // Set even when the value was null, so the flag records only that the key was
                    // present.
                    fullScreenSpecified = true
                }
                "track" -> track = nullableAsset.fromJson(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Passing the flag explicitly overrides the default derived from fullScreen.
        return GiftEffects(fullScreen = fullScreen, track = track, fullScreenSpecified = fullScreenSpecified)
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        value: GiftEffects?,
        assetAdapter: JsonAdapter<GiftEffectAsset>,
    ) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // Emit `fullScreen` only when it was specified; an explicit null is
        // written even if the writer does not serialize nulls.
        if (value.fullScreenSpecified) {
            writer.name("fullScreen")
            val asset = value.fullScreen
            if (asset == null) {
                // The saved setting is restored in finally, so later fields keep the caller's null
                // policy.
                val saved = writer.serializeNulls
                writer.serializeNulls = true
                try {
                    writer.nullValue()
                } finally {
                    writer.serializeNulls = saved
                }
            } else {
                assetAdapter.toJson(writer, asset)
            }
        }
        // A null track is left out entirely, so its absent key and explicit null look the same.
        if (value.track != null) {
            writer.name("track")
            assetAdapter.toJson(writer, value.track)
        }
        writer.endObject()
    }
}
