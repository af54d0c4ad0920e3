/*
 * Three required fields with no defaults, so callers must supply each one.
 */
package com.brinobex.voice.core.network

data class CreateWithdrawRequest(
    val planId: Long,
    val targetType: String,
    val targetAccount: String,
)
