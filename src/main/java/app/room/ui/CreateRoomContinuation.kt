/*
 * Submits the create-room form and then leaves the page. A non-blank roomId resubmits that room
 * through the room API, and otherwise RoomManager creates a new one. Once the response succeeds,
 * resubmission always sets pendingReview, while a new room takes the flag from the returned DTO.
 * When the flag is set, a toast says the room awaits review. Leaving pops the parent back stack if
 * it has entries, and otherwise goes back through MainActivity's dispatcher or finishes any other
 * activity. Failures show a toast and keep the page open, and finally re-enables the submit
 * button.
 */
package app.room.ui

import android.view.View
import app.room.LiveRoomException
import app.room.RoomManager
import app.util5.StringUtils2
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.CreateRoomRequest
import com.brinobex.voice.ui.main.MainActivity
import ui.home.DesignPageFragment
import kotlin.coroutines.cancellation.CancellationException

/**
 * 创建房间协程体。
 */
class CreateRoomContinuation(
    private val roomId: String?,
    private val fragment: DesignPageFragment,
    private val title: String,
    private val coverUrl: String?,
    private val category: String,
    private val notice: String?,
    private val password: String?,
    private val topic: String?,
    private val submitButton: View?
) {
    suspend fun submit() {
        try {
            var pendingReview = false
            // A non-blank roomId resubmits that existing room. A null or blank one creates a new
            // room through RoomManager.
            // Both send what createOrEnterRoom's parameters name: the form (RoomActionClickListener)
            // hands in its play mode as coverUrl, its cover as notice, its background as password,
            // its category as category and its guild id as topic.
            if (roomId != null && !StringUtils2.isBlank(roomId)) {
                val app = fragment.requireActivity().application as VoiceApplication
                val api = app.container.roomApi
                val resp = api.resubmitRoom(
                    roomId,
                    CreateRoomRequest(
                        name = title,
                        backgroundUrl = password,
                        roomType = coverUrl.orEmpty(),
                        type = "voice",
                        coverUrl = notice,
                        roomTag = category,
                        freeTakeSeat = true
                    )
                )
                // A nonzero code or missing data counts as a failure. The server's msg is shown
                // unless it is blank, and return skips navigation while finally still re-enables
                // the button.
                if (resp.code != 0 || resp.data == null) {
                    val msg = resp.msg
                    AppToast.show(if (StringUtils2.isBlank(msg)) "再次提交失败" else msg)
                    return
                }
                pendingReview = true
            } else {
                val dto = RoomManager.createOrEnterRoom(
                    fragment.requireContext(),
                    title,
                    coverUrl,
                    coverUrl,
                    notice,
                    password,
                    null,
                    category,
                    topic
                )
                pendingReview = dto.pendingReview
            }
            if (pendingReview) {
                AppToast.show("已提交审核，通过后才会创建成功")
            }
            val fm = fragment.parentFragmentManager
            if (fm.backStackEntryCount > 0) {
                fm.popBackStack()
            } else {
                val act = fragment.requireActivity()
                if (act is MainActivity) {
                    act.onBackPressedDispatcher.onBackPressed()
                } else {
                    act.finish()
                }
            }
        } catch (e: LiveRoomException) {
            // The exception's message is shown when present, and the create-failed string is used
            // only when it is null.
            AppToast.show(e.message ?: fragment.getString(R.string.ui_create_room_failed))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception shows only the generic create-failed string and keeps the page
            // open.
            AppToast.show(R.string.ui_create_room_failed)
        } finally {
            submitButton?.isEnabled = true
        }
    }
}
