/*
 * Holds an accept flag plus seat0UserId, which is null unless given.
 */
package com.brinobex.voice.core.network

data class PkAckRequest(
    val accept: Boolean,
    val seat0UserId: String? = null,
)
