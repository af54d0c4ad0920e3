/*
 * Suspends collecting the login status, and each time it becomes LOGINED requests a push token
 * using the manager's pending config.
 */
package io.trtc.tuikit.atomicxcore.impl.push

import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import io.trtc.tuikit.atomicxcore.api.login.LoginStore

class LoginObserveCoroutine(private val manager: PushManager) {

    suspend fun observe() {
        manager.logger.log(0, "[PushManager] loginObserveJob started, waiting for LOGINED...")
        LoginStore.shared.loginState.loginStatus.collect { status ->
            if (status == LoginStatus.LOGINED) {
                // Skips this emission without ending the collection when no config is pending.
                val pushConfig = manager.pendingConfig ?: return@collect
                manager.requestToken(manager.context, pushConfig)
            }
        }
    }
}
