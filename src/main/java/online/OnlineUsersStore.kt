package online

import app.liveroom2.LantaRenOnlineMember
import app.liveroom2.LiveMemberStore

/**
 * The room's online users, as the online list reads them: the live member store
 * (app.liveroom2.LiveMemberStore) under the names RoomManager uses.
 */
object OnlineUsersStore {

    /** [listener] hears the members at once and after each change (members, changed). */
    @JvmStatic
    fun addListener(listener: (List<LantaRenOnlineMember>, Boolean) -> Unit) {
        LiveMemberStore.instance.addListener(listener)
    }

    @JvmStatic
    fun removeListener(listener: (List<LantaRenOnlineMember>, Boolean) -> Unit) {
        LiveMemberStore.listeners.remove(listener)
    }

    /** Runs the member action held for [roomId], when it is still the current room. */
    @JvmStatic
    fun subscribe(roomId: String) = LiveMemberStore.runPendingRoomAction(roomId)

    @JvmStatic
    fun clear(roomId: String) = LiveMemberStore.instance.clearRoom(roomId)
}
