/*
 * Carries one skill entry; only skillId and level are required, and every other field defaults to
 * null when absent.
 */
package com.brinobex.voice.core.network

data class SkillItem(
    val skillId: String,
    val level: String,
    val priceCoin: Long? = null,
    val certificationKeys: List<String>? = null,
    val intro: String? = null,
    val reviewStatus: String? = null,
    val reviewReason: String? = null,
    val voiceKey: String? = null,
    val voiceDurationSec: Int? = null,
    val voiceUrl: String? = null,
)
