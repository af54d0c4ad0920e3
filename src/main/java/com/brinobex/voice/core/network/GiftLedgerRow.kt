package com.brinobex.voice.core.network

/** 一条礼物流水：txnId / 方向 / 金币 / 礼物 / 对端 / 房间 / 时间。 */
data class GiftLedgerRow(
    val txnId: String = "",
    val direction: String = "",
    val giftId: String? = null,
    val giftName: String? = null,
    val giftIconUrl: String? = null,
    val peerUserId: String? = null,
    val peerNickname: String? = null,
    val peerAvatar: String? = null,
    val count: Int = 0,
    val coinMinor: Long = 0,
    val roomId: String? = null,
    val createdAt: String? = null,
)
