package app.startup

import app.update.UpdateCheckJobHolder
import app.update.VersionUpdateChecker
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The first version check of the process, run from the main screen. The job is kept in
 * [UpdateCheckJobHolder], where the lifecycle tracker finds it to restart a check still running.
 */
fun BackgroundInitTask(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    UpdateCheckJobHolder.job = coroutineContext[Job]
    val updateManager = (activity.application as VoiceApplication).lazyStore.value
    VersionUpdateChecker(activity, updateManager).check()
}
