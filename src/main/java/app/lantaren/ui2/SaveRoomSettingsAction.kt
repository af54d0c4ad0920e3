/*
 * Sends a settings patch and reports a single success flag to the caller. Busy is cleared, the
 * settings views are redrawn and rows are re-enabled after every outcome.
 */
package app.lantaren.ui2

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomSettingsPatch
import app.room.RoomSession
import java.util.concurrent.CancellationException

/**
 * 保存房间设置；若修改了密码，还需服务端返回的 passwordSet 与之一致才算成功，结果通过 [onResult] 回调。
 */
internal suspend fun saveRoomSettings(
    sheet: RoomSettingsSheet,
    patch: RoomSettingsPatch,
    onResult: (Boolean) -> Unit,
) {
    val envelope = try {
        sheet.roomApi.updateRoomSettings(
            sheet.roomId.orEmpty(),
            patch,
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    sheet.busy = false
    val data = envelope?.data
    val password = patch.password
    // A null password means it is unchanged and needs no check. An empty password clears it, so
    // passwordSet must be false; a nonempty one sets it, so passwordSet must be true.
    val passwordAck: Boolean = if (password == null) true else {
        val setOrClear = password.isNotEmpty()
        data != null && data.passwordSet == setOrClear
    }
    val ok = envelope != null && envelope.code == 0 && data != null && passwordAck
    if (ok) {
        sheet.settings = envelope?.data
        envelope?.data?.let { RoomSession.updateSettings(sheet.roomId.orEmpty(), it) }
    } else {
        // A code of 0 with a mismatched passwordSet gets its own hint; other failures use the
        // server message or a network text.
        val hint = when {
            envelope != null && envelope.code == 0 && !passwordAck -> "密码设置未生效，请重试"
            envelope != null -> envelope.msg?.ifBlank { "保存失败，请重试" } ?: "网络异常，请重试"
            else -> "网络异常，请重试"
        }
        AppToast.show(hint)
    }
    sheet.refreshSettingsViews()
    sheet.setRowsEnabled(true)
    onResult(ok)
}
