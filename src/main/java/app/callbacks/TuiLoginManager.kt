/*
 * Runs IM login through a single ImLoginFlow that is built on the first login call from two
 * lambdas. One lambda fetches a signature from imApi and turns it into an ImSession with an
 * absolute expiry. The other initialises the SDK and suspends on TUILogin.login until the result
 * callback resumes it. launchLogin and recoverSession only start a ReloginTask on the shared
 * scope, while login returns the flow's result and reports every failure except code -2.
 */
package app.callbacks

import app.util.AnalyticsHolder
import com.tencent.qcloud.tuicore.TUILogin
import com.brinobex.voice.VoiceApplication
import im.session.ImSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * IM 登录管理：首次登录时创建登录流程并缓存，之后复用同一个流程。
 *
 * 入口: [login]；登录失败（code 非 -2）时上报非致命异常。
 */
object TuiLoginManager {
    /**
     * SupervisorJob keeps one failed task from cancelling the scope or the other launched tasks.
     */
    @JvmField val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var loginFlow: ImLoginFlow? = null

    @JvmField var loginScope: Job? = null

    fun launchLogin(app: VoiceApplication, source: String, force: Boolean) {
        scope.launch(block = ReloginTask(app, force, source))
    }

    /** ImSdkListener 在票据过期或重连时调用；与 [launchLogin] 相同。 */
    @JvmStatic
    fun recoverSession(app: VoiceApplication, source: String, force: Boolean) = launchLogin(app, source, force)

    /**
     * The lock guards only creating and reading loginFlow; login() runs after the lock is
     * released, so concurrent callers can run the same flow at once.
     */
    suspend fun login(application: VoiceApplication): ConnectionState = synchronized(this) {
        loginFlow = loginFlow ?: ImLoginFlow(
            ApplicationSupplier(application, 0),
            application.container.preferenceStore,
            {
                val envelope = application.container.imApi.sig()
                val sig = envelope.data
                if (envelope.code != 0 || sig == null) throw ImTicketException(envelope.code)

                // The expiry is absolute: expireSeconds 7200 gives now plus 7,200,000 ms, and the
                // Long multiplier keeps the product from overflowing Int.
                ImSession(
                    sig.sdkAppId,
                    sig.userId,
                    sig.userSig,
                    System.currentTimeMillis() + sig.expireSeconds * 1000L,
                )
            },
            { session ->
                LoginManager.initImSdk(session.sdkAppId.toInt(), application)
                // Suspends until ImLoginResultCallback resumes it through ImLoginCallback.
                suspendCancellableCoroutine { cont ->
                    val userId = session.imUserId
                    val userSig = session.userSig
                    TUILogin.login(userId, userSig, ImLoginResultCallback(userId, userSig, ImLoginCallback(cont, 0), 0))
                }
            },
        )
        loginFlow!!
    }.login().also { result ->
        // -2 不上报为故障；其余失败才上报
        if (result is Failure && result.code != -2) {
            val t = IllegalStateException("IM login failed code=${result.code}")
            // runCatching keeps an exception from the reporter from escaping login.
            runCatching { AnalyticsHolder.reporter?.recordNonFatal("im.login.failure", t) }
        }
    }
}
