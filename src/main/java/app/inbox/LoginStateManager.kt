package app.inbox

import android.app.Application
import app.common.MultiCaseLambda
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.NotificationOverview
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's inbox state: the unread [store], the badge update the main screen
 * registers as [sessionHolder], and the jobs that refresh the unread counts and mark notifications
 * read.
 */
object LoginStateManager {
    @JvmField val store = ChatStateHolder()

    /** The notification overviews as they change. */
    @JvmField val ioDispatcher: Flow<NotificationOverview> = store.effects

    /** The message-tab badge update; runs after every unread change. */
    @JvmField var sessionHolder: MultiCaseLambda? = null

    /** Lets one unread refresh run at a time; a logout reopens it. */
    @JvmField val refreshGate = RefreshGate()

    @Volatile private var loggedIn = false

    /** The main screen found a stored session. */
    fun markLoggedIn() {
        loggedIn = true
    }

    /** IM login finished: the IM unread count can now be shown. */
    fun onLoggedIn() {
        loggedIn = true
        sessionHolder?.invoke()
    }

    /** Whether a session is stored and the main screen has taken it up. */
    suspend fun isLoggedInAndFresh(app: Application?): Boolean =
        loggedIn && (app as? VoiceApplication)?.container?.sessionStore?.session != null

    /** Fetches the notification overview into [store] and updates the badge; a failure keeps the last one. */
    suspend fun refreshUnread(app: Application) {
        if (!refreshGate.enter()) return
        try {
            val generation = synchronized(store) { store.generation }
            val envelope = runCatching { (app as VoiceApplication).container.messageApi.overview() }.getOrNull()
            val overview = envelope?.data
            if (envelope?.code != 0 || overview == null) return
            synchronized(store) {
                // A logout while the request ran leaves the cleared state alone.
                if (store.generation != generation) return
                store.effects.value = overview
                store.notifyChanged()
            }
            sessionHolder?.invoke()
        } finally {
            refreshGate.exit()
        }
    }

    /** Marks the notifications of [type] read; true when the server took it. */
    suspend fun fetchSession(app: Application, type: String): Boolean = readAll(app, type)

    class RefreshGate {
        private val busy = AtomicBoolean(false)

        fun enter(): Boolean = busy.compareAndSet(false, true)

        fun exit() = busy.set(false)

        fun reset() = busy.set(false)
    }
}
