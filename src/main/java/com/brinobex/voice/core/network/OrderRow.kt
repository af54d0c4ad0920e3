package com.brinobex.voice.core.network

/**
 * 订单列表项；counterpart_* 字段为对手方用户信息。
 */
data class OrderRow @JvmOverloads constructor(
    val orderNo: String = "",
    val status: String = "",
    val skillId: String = "",
    val skillName: String? = null,
    val levelName: String? = null,
    val priceCoin: Long = 0L,
    val rounds: Int = 0,
    val totalCoin: Long = 0L,
    val listCoin: Long = 0L,
    val deductCoin: Long = 0L,
    val priceText: String? = null,
    val counterpartUserId: String? = null,
    val counterpartImUserId: String? = null,
    val counterpartNickname: String? = null,
    val counterpartAvatar: String? = null,
    val createdAt: String? = null,
    val remark: String? = null,
    val counterpartGender: String? = null,
    val counterpartWealthLevel: Int? = null,
    /** The dispatch group a dispatched order was placed from; the order list opens that room. */
    val groupCode: String? = null,
    /** A grabbed order that has been handled; only those open their detail. */
    val isHandled: Boolean = false,
)
