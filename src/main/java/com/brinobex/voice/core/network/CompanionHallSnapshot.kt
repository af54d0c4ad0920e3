package com.brinobex.voice.core.network

/**
 * 陪玩大厅快照
 *
 * @property hasGuest 是否有嘉宾
 */
data class CompanionHallSnapshot(
    val open: Boolean = false,
    val card: String = "BARRAGE",
    // 本轮 id
    val roundId: String? = null,
    val title: String = "",
    val skillId: String = "",
    val skill: String = "",
    val skillName: String = "",
    val gender: String = "",
    val rank: String = "",
    val remark: String = "",
    val auditionSeat: Int? = null,
    val auditionUserId: String? = null,
    val auditionNickname: String? = null,
    val auditionAvatar: String? = null,
    val picks: List<CompanionHallPick> = emptyList(),
    val kickUserIds: List<String> = emptyList(),
    /** 被锁麦位 */
    val lockSeats: List<Int> = emptyList(),
    val bill: CompanionHallBill? = null,
    val hostOnSeat0: Boolean = false,
    val guestOnSeat9: Boolean = false,
    val hasGuest: Boolean = false,
    val talentAuditioning: Boolean = false,
    /** 财富等级 */
    val wealthLevel: Int = 0,
    /** 嘉宾门槛 */
    val guestMinLevel: Int = 1,
    val canFinishAudition: Boolean? = null,
    /** 嘉宾是否已解锁 */
    val guestUnlocked: Boolean = false,
    val talentCanSit: Boolean = false,
)
