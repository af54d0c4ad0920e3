package roomstate

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The scene a room feature puts over a room's background: while [SceneStore.sceneFlow] holds a
 * scene for the shown room, the room view shows its background instead of the room's own.
 */
object RoomSceneRegistry {
    @JvmField
    val store = SceneStore()

    class SceneStore {
        val sceneFlow = MutableStateFlow<RoomScene?>(null)
    }

    data class RoomScene(val roomId: String, val backgroundUrl: String?)
}
