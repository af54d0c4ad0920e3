/*
 * Public talent profile; absent fields default to null or an empty skill list.
 */
package com.brinobex.voice.core.network

data class PublicTalentProfile(
    val online: Boolean? = null,
    val orderCount: Int? = null,
    val skills: List<PublicTalentSkill> = emptyList(),
)
