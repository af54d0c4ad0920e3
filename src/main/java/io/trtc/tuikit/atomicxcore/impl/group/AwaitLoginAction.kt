/*
 * Collects the store's login-status flow and hands each value to LoginStatusCollector, which
 * shares a holder seeded with the current status so it can compare each new value with the
 * previous one.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import kotlin.jvm.internal.Ref

internal class AwaitLoginAction(private val store: GroupStoreImpl) {
    suspend fun execute() {
        // Holds the status seen last, starting with the current one
        val lastStatus = Ref.ObjectRef<LoginStatus>()
        lastStatus.element = store.loginStore.loginState.loginStatus.value
        val loginStatus = store.loginStore.loginState.loginStatus
        loginStatus.collect(LoginStatusCollector(lastStatus, store))
    }
}
