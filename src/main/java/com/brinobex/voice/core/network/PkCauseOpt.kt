/*
 * Holds an id and label, with enabled defaulting to true.
 */
package com.brinobex.voice.core.network

data class PkCauseOpt(
    val id: String = "",
    val label: String = "",
    val enabled: Boolean = true,
)
