package io.trtc.tuikit.atomicxcore.impl.common

import java.util.concurrent.ConcurrentHashMap

/**
 * The per-room store cache: for each room, live or call ID, the stores made for it, keyed by
 * store class name (the stores' create() functions fill it). It also keeps the kind of scene last
 * entered and takes the room's stores through their RoomLifecycleListener steps: setScene before
 * the room is entered, dispatchInfo once it is, clearRoom when it is left.
 */
class StoreFactory {
    val logger = RtcLogger("AtomicXCore", "StoreFactory")

    val storeMap = ConcurrentHashMap<String, MutableMap<String, Any>>()

    val stores: ConcurrentHashMap<String, MutableMap<String, Any>> get() = storeMap

    val storesByRoom: ConcurrentHashMap<String, MutableMap<String, Any>> get() = storeMap

    @JvmField
    var componentType = ComponentType.NONE

    fun setScene(roomID: String, type: ComponentType) {
        componentType = type
        roomListeners(roomID).forEach { it.beforeEnterRoom(roomID) }
    }

    fun dispatchInfo(roomID: String, info: Any) {
        roomListeners(roomID).forEach { it.afterEnterRoom(info) }
    }

    fun clearRoom(roomID: String) {
        val listeners = roomListeners(roomID)
        storeMap.remove(roomID)
        listeners.forEach { it.leaveRoom(roomID) }
    }

    private fun roomListeners(roomID: String): List<RoomLifecycleListener> =
        storeMap[roomID]?.values?.filterIsInstance<RoomLifecycleListener>() ?: emptyList()

    companion object {
        @JvmField
        val lazyInstance: Lazy<StoreFactory> = lazy { StoreFactory() }

        @JvmField
        val shared: StoreFactory = lazyInstance.value

        @JvmField
        val defaultInstance: StoreFactory = shared

        @JvmField
        val instance: StoreFactory = shared

        @JvmStatic
        fun getInstance(): StoreFactory = shared

        @JvmStatic
        fun getDefaultInstance(): StoreFactory = shared
    }
}
