package com.brinobex.voice.core.network

/**
 * 上麦申请。
 */
data class SeatApplyRequest(
  val seatNo: Int,
  val emptyUnlockedSeatNos: List<Int>? = null,
)
