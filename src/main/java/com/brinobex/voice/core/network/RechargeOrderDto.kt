/*
 * Every field has a default, so an instance can be built with no arguments: text fields start
 * empty, amounts zero, purpose as RECHARGE and nullable fields null.
 */
package com.brinobex.voice.core.network

data class RechargeOrderDto(
    val orderNo: String = "",
    val channel: String = "",
    val amountMinor: Long = 0,
    val coinMinor: Long = 0,
    val status: String = "",
    val createdAt: String? = null,
    val douyinPay: DouyinPaySdkDto? = null,
    val wechatPay: WechatPaySdkDto? = null,
    val purpose: String = "RECHARGE",
    val nobleTier: String? = null,
    val nobleAction: String? = null,
    val alipayOrderString: String? = null,
)
