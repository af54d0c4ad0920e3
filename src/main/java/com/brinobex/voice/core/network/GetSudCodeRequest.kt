/*
 * Request body for getSudCode, carrying a lantaRenId and a sessionId, both required.
 */
package com.brinobex.voice.core.network

data class GetSudCodeRequest(
    val lantaRenId: String,
    val sessionId: String,
)
