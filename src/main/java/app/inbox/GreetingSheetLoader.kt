/*
 * Closes the quick-phrase sheet and sends the chosen greeting's content through the chat's sender.
 * It sends only while the sheet is still showing and youth mode allows chat; the DispatchRunnable
 * handed to the send is built from the activity, application, item and chat id.
 */
package app.inbox

import androidx.fragment.app.FragmentActivity
import app.callbacks.DispatchRunnable
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.GreetingItem

internal object GreetingSheetLoader {

    @JvmStatic
    fun sendSelectedGreeting(
        sheet: BottomSheetDialog,
        sender: LantaRenStatusProvider.ChatActions.QuickPhraseSender,
        activity: FragmentActivity,
        application: VoiceApplication,
        chatId: String,
        item: GreetingItem
    ) {
        // A sheet that is already closed ignores further taps, so one sheet sends at most one
        // greeting.
        if (!sheet.isShowing) return
        sheet.dismiss()
        // The sheet is dismissed before this check, so it closes even when youth mode refuses the
        // send.
        if (!YouthModeGate.chatAllowed()) {
            AppToast.show("青少年模式下暂不可私聊")
            return
        }
        sender.send(item.content, DispatchRunnable(activity, application, item, chatId))
    }
}
