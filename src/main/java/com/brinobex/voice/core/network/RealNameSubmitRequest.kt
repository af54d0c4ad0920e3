/*
 * Holds three required strings, name, idCard and metaInfo, as one immutable value.
 */
package com.brinobex.voice.core.network

data class RealNameSubmitRequest(
    val name: String,
    val idCard: String,
    val metaInfo: String,
)
