/*
 * Runs as a coroutine block that makes one deleteRoomBackground call through the application
 * container's room API. It then edits the shared list in place and notifies the adapter, so the
 * pager shows the change. Every outcome except cancellation ends in a toast.
 */
package app.lantaren.ui2

import android.app.Dialog
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.report.AppUtils
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomBackgroundItem
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the background [backgroundId] from the room [roomId]'s list (the background picker's
 * delete, confirmed in WalletActionLambda kind 2): on success it leaves the picker's list; the
 * picker's controls are brought up to date and [busy] cleared whatever the outcome.
 */
class DeleteBackgroundJob(
    private val activity: FragmentActivity,
    private val busy: Ref.BooleanRef,
    private val dialog: Dialog,
    private val backgrounds: ArrayList<RoomBackgroundItem>,
    private val adapter: ui.home.LedgerAndBackgroundAdapter,
    private val pager: ViewPager2,
    private val roomId: String,
    private val backgroundId: String,
    private val deleteButton: TextView,
    private val caption: TextView,
    private val useButton: TextView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val envelope = (activity.application as VoiceApplication).container.roomApi.deleteRoomBackground(roomId, backgroundId)
            if (envelope.code == 0) {
                // Every item with a matching id is removed. If none matches, the list stays the
                // same but the adapter is still notified.
                backgrounds.removeAll { it.backgroundId == backgroundId }
                adapter.notifyDataSetChanged()
                AppToast.show("已删除")
            } else {
                // A blank server message falls back to the fixed failure text.
                AppToast.show(envelope.msg.ifBlank { "删除失败，请重试" })
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not shown as a failed delete. The finally block
            // still clears busy.
            throw e
        } catch (e: Exception) {
            AppToast.show("删除失败，请重试")
        } finally {
            // The flag is cleared before the controls are refreshed, and this step also runs on
            // success, failure and cancellation.
            busy.element = false
            // If the dialog was closed while the call ran, its controls are left untouched.
            if (dialog.isShowing) {
                AppUtils.updateBackgroundControls(backgrounds, pager, deleteButton, roomId, busy, caption, useButton)
            }
        }
    }
}
