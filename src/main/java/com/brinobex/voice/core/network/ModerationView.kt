/*
 * Moderation result whose defaults allow building it with no arguments; resolvedSeatNo may be
 * null.
 */
package com.brinobex.voice.core.network

data class ModerationView(
    val action: String = "", val userId: String = "", val kickNeeded: Boolean = false, val resolvedSeatNo: Int? = null
)
