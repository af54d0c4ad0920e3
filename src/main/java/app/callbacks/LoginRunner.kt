package app.callbacks

import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope

/** 返回一个在协程中执行 IM 登录的挂起块。 */
fun LoginRunner(application: VoiceApplication) : suspend (CoroutineScope) -> Unit = { TuiLoginManager.login(application) }
