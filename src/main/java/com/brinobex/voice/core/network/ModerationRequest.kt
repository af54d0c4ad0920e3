/*
 * Moderation action for one user; durationCode is optional and null by default.
 */
package com.brinobex.voice.core.network

data class ModerationRequest(val userId: String, val action: String, val durationCode: String? = null)
