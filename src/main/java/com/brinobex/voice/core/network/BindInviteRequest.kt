/*
 * Wraps a single invite code, which must be given and cannot be null.
 */
package com.brinobex.voice.core.network

data class BindInviteRequest(
    val inviteCode: String,
)
