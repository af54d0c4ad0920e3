package com.brinobex.voice.lantaren.share

/** Intent extras the share screens read. */
object ActivityIntentKey {
    const val roomId = "roomId"
}
