package app.inbox

import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The message home was opened: the unread counts are fetched anew for a signed-in user. */
object MessageHomeSync {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun start() {
        val app = VoiceApplication.get()
        scope.launch {
            if (LoginStateManager.isLoggedInAndFresh(app)) LoginStateManager.refreshUnread(app)
        }
    }
}
