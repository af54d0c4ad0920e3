/*
 * Prices one skill in coins; levelName may be null, other fields have defaults.
 */
package com.brinobex.voice.core.network

data class TalentSkillPriceView(
    val skillId: String = "",
    val skillName: String = "",
    val levelName: String? = null,
    val priceCoin: Long = 0L,
)
