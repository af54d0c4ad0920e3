/*
 * Request body carrying only the id of the target user.
 */
package com.brinobex.voice.core.network

data class TransferLeaderRequest(
    val userId: String,
)
