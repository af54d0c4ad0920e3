/*
 * Holds optional demand filters; any field left unset stays null.
 */
package com.brinobex.voice.core.network

data class CompanionHallDemandRequest(
    val skill: String? = null,
    val gender: String? = null,
    val rank: String? = null,
    val remark: String? = null,
)
