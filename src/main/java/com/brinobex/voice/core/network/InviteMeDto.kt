package com.brinobex.voice.core.network

/** 邀请页与绑定返回。 */
data class InviteMeDto(
    val inviteCode: String = "",
    val rewardCoin: Long = 0,
    val enabled: Boolean = false,
    val invitedCount: Long = 0,
    val bound: Boolean = false,
    /** 已绑定的邀请人昵称 */
    val boundInviterNickname: String? = null,
    /** 绑定延迟天数 */
    val delayDays: Int = 0,
    /** 是否满足绑定条件 */
    val verifiedForBinding: Boolean = false,
)
