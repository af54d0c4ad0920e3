package io.trtc.tuikit.atomicxcore.api.live

/** Why a battle ended: its time ran out, or every member left. */
enum class BattleEndedReason(val value: Int) {
    TIME_OVER(1),
    ALL_MEMBER_EXIT(2)
}
