/*
 * Guild creation input where only name is required and intro and avatarKey are optional.
 */
package com.brinobex.voice.core.network

data class CreateGuildRequest(
    val name: String,
    val intro: String? = null,
    val avatarKey: String? = null,
)
