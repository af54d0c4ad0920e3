/*
 * Loads a user's sign-in status from signinApi.status and unwraps the response with requireData,
 * passing a failure message.
 */
package app.charge

import app.moment.comment.MomentUtils
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SigninStatusView

internal suspend fun statusLoader(
    app: VoiceApplication,
    userId: String
): SigninStatusView {
    val pp = app.getContainer().signinApi.status(userId)
    return pp.requireData("签到状态加载失败")
}
