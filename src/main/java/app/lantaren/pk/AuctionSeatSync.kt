/*
 * Moves the local user on the live seat list to match their bidding seat in an auction snapshot.
 * run() waits 240 ms and gives up if the room, the auction mode or the snapshot changed in the
 * meantime. It takes an empty, unlocked seat when unseated, moves there when seated elsewhere, or
 * leaves bidding seats 2..4.
 */
package app.lantaren.pk

import app.callbacks2.AuctionSeatState
import app.util.AnalyticsHolder
import com.tencent.qcloud.tuicore.YouthModeGuard
import com.brinobex.voice.core.network.AuctionSnapshot
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.MoveSeatPolicy
import kotlinx.coroutines.delay

class AuctionSeatSync(private val snapshot: AuctionSnapshot) {
    suspend fun run() {
        delay(240)
        val roomId = AuctionRoomManager.roomId ?: return
        // The identity check drops this run when a newer snapshot object has replaced the one it
        // was built for.
        if (!AuctionSeatState.isAuction() || AuctionRoomManager.snapshot !== snapshot) return
        val store = SelsaRaStore.create(roomId)
        val seats = store.selsaRaState.seatList.value
        // Only sync once the bidding seats 2..4 are all present in the live seat list
        if ((2..4).any { handoffIndex -> seats.none { it.index == handoffIndex } }) return
        val selfId = AuctionRoomManager.normalizeUserId(AuctionRoomManager.selfUserId)
        if (selfId.isEmpty()) return
        val current = seats.firstOrNull { AuctionRoomManager.normalizeUserId(it.userInfo.userID) == selfId }?.index
        // Users on seats 0 and 1 are never moved by this sync.
        if (current == 0 || current == 1) return
        // Outside the BIDDING phase there is no target, so a user on 2..4 is asked to leave.
        val targetSeat = if (snapshot.phase != "BIDDING") null else snapshot.seats.firstOrNull { it.seatNo in 2..4 && AuctionRoomManager.normalizeUserId(it.user?.userId) == selfId }
        val targetIndex = targetSeat?.seatNo
        // Example: current 3, target 3 does nothing; current 2 with target 4 occupied falls
        // through to leaveSeat.
        if (current != targetIndex) {
            val target = targetIndex?.let { index -> seats.firstOrNull { it.index == index } }
            val callback = AnalyticsHolder.forTag(EffectController.STEP_8)
            when {
                target != null && target.userInfo.userID.isNullOrBlank() && !target.isLocked -> {
                    // Youth-mode blocking stops the seat change entirely, including the leave
                    // branch.
                    if (YouthModeGuard.interactionBlocked()) return
                    if (current == null) {
                        store.takeSeat(target.index, callback)
                    } else {
                        // The user id is passed with dashes removed and lowercased.
                        store.moveUserToSeat(
                            AuctionRoomManager.selfUserId.replace("-", "").lowercase(),
                            target.index,
                            MoveSeatPolicy.ABORT_WHEN_OCCUPIED,
                            callback
                        )
                    }
                }
                // Users on seats other than 0..4 are left untouched when no free target exists.
                current != null && current in 2..4 -> store.leaveSeat(callback)
            }
        }
    }
}
