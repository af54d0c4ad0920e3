/*
 * Public order publish payload: request key, skill, coin price, rounds and remark.
 */
package com.brinobex.voice.core.network

data class PublicOrderPublish(
    val requestKey: String,
    val skillId: String,
    val priceCoin: Long,
    val rounds: Int,
    val remark: String,
)
