/*
 * Describes one user with a nullable seat number, a selected flag and nullable quantity.
 */
package com.brinobex.voice.core.network

data class CompanionHallPick(
    val userId: String = "",
    val nickname: String = "",
    val avatar: String? = null,
    val seatNo: Int? = null,
    val selected: Boolean = false,
    val qty: Int? = null
)
