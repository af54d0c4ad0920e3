/*
 * Relation request between sender and recipient; the three ids may be null, and all other fields
 * are required.
 */
package com.brinobex.voice.core.network

data class RelationRequestDto(
    val inviteId: String? = null,
    val requestId: String? = null,
    val relationId: String? = null,
    val relationName: String,
    val senderId: String,
    val recipientId: String,
    val status: String
)
