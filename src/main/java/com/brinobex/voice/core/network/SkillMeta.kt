/*
 * Describes a skill by id, name, avatar and levels, defaulting to empty values.
 */
package com.brinobex.voice.core.network

data class SkillMeta(
    val skillId: String = "",
    val name: String = "",
    val avatarUrl: String? = null,
    val levels: List<String> = emptyList(),
)
