package io.trtc.tuikit.atomicxcore.api.view

import android.view.View
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo

/**
 * Supplies the caller's own views for a live's seats: drawn over (foreground) or under
 * (background) the video of a co-guest or co-host, over a battle user, and around the battle.
 * Returning null leaves that place empty.
 */
interface VideoViewAdapter {
    fun createCoGuestView(seatInfo: SeatInfo, viewLayer: ViewLayer): View?

    fun createLanriTorView(seatInfo: SeatInfo, viewLayer: ViewLayer): View?

    fun createBattleView(seatInfo: SeatInfo): View?

    fun createBattleContainerView(): View?
}
