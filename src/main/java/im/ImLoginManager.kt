package im

import android.content.Context
import app.callbacks.ImLoginCallback
import app.callbacks.LoginManager
import com.brinobex.voice.VoiceApplication
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * IM login for a room: the room's enter answer names the IM app, user and signature. A user
 * already logged in is kept (and the live kit's LoginStore logged in again if it isn't);
 * otherwise the SDK is set up for the app, the user logs in, and then LoginStore does.
 */
object ImLoginManager {

    /** Throws when the IM login (or then the LoginStore login) fails, with the SDK's code and message. */
    @Suppress("UNCHECKED_CAST")
    suspend fun login(context: Context, sdkAppId: Int, userId: String, userSig: String) {
        if (TUILogin.isUserLogined() && TUILogin.getUserId() == userId) return LoginManager.reloginLiveKit(context, sdkAppId, userId, userSig)
        LoginManager.initImSdk(sdkAppId, context.applicationContext as VoiceApplication)
        suspendCancellableCoroutine<Unit> { cont ->
            TUILogin.login(userId, userSig, object : TUICallback() {
                override fun onSuccess() {
                    if (cont.isActive) LoginManager.loginLiveKit(context, sdkAppId, userId, userSig, ImLoginCallback(cont, 1) as (Boolean, Int, String) -> Unit)
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    if (cont.isActive) cont.resumeWithException(IllegalStateException("IM login failed code=$errorCode ${errorMessage.orEmpty()}"))
                }
            })
        }
    }

    /** Pushes the nickname and avatar (and, when given, signature and gender) to the IM profile. */
    fun updateSelfProfile(nickname: String?, avatarUrl: String?, signature: String?, gender: Int?) {
        val info = V2TIMUserFullInfo()
        if (nickname != null) info.setNickname(nickname)
        if (avatarUrl != null) info.setFaceUrl(avatarUrl)
        if (signature != null) info.setSelfSignature(signature)
        if (gender != null) info.setGender(gender)
        V2TIMManager.getInstance().setSelfInfo(info, object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) {}
        })
    }
}
