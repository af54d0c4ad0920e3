/*
 * Opens chat screens and accepts orders. openChat and its wrappers strip hyphens from the id,
 * lowercase it and check the youth-mode gate. They then start a TUICore activity, passing the id,
 * name, face URL and chat type in a Bundle. openChatFromActivity opens a conversation fragment
 * through ReportUtils instead, and returns whether it did. acceptOrder reads the order detail
 * first and calls accept only when the detail offers that action.
 */
package app.inbox

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.report.ReportUtils
import com.tencent.qcloud.tuicore.TUICore
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.OrderApi

object ChatLauncher {
    fun openChat(context: Context, chatId: String, name: String, faceUrl: String, isGroup: Boolean) {
        // For example, "AB-12" becomes "ab12".
        val id = chatId.replace("-", "").lowercase()
        // The gate is checked before the blank-id test, so a blocked user sees the toast even when
        // the id is blank.
        if (!YouthModeGate.chatAllowed()) {
            AppToast.show("\u9752\u5c11\u5e74\u6a21\u5f0f\u4e0b\u6682\u4e0d\u53ef\u79c1\u804a")
            return
        }
        if (id.isBlank()) return
        val bundle = Bundle().apply {
            putString("chatId", id)
            putString("chatName", name)
            putString("faceUrl", faceUrl)
            // The same flag picks type 2 and the group activity, or type 1 and the one-to-one
            // activity.
            putInt(
                "chatType",
                if (isGroup) 2 else 1
            )
        }
        TUICore.startActivity(
            if (isGroup) "TUIGroupChatActivity" else "TUIC2CChatActivity",
            bundle
        )
    }

    /**
     * Always opens a one-to-one chat.
     */
    fun openChatSimple(context: Context, chatId: String, name: String, faceUrl: String = "") {
        openChat(context, chatId, name, faceUrl, false)
    }

    fun openChatFromFragment(fragment: Fragment, chatId: String, name: String = "", faceUrl: String = "") {
        // requireContext throws if the fragment is not attached.
        openChat(fragment.requireContext(), chatId, name, faceUrl, false)
    }

    fun openChatFromActivity(host: Activity, chatId: String, name: String, faceUrl: String?): Boolean {
        if (!YouthModeGate.chatAllowed()) {
            AppToast.show("\u9752\u5c11\u5e74\u6a21\u5f0f\u4e0b\u6682\u4e0d\u53ef\u79c1\u804a")
            return false
        }
        val id = chatId.replace("-", "").lowercase()
        // A host that is not a FragmentActivity gets false and nothing opens.
        val fragmentActivity = host as? FragmentActivity ?: return false
        // Nothing opens for a blank id or once the activity has saved its state. The caller just gets false.
        return if (!id.isBlank() && !fragmentActivity.supportFragmentManager.isStateSaved) {
            ReportUtils.openConversationFragment(
                activity = fragmentActivity,
                targetId = id,
                conversationName = name.isBlank().let { empty -> if (empty) id else name },
                faceUrl = faceUrl
            )
            true
        } else false
    }

    suspend fun acceptOrder(api: OrderApi, orderId: String): OperationResult {
        val detail = api.detail(orderId)
        if (detail.code != 0 || detail.data == null) {
            // A non-zero code or missing data throws instead of returning a result, so callers
            // must catch it.
            throw IllegalStateException("Check failed.")
        }
        if ("accept" !in detail.data!!.actions) {
            // No accept call is made when the order does not list "accept"; the result carries 5
            // with the last flag set.
            return OperationResult(5, null, false, true)
        }
        val accepted = api.accept(orderId)
        return if (accepted.code == 0) {
            OperationResult(6, null, true, false)
        } else {
            OperationResult(
                3,
                if (accepted.msg.isBlank()) "\u63a5\u5355\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" else accepted.msg,
                false,
                false
            )
        }
    }
}
