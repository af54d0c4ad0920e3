package app.auction.ui

/** What the auction page's controls run: close, guest detail and lock, recharge, invite, presets, tabs, settlement. */
class AuctionViewActions(
    @JvmField val onClose: () -> Unit,
    @JvmField val onViewDetail: () -> Unit,
    @JvmField val onRechargeGift: () -> Unit,
    @JvmField val onLockGuest: () -> Unit,
    @JvmField val onInvite: () -> Unit,
    @JvmField val onOpenPlayPresetDialog: () -> Unit,
    @JvmField val onGiftTab: () -> Unit,
    @JvmField val onOpenAdvancedPresetOverlay: (Boolean) -> Unit,
    @JvmField val onTogglePauseToRest: () -> Unit,
    @JvmField val onOpenMonthlySettlement: () -> Unit,
)
