/*
 * Wraps an announcement's text, which may be missing and defaults to null.
 */
package com.brinobex.voice.core.network

data class AnnouncementView(
    val content: String? = null,
)
