package com.brinobex.voice.core.network

/** 公开订单行。 */
data class PublicOrderRow(
    val requestNo: String = "",
    val status: String = "",
    val skillId: String = "",
    val skillName: String = "",
    val priceCoin: Long = 0L,
    val rounds: Int = 0,
    val totalCoin: Long = 0L,
    val remark: String? = null,
    val employerUserId: String? = null,
    val employerNickname: String? = null,
    val employerAvatar: String? = null,
    val gender: String? = null,
    val wealthLevel: Int? = null,
    val createdAt: String? = null,
    val orderNo: String? = null,
)
