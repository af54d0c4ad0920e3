/*
 * Loads the mute-duration options for the member sheet and shows their labels in a list dialog.
 * MuteOptionsCoroutine wraps the load as a suspend lambda.
 */
package app.lantaren.ui2

import app.callbacks2.SwitchLambda
import app.ui.DialogHelper
import com.brinobex.voice.core.network.MuteOptionView
import kotlin.coroutines.Continuation

internal suspend fun RoomMemberActionSheet.showMuteOptions() {
    val envelope = roomApi.muteOptions(roomId)
    // Checked before the response is inspected, so a closed sheet returns quietly even when the
    // load failed.
    if (!isSheetVisible()) return
    @Suppress("UNCHECKED_CAST")
    val options = envelope.data as List<MuteOptionView>? ?: emptyList()
    // A null data list counts as empty, so it fails the same way as a non-zero code.
    if (envelope.code != 0 || options.isEmpty()) {
        throw IllegalStateException(envelope.msg.ifBlank { "禁言选项加载失败" })
    }
    DialogHelper.showListDialog(
        activity,
        "选择禁言时长",
        ArrayList(options.map { it.label }),
        SwitchLambda(17, this, options)
    )
}

/** The guarded job RoomFlagsLambda starts on the sheet: loads and offers the mute options. */
class MuteOptionsCoroutine(
    private val sheet: RoomMemberActionSheet,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() = sheet.showMuteOptions()
}
