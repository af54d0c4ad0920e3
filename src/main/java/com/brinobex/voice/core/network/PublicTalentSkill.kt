/*
 * One skill a talent offers, priced in coin; absent fields default to empty, zero or null.
 */
package com.brinobex.voice.core.network

data class PublicTalentSkill(
    val skillId: String = "",
    val skillName: String = "",
    val levelName: String? = null,
    val priceCoin: Long = 0L,
    val intro: String? = null,
    val showcaseUrls: List<String> = emptyList(),
    val voiceUrl: String? = null,
    val voiceDurationSec: Int = 0,
)
