/*
 * Turns a gift event into JSON text with one Moshi adapter, built once from VoiceHttp's Moshi
 * instance.
 */
package com.brinobex.voice.core.network

import com.squareup.moshi.JsonAdapter

object GiftEventWire {
    private val adapter: JsonAdapter<GiftEventDto> = VoiceHttp.moshi().adapter(GiftEventDto::class.java)
    fun encode(event: GiftEventDto): String = adapter.toJson(event)
}
