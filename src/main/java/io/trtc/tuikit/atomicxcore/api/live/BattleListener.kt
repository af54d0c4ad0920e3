/*
 * Callbacks for a live battle's lifecycle. The start and end callbacks get the whole BattleInfo,
 * while members joining or leaving are reported by battle ID. The invitation flow goes from
 * request to cancel, accept, reject or timeout, and each step names both inviter and invitee as
 * SeatUserInfo.
 */
package io.trtc.tuikit.atomicxcore.api.live

/**
 * Battle events. Every callback has an empty default body, so a subclass overrides only the events
 * it needs.
 */
abstract class BattleListener {
    open fun onBattleStarted(battleInfo: BattleInfo, inviter: SeatUserInfo, invitees: List<SeatUserInfo>) {}

    /**
     * The reason is nullable, so an override must handle an end with no stated cause.
     */
    open fun onBattleEnded(battleInfo: BattleInfo, reason: BattleEndedReason?) {}

    open fun onUserJoinBattle(battleID: String, battleUser: SeatUserInfo) {}

    open fun onUserExitBattle(battleID: String, battleUser: SeatUserInfo) {}

    open fun onBattleRequestReceived(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {}

    open fun onBattleRequestCancelled(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {}

    open fun onBattleRequestAccept(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {}

    open fun onBattleRequestReject(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {}

    open fun onBattleRequestTimeout(battleID: String, inviter: SeatUserInfo, invitee: SeatUserInfo) {}
}
