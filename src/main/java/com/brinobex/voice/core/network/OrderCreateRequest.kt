/*
 * Body for both create and quote; remark and couponId are optional, defaulting to null.
 */
package com.brinobex.voice.core.network

data class OrderCreateRequest(
    val talentId: String,
    val skillId: String,
    val rounds: Int,
    val remark: String? = null,
    val couponId: Long? = null,
)
