package app.callbacks

import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope

/** 返回 launchLogin 启动的重新登录块：即 RecoverImSessionAction，来源 [source] 写入埋点。 */
@Suppress("UNCHECKED_CAST")
fun ReloginTask(application: VoiceApplication, force: Boolean, source: String): suspend CoroutineScope.() -> Unit =
    RecoverImSessionAction(application, force, source, null) as suspend CoroutineScope.() -> Unit
