/*
 * Attempts a login through TuiLoginManager and routes the splash screen with navigateTo. A
 * Connected result goes to home. A Failure goes to home with a toast when a saved session exists,
 * and to login otherwise.
 */
package app.splash

import app.callbacks.Connected
import app.callbacks.Failure
import app.callbacks.TuiLoginManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.ui.splash.SplashActivity

/*
 * 启动页登录检查：根据登录结果决定进入主页还是登录页。
 */
suspend fun SplashActivity.splashLoginCheck() {

    // Only Connected and Failure are handled, so any other result type leaves the splash without
    // navigating.
    when (val loginState = TuiLoginManager.login(application as VoiceApplication)) {
        is Connected -> {
            navigateTo("home")
        }

        is Failure -> {
            val container = (application as VoiceApplication).container
            // 有已保存的登录信息时仍进入主页，仅提示消息连接不可用
            val canMessage = container.sessionStore.session != null
            if (canMessage) {
                AppToast.show("消息连接暂不可用，可稍后下拉重试")
                navigateTo("home")
            } else {
                navigateTo("login")
            }
        }
    }
}
