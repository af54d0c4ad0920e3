package app.live2

import android.os.Handler
import android.os.Looper
import android.graphics.Rect
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2

/**
 * The anchor's battle: its state (battle users, requests, running, result shown, count-down),
 * read back from the live's BattleStore.
 */
class LanriTorController(val liveInfo: LiveInfo) {
    @JvmField
    val logger = Logger2("KitFeatures", "AnchorBattleStore")
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    val battleState = AnchorBattleState(
        MutableStateFlow(emptyList<InvitationInfo>()),
        MutableStateFlow(emptyList<InvitationInfo>()),
        MutableStateFlow<InvitationInfo?>(null),
        MutableStateFlow(false),
        MutableStateFlow(false),
        MutableStateFlow(false),
        MutableStateFlow(0),
        MutableStateFlow<Int?>(null),
        null,
    )

    /** The battle's hosts, highest score first. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val battleUsers: MutableStateFlow<List<InvitationInfo>> =
        battleState.battledUsers as MutableStateFlow<List<InvitationInfo>>

    /** Whether the battle's result is on display. */
    @JvmField
    val stateFlow: MutableStateFlow<*> = battleState.isOnDisplayResult

    /** The battle's seconds left. */
    @JvmField
    val countFlow: MutableStateFlow<*> = battleState.durationCountDown

    /** Reads the battle's hosts and scores again from the live's BattleStore. */
    fun refresh() {
        val state = BattleStore.create(liveInfo.liveID).battleState
        val scores = state.battleScore.value
        val users = state.battleUsers.value.map {
            InvitationInfo(it.liveID, it.userID, it.userName, it.avatarURL, scores[it.userID] ?: 0, 0L, Rect())
        }.toMutableList()
        sortByScore(users)
        battleUsers.value = users
    }

    companion object {
        @JvmStatic
        fun sortByScore(list: MutableList<InvitationInfo>) {
            list.sortByDescending { it.score }
        }
    }
}
