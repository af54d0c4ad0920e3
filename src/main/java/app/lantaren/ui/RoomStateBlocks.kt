package app.lantaren.ui

import app.lantaren.store.LiveEventInfo
import app.lantaren.store.LiveStoreState
import app.room.RoomManager
import background.RoomBackgroundStore
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import roomstate.RoomSceneRegistry
import kotlin.coroutines.Continuation

/*
 * The root view's state subscription: LaunchAllRoomTasksCoroutine launches each of these blocks
 * in the view's main scope (LaunchRoomTaskCoroutine launches FeedActionCallback). Each collects one
 * flow into LantaRenEventCollector, whose kind picks the root view's handler, until removeObserver
 * cancels the scope's job. The continuation argument is the Java launchers' form and is unused.
 */

@Suppress("UNCHECKED_CAST")
private suspend fun Flow<*>.collectInto(view: LantaRenRootView, kind: Int) =
    collect(LantaRenEventCollector(view, kind) as FlowCollector<Any?>)

/** The room store's flows; null until the view has a room session. */
private fun LantaRenRootView.roomState(): LiveStoreState? = lantaRenManager?.chatStore?.stateBundle

/** Seat role changes (the room id) re-apply the local sound block (kind 4). */
class LaunchSeatTaskCoroutine(private val view: LantaRenRootView, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = RoomManager.roleChanged.collectInto(view, 4)
}

/** The PK battle's users; an empty list ends a pending battle request (kind 7, the default). */
class LaunchGiftTaskCoroutine(private val view: LantaRenRootView, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.battleStore?.battleState?.battleUsers?.collectInto(view, 7)
    }
}

/** The room's pending action: preview, enter, ended screen (kind 2). */
class RoomEndedEvent(private val view: LantaRenRootView, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.roomState()?.pendingAction?.collectInto(view, 2)
    }
}

/** The room type (kind 1). */
class LaunchLiveTaskCoroutine(private val view: LantaRenRootView, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.roomState()?.roomType?.collectInto(view, 1)
    }
}

/** The room background URL that RoomManager publishes (kind 3, applyRoomBackground). */
class MomentUtils(private val view: LantaRenRootView, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = RoomBackgroundStore.backgroundUrl.collectInto(view, 3)
}

/** A room scene's background, which overrides the room's own (kind 5, applyRoomBackground). */
class FeedRefreshCallback(private val view: LantaRenRootView, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        RoomSceneRegistry.store.sceneFlow.map { it?.backgroundUrl }.collectInto(view, 5)
}

/**
 * The room's live info, tagged with its room id (kind 0: its background URL). Infos without a
 * background URL are not passed on, so they don't clear the background RoomBackgroundStore set.
 */
class FeedActionCallback(private val view: LantaRenRootView, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = view.roomState() ?: return
        val roomId = view.lantaRenManager?.roomId ?: return
        state.liveInfo.filter { it.backgroundURL.isNotBlank() }.map { LiveEventInfo(roomId, it) }.collectInto(view, 0)
    }
}

/** Whether the local microphone is on (kind 6). */
class HallFragment(private val view: LantaRenRootView, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        view.deviceStore.deviceState.microphoneStatus.map { it == DeviceStatus.ON }.collectInto(view, 6)
}
