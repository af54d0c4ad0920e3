/*
 * Payload returned by getSudCode, holding one required code string.
 */
package com.brinobex.voice.core.network

data class GetSudCodeResponse(
    val code: String,
)
