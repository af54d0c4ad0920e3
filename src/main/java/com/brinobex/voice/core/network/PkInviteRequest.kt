/*
 * PK invite request body; only publicId is required, durationId and seat0UserId default to null.
 */
package com.brinobex.voice.core.network

data class PkInviteRequest(
    val publicId: String,
    val durationId: String? = null,
    val seat0UserId: String? = null,
)
