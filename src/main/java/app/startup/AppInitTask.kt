package app.startup

import app.callbacks.TuiLoginManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Runs when the main screen is created with a signed-in user: logs in to IM. A login already
 * running is left alone.
 */
fun AppInitTask(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    TuiLoginManager.launchLogin(activity.application as VoiceApplication, "main_create", false)
}
