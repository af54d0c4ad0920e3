/*
 * Holds two Boolean flags defaulting to false and a service URL defaulting to empty.
 */
package com.brinobex.voice.core.network

data class YzhWithdrawStatus(
    val enabled: Boolean = false,
    val signed: Boolean = false,
    val serviceUrl: String = "",
)
