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
) {
    /**
     * The page's callbacks on the HUD's ten controls (GameActions, what c_2.j wires): gameplay opens
     * the play presets, the queue invites, the ranking is the gift tab, the guest/setup row shows
     * the guest's detail, start toggles pause/rest, next locks the guest, flop opens the advanced
     * presets, end the monthly settlement, and a bid or "more gifts" goes to recharge.
     */
    fun toGameActions(): GameActions = GameActions(
        { onOpenPlayPresetDialog() },
        { onInvite() },
        { onGiftTab() },
        { onViewDetail() },
        { onTogglePauseToRest() },
        { onLockGuest() },
        { onOpenAdvancedPresetOverlay(true) },
        { onOpenMonthlySettlement() },
        { _: Any? -> onRechargeGift() },
        { onRechargeGift() },
    )
}
