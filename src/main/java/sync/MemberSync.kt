package sync

import app.liveroom2.LantaRenOnlineMember
import app.media.OssUrlUtils
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomNamedUser
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import roomui.UserListConfig
import stores.RoomUserStore

/**
 * The users present in the current room (the server's presence list), for the room's user list:
 * loaded on entry and again when someone not yet listed speaks in the room's group.
 */
object MemberSync {
    @JvmField var scope: CoroutineScope? = null
    @JvmField var app: VoiceApplication? = null
    @JvmField var roomId: String? = null
    @JvmField var members: List<Any> = emptyList()
    @JvmField var registered: Boolean = false

    /** The user ids the user list has selected. */
    class Selection {
        @JvmField val ids: MutableSet<String> = LinkedHashSet()
    }

    @JvmField val selection = Selection()

    @JvmField
    val messageListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage?) {
            val room = roomId ?: return
            if (msg?.groupID != room) return
            val sender = msg.sender ?: return
            val known = synchronized(RoomUserStore.lock) { RoomUserStore.users.any { it.userId == sender } }
            if (known) return
            val application = app ?: return
            scope?.launch { load(application) }
        }
    }

    /** A presence entry as a row of the user list. */
    fun toDisplayItem(item: Any): Any? {
        val user = item as? RoomNamedUser ?: return null
        return LantaRenOnlineMember(user.userId, user.nickname.orEmpty(), OssUrlUtils.normalizeUrl(user.avatarUrl).orEmpty())
    }

    suspend fun load(app: VoiceApplication) {
        val room = roomId ?: return
        val users = runCatching { app.services().roomApi.roomPresence(room) }.getOrNull()
            ?.takeIf { it.code == 0 }?.data ?: return
        if (room != roomId) return
        synchronized(RoomUserStore.lock) {
            RoomUserStore.users.clear()
            RoomUserStore.users.addAll(users)
        }
        members = users
        UserListConfig.members = users
        RoomUserStore.notifyChanged()
    }

    fun reset() {
        scope?.cancel()
        scope = null
        app = null
        roomId = null
        members = emptyList()
        selection.ids.clear()
        UserListConfig.members = emptyList()
        synchronized(RoomUserStore.lock) { RoomUserStore.users.clear() }
        RoomUserStore.notifyChanged()
    }
}
