package com.brinobex.voice.core.network

/* ═══════════════════════════════════════════════════════════════════════
   达人 / 人才
   ═══════════════════════════════════════════════════════════════════════ */

data class TalentApplyRequest(
    val nickname: String,
    val avatarUrl: String? = null,
    val gender: String? = null,
    val age: Int? = null,
    val bio: String? = null,
    val skills: List<SkillItem> = emptyList(),
    val priceTier: Int = 0,
    val certificationKeys: List<String> = emptyList(),
    // 调用方携带最近一次读到的技能版本。
    val expectedSkillsVersion: String? = null,
    // 本次提交的 skill_id。
    val submittedSkillId: String? = null,
)
