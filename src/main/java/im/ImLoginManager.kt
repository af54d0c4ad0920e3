package im

import android.content.Context
import app.callbacks.LoginManager
import com.brinobex.voice.VoiceApplication
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * IM login for a room: the room's enter answer names the IM app, user and signature. A user
 * already logged in is kept; otherwise the SDK is set up for the app and the user logs in.
 */
object ImLoginManager {

    /** Throws when the IM login fails, with the SDK's code and message. */
    suspend fun login(context: Context, sdkAppId: Int, userId: String, userSig: String) {
        if (TUILogin.isUserLogined() && TUILogin.getUserId() == userId) return
        LoginManager.initImSdk(sdkAppId, context.applicationContext as VoiceApplication)
        suspendCancellableCoroutine<Unit> { cont ->
            TUILogin.login(userId, userSig, object : TUICallback() {
                override fun onSuccess() {
                    if (cont.isActive) cont.resume(Unit)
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
