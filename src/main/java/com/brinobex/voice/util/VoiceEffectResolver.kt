package com.brinobex.voice.util

import app.media.OssUrlUtils

/** Where an effect file (noble entrance, vehicle...) is fetched from. */
object VoiceEffectResolver {
    /** The address normalized as every media URL is; null for a null or blank one. */
    fun resolveUrl(url: String?): String? = OssUrlUtils.normalizeUrl(url)
}
