/*
 * Holds one seat application, with the requested seatNo, an optional resolvedSeatNo, and a status
 * string that defaults to empty.
 */
package com.brinobex.voice.core.network

data class SeatApplyView(
  val applyId: String = "",
  val userId: String = "",
  val nickname: String? = null,
  val avatarUrl: String? = null,
  val seatNo: Int = 0,
  val resolvedSeatNo: Int? = null,
  val status: String = "",
  val createdAt: String? = null,
)
