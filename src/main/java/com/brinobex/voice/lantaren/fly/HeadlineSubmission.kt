package com.brinobex.voice.lantaren.fly

import com.brinobex.voice.core.network.SendFlyRequest

/** A headline (fly message) on its way to the server. */
object HeadlineSubmission {
    /**
     * Kept, per account and room, until the server has taken it; [key] is the idempotency key
     * sent again with every retry of the same request.
     */
    data class Pending(val key: String, val request: SendFlyRequest)
}
