package app.startup

import app.inbox.LoginStateManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on each resume of the main screen with a signed-in user: fetches the notification overview
 * into the chat state and updates the message-tab badge. A failed fetch keeps the last overview.
 */
fun AppStartTask(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    val app = activity.application as VoiceApplication
    val envelope = runCatching { app.container.messageApi.overview() }.getOrNull()
    val overview = envelope?.data
    if (envelope?.code == 0 && overview != null) {
        val store = LoginStateManager.store
        synchronized(store) {
            store.effects.value = overview
            store.notifyChanged()
        }
        LoginStateManager.sessionHolder?.invoke()
    }
}
