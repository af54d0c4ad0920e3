package app.lantaren.ui2

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomBackgroundItem
import com.brinobex.voice.core.network.SelectRoomBackgroundRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * The background picker's "use" for a room, as a block to launch: the room's background becomes
 * [item]; once the server takes it, [onApplied] gets its image key and the picker closes, else the
 * server's message shows.
 */
class SelectRoomBackgroundJob(
    private val owner: FragmentActivity,
    private val roomId: String,
    private val dialog: Dialog,
    private val onApplied: (Any?) -> Any?,
    private val imageKey: String,
    private val item: RoomBackgroundItem,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = owner.application as VoiceApplication
        val response = try {
            app.container.roomApi.selectRoomBackground(roomId, SelectRoomBackgroundRequest(item.backgroundId.orEmpty()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (response?.code == 0) {
            onApplied(imageKey)
            dialog.dismiss()
        } else {
            AppToast.show(response?.msg?.takeIf { it.isNotBlank() } ?: "设置失败，请重试")
        }
    }
}
