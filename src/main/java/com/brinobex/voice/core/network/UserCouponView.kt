/*
 * Carries one user coupon with raw coin threshold and discount, prebuilt display texts and
 * nullable date strings; every field has a default, so it builds with no arguments.
 */
package com.brinobex.voice.core.network

data class UserCouponView(
    val id: Long = 0,
    val name: String = "",
    val thresholdCoin: Long = 0,
    val discountCoin: Long = 0,
    val status: String = "",
    val statusText: String = "",
    val ruleText: String = "",
    val sceneText: String = "",
    val summaryText: String = "",
    val usable: Boolean = false,
    val validFrom: String? = null,
    val expireAt: String? = null,
    val iconUrl: String? = null,
)
