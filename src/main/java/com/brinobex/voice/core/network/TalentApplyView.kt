package com.brinobex.voice.core.network

/** 主播申请状态视图 */
data class TalentApplyView(
    val applicationId: String? = null,
    val status: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val gender: String? = null,
    val age: Int? = null,
    val bio: String? = null,
    val skills: List<SkillItem>? = null,
    val priceTier: Int? = null,
    val reviewRemark: String? = null,
    val score: Int? = null,
    val skillsVersion: String? = null,
)
