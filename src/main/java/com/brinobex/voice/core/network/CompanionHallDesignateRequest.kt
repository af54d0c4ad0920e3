package com.brinobex.voice.core.network

/** 指定上麦分配请求。 */
data class CompanionHallDesignateRequest(
    val seatNo: Int,
    val seats: CompanionHallSeatRequest? = null,
)
