/*
 * Holds the keep-open-on-owner-leave flag, which has no default and must be passed to the
 * constructor.
 */
package com.brinobex.voice.core.network

data class KeepOpenOnOwnerLeaveView(
    val keepOpenOnOwnerLeave: Boolean,
)
