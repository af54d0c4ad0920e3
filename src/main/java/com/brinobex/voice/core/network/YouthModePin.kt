/*
 * Carries a PIN and an optional confirmation PIN, and keeps both out of toString output.
 */
package com.brinobex.voice.core.network

class YouthModePin(
    val pin: String,
    val confirmPin: String? = null,
) {
    override fun toString(): String = "YouthModePin[REDACTED]"
}
