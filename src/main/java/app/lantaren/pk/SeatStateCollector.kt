/*
 * Reacts to seat list updates, with the kind number choosing the reaction. Kinds 0 and 3 wait 280
 * ms and then refresh auction seats or PK state. Kind 1 updates the companion hall and restarts
 * the roster job when the seated roster changes. Kind 2 tracks seat ownership. Other kinds fetch
 * PK seats. The companion object holds one shared instance per kind.
 */
package app.lantaren.pk

import app.callbacks2.CompanionState
import app.callbacks2.SeatState
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// kind selects which reaction to a seat list update this collector performs
class SeatStateCollector(val kind: Int) : FlowCollector<List<SeatInfo>> {

    /**
     * The seats argument is not read; only kind decides between the auction sync and the PK
     * refresh.
     */
    suspend fun refreshAfterDelay(seats: List<SeatInfo>) {
        when (kind) {
            0 -> {
                delay(280)
                AuctionRoomManager.syncAuctionSeats()
            }
            else -> {
                delay(280)
                // The cross panel is rebound only when both a panel and a PK snapshot exist after
                // the fetch.
                PkManager.fetchPkState()
                val view = PkManager.crossPanel
                if (view != null) {
                    val snapshot = PkManager.snapshot
                    if (snapshot != null) {
                        PkManager.bindCrossPanel(view, snapshot)
                    }
                }
            }
        }
    }

    override suspend fun emit(value: List<SeatInfo>) {
        when (kind) {
            0 -> refreshAfterDelay(value)
            1 -> {
                CompanionHallManager.onSeatsChanged()
                if (CompanionState.isActive) {
                    // Sorting first makes the signature independent of seat order; for example,
                    // the same two guests in either order yield one joined key.
                    val signature = CompanionHallManager.seatedGuests()
                        .sortedWith(RosterComparator(3))
                        .joinToString("|", transform = EffectController.rosterEntryKey)
                    // Restart the roster job only when the seated roster actually changed
                    if (signature != CompanionHallManager.rosterSignature) {
                        CompanionHallManager.rosterSignature = signature
                        // The previous job is cancelled before the new launch, so only one roster
                        // sync runs at a time.
                        CompanionHallManager.rosterJob?.cancel()
                        CompanionHallManager.rosterJob = CompanionHallManager.scope.launch { CompanionRosterSync().run() }
                    }
                }
            }
            2 -> {
                // Example: index 0 held by "a" and index 1 blank gives {0: "a"}, so isHostSeated
                // is true only if hostUserId is "a".
                val owners = value
                    .filter { it.userInfo.userID.isNotBlank() }
                    .associateBy({ it.index }, { it.userInfo.userID })
                if (owners != SeatState.seatOwners) {
                    SeatState.seatOwners = owners
                    SeatState.isHostSeated = owners[0] == SeatState.hostUserId
                    SeatState.notifyChanged()
                }
                // The open panel is refreshed on every update, even when ownership is unchanged.
                if (SeatState.isPanelShown) {
                    SeatPanelController.bind(null)
                    SeatPanelController.refresh()
                }
            }
            3 -> refreshAfterDelay(value)
            else -> {
                // Kind 4 and above sends the seated users to the PK state.
                PkManager.fetchSeats()
            }
        }
    }

    /**
     * The five instances are reused, so kind 1 and kind 2 share their state through
     * CompanionHallManager and SeatState, not through the collector.
     */
    companion object {
        @JvmField
        val auctionSeatCollector = SeatStateCollector(0)

        @JvmField
        val companionSeatCollector = SeatStateCollector(1)

        @JvmField
        val seatOwnerCollector = SeatStateCollector(2)

        @JvmField
        val pkSeatCollector = SeatStateCollector(3)

        @JvmField
        val pkSeatSyncCollector = SeatStateCollector(4)
    }
}
