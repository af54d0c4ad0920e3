/*
 * Request body ending a PK with a cause id and repeat flag.
 */
package com.brinobex.voice.core.network

data class PkFinishRequest(
    val causeId: String,
    val again: Boolean = false,
)
