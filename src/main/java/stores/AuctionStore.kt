package stores

import app.callbacks2.AuctionSeatState
import roomglobal.AuctionState

/**
 * The auction state the room's seats draw: whether an auction runs, the guest on it, the gift
 * value, the bid amounts by user and the seats taking part. RoomManager configures it for each
 * room (room type, whether the self user may manage); each update notifies the listeners.
 */
object AuctionStore {
    @JvmField var active: Boolean = false
    @JvmField var isSyncing: Boolean = false
    @JvmField var roomType: String? = null
    @JvmField var canManage: Boolean = false
    @JvmField var roomIdProvider: (() -> String?)? = null
    @JvmField var pendingState: Any? = null

    @JvmField var activeUserId: String? = null
    @JvmField var activeGiftValue: Long = 0L
    @JvmField var animationValues: Map<String, Long> = emptyMap()
    @JvmField var auctionSeatNumbers: Set<Int> = emptySet()

    @JvmField val listeners: MutableList<() -> Unit> = java.util.concurrent.CopyOnWriteArrayList()

    /** Whether the room's auction is on (an auction room, configure): the room screen attaches its HUD and panels then. */
    @JvmField var isAuctionActive: Boolean = false

    /** An auction runs only in auction rooms: the room screen shows its auction panels in them (AuctionState). */
    fun configure(roomType: String?, canManage: Boolean) {
        this.roomType = roomType
        AuctionState.enabled = roomType == "auction"
        isAuctionActive = roomType == "auction"
        this.canManage = canManage
        // The seats' auction mode (AuctionSeatState: ranked seats 2 to 4) follows the room's type and its running round.
        AuctionSeatState.setMode(roomType, active)
        if (roomType != "auction" && active) {
            reset(null, 0L, emptyMap(), false, emptySet())
        }
    }

    fun reset(
        activeUserId: String?,
        activeGiftValue: Long,
        animationValues: Map<String, Long>,
        isAuctionActive: Boolean,
        auctionSeatNumbers: Set<Int>
    ) {
        this.activeUserId = activeUserId
        this.activeGiftValue = activeGiftValue
        this.animationValues = animationValues
        this.active = isAuctionActive
        this.auctionSeatNumbers = auctionSeatNumbers
        AuctionSeatState.setMode(roomType, isAuctionActive)
        for (listener in listeners.toList()) listener()
    }

    fun update(
        activeUserId: String?,
        activeGiftValue: Long,
        animationValues: Map<String, Long>,
        isAuctionActive: Boolean,
        auctionSeatNumbers: Set<Int>
    ) = reset(activeUserId, activeGiftValue, animationValues, isAuctionActive, auctionSeatNumbers)
}
