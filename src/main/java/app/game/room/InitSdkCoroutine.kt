@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

/*
 * Turns the SDK's callback-based initialisation into a suspending call. It builds the init
 * parameters from the application context, the manager's app id and key, and the user id, then
 * suspends until InitSdkListener resumes the continuation.
 */
package app.game.room

import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine
import tech.sud.gip.core.SudGIP
import tech.sud.gip.core.SudInitSDKParamModel

internal class InitSdkCoroutine(
    private val context: Context,
    private val appUserId: String,
) {
    suspend operator fun invoke() = suspendCancellableCoroutine<Unit> { cont ->
        val model = SudInitSDKParamModel().apply {
            // The application context is used so that the SDK holds no reference to an Activity.
            this.context   = this@InitSdkCoroutine.context.applicationContext
            this.appId     = BelmeNexManager.SUD_APP_ID
            this.appKey    = BelmeNexManager.SUD_APP_KEY
            this.isTestEnv = false
            this.userId    = appUserId
        }
        SudGIP.initSDK(model, InitSdkListener(cont as kotlinx.coroutines.CancellableContinuationImpl<*>))
    }
}
