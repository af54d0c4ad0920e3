/*
 * Undoes deactivation through the setting API and clears the session whatever the outcome. It then
 * toasts success, the server's non-blank message, or a default.
 */
package app.login

import com.brinobex.voice.VoiceApplication

internal suspend fun restoreAccount(
    app: VoiceApplication
) {
    val resp = runCatching { app.container.settingApi.undoDeactivate() }.getOrNull()
    app.container.sessionStore.clearSession()
    if (resp != null && resp.code == 0) {
        showToastMessage("已恢复，请重新登录")
    } else
        showToastMessage(resp?.msg?.takeIf { !it.isBlank() } ?: "恢复失败")
}
