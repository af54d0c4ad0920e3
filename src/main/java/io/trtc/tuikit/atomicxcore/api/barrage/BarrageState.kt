package io.trtc.tuikit.atomicxcore.api.barrage

import app.obvaria.w_2

/**
 * allowSendMessage is private, so outside code reads only messageList, but data-class equality
 * still compares both.
 */
data class BarrageState(
    val messageList: w_2<List<Barrage>>,
    private val allowSendMessage: w_2<Boolean>
)
