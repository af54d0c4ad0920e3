/*
 * Declares the login API, with shared holding one LoginStoreImpl made when the companion loads.
 * Callers log in, then watch loginState or listeners; completion handlers are optional and default
 * to null.
 */
package io.trtc.tuikit.atomicxcore.api.login

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.login.LoginStoreImpl

abstract class LoginStore {

    /**
     * Defaults to 0; login takes its own sdkAppID argument.
     */
    var sdkAppID: Int = 0

    companion object {
        @JvmField
        val shared: LoginStore = LoginStoreImpl()
    }

    abstract val loginState: LoginState

    abstract fun login(context: Context, sdkAppID: Int, userID: String, userSig: String, completion: CompletionHandler? = null)

    abstract fun addLoginListener(listener: LoginListener)

    abstract fun removeLoginListener(listener: LoginListener)

    abstract fun setSelfInfo(userProfile: UserProfile, completion: CompletionHandler? = null)

    abstract fun setCertificateID(config: Map<String, String>)

    abstract fun logout(completion: CompletionHandler? = null)
}
