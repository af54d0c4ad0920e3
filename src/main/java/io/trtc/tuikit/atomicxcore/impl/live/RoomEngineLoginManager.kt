/*
 * Keeps the room engine's login in step with the shared LoginStore's status. startAutoLogin
 * collects that status on the main thread, logging the room engine in on LOGINED and out on
 * UNLOGIN. If the user is already logged in when it is called, the room engine login happens at
 * once and the first status the collector sees is not turned into a second login. Each call
 * cancels the previous collector, so only one keeps running.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory
import io.trtc.tuikit.atomicxcore.impl.common.CompletionHandlerAdapter
import io.trtc.tuikit.atomicxcore.impl.login.LoginStoreImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object RoomEngineLoginManager {
    @JvmField
    val logger = ViewHandleFactory.createLogger("RoomEngineLogin", "file", "AtomicXCore-Live", "RoomEngineLogin")
    private var autoLoginJob: Job? = null
    /** The last room engine login (LoginStatusCollector skips a repeat of it, clears it on logout). */
    @JvmField
    var roomEngineListener: LoginParam? = null

    fun startAutoLogin() {
        logger.info("API: startAutoLogin called")
        val loginStoreImpl = LoginStore.shared as LoginStoreImpl
        // Set only after a direct login; the collector reads it on its first value and then clears
        // it, so later LOGINED values do log in. Example: LOGINED at call time gives one login
        // now, the first collected LOGINED is skipped, and a later UNLOGIN then LOGINED logs out
        // and in again.
        var loggedInDirectly = false
        if (loginStoreImpl.loginState.loginStatus.value == LoginStatus.LOGINED) {
            loginRoomEngine(loginStoreImpl)
            loggedInDirectly = true
        }
        // Cancelling before relaunching keeps repeated startAutoLogin calls from leaving several
        // collectors that would each log the engine in.
        autoLoginJob?.cancel()
        autoLoginJob = CoroutineScope(Dispatchers.Main).launch {
            loginStoreImpl.loginState.loginStatus.collect { loginStatus ->
                val skipLogin = loggedInDirectly
                loggedInDirectly = false
                // Any status other than LOGINED or UNLOGIN does nothing.
                if (loginStatus == LoginStatus.LOGINED) {
                    if (!skipLogin) {
                        loginRoomEngine(loginStoreImpl)
                    }
                } else if (loginStatus == LoginStatus.UNLOGIN) {
                    logoutRoomEngine()
                }
            }
        }
    }

    private fun loginRoomEngine(loginStoreImpl: LoginStoreImpl) {
        // Credentials are read from the login store at the moment of each login, so a later
        // LOGINED uses the values current then.
        val appContext = loginStoreImpl.appContext
        val sdkAppId = loginStoreImpl.sdkAppID
        val userId = loginStoreImpl.userID
        val userSig = loginStoreImpl.userSig
        logger.info("API: login room engine with userId=$userId")
        TUIRoomEngine.login(
            appContext,
            sdkAppId,
            userId,
            userSig,
            CompletionHandlerAdapter(
                onSuccess = {
                    logger.info("API: login room engine success")
                },
                onError = { code, desc ->
                    logger.error("API: login room engine failed code:$code desc:$desc")
                }
            )
        )
    }

    private fun logoutRoomEngine() {
        logger.info("API: logout room engine")
        // No callback is passed, so the outcome of the logout is neither observed nor logged.
        TUIRoomEngine.logout(null)
    }
}
