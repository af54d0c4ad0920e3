/*
 * Holds an id, an Int sec and a label, each with a default.
 */
package com.brinobex.voice.core.network

data class PkDurationOpt(
    val id: String = "",
    val sec: Int = 0,
    val label: String = "",
)
