/*
 * Sends the PK finish request for one room and round, then applies the reply to PkManager only if
 * that room and round are still current. A successful reply closes the dialog, stores the returned
 * snapshot and may reopen the PK entry. Any other reply shows its error message.
 */
package app.lantaren.pk

import android.app.Dialog
import android.view.View
import com.brinobex.voice.core.network.PkCauseOpt
import com.brinobex.voice.core.network.PkFinishRequest
import kotlin.coroutines.cancellation.CancellationException

class PkFinishRequester(
    private val anchorBtn: View,
    private val BtnRes: View,
    private val roomId: String,
    private val roundId: String,
    private val dialog: Dialog,
    private val again: Boolean,
    private val cause: PkCauseOpt,
) {
    suspend fun requestFinish() {
        // Cancellation is rethrown so the coroutine still stops. Any other failure, or a null room
        // API, becomes null and ends on the error path with a null message.
        val PkManagerRoomApi = try {
            PkManager.getRoomApi()?.pkFinish(roomId, PkFinishRequest(cause.id, again))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        // The buttons are re-enabled before the staleness checks, so they are turned back on even
        // when the reply is discarded.
        anchorBtn.isEnabled = true
        BtnRes.isEnabled = true

        // 请求返回时房间或回合已变化则不再处理
        if (PkManager.roomId != roomId) return
        if (PkManager.snapshot?.roundId != roundId) return

        if (PkManagerRoomApi != null && PkManagerRoomApi.code == 0) {
            dialog.dismiss()
            PkManager.pkEnabled = again
            val data = PkManagerRoomApi.data
            val result = data?.result
            // For example, roundId "r7" and result "red" give the key "r7red". isValid needs a
            // non-blank result and a lastResultKey that already equals this key before
            // applySnapshot runs.
            val key = "${data?.roundId ?: ""}${data?.result.orEmpty()}"
            val isValid = !result.isNullOrBlank() && PkManager.lastResultKey == key
            PkManager.applySnapshot(data)
            if (again && isValid && !PkManager.resultShown) {
                PkManager.pkEnabled = false
                PkManager.openPkEntry()
            }
            return
        }
        PkManager.showError(PkManagerRoomApi?.msg)
    }
}
