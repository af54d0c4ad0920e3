/*
 * Holds a single optional tag name, null when not given.
 */
package com.brinobex.voice.core.network

data class ProfileTagDto(
    val name: String? = null,
)
