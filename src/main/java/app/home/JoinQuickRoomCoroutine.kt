package app.home

import android.view.View
import androidx.fragment.app.Fragment
import app.room.LiveRoomException
import app.room.RoomManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

/** Asks the server for a quick-join room for [type] and enters it.
 *  [isJoining] is cleared once the attempt is over. */
internal suspend fun joinQuickRoomCoroutine(application: VoiceApplication, type: ActionKind, isJoining: Ref.BooleanRef, resources: Fragment, container: View, userId: String) {
    try {
        try {
            val envelope = application.container.roomApi.homeQuickRoom(type.key)
            // Nothing to do once the page is gone or another user is signed in.
            if (!isFragmentShowingUser(resources, container, application, userId)) {
                return
            }
            val roomId = envelope.data?.roomId
            if (envelope.code != 0) {
                val msg = envelope.msg
                AppToast.show(if (msg.isBlank()) "房间加载失败，请重试" else msg)
                return
            }

            // A null or blank room id means no room was offered, so the type's own message is
            // shown.
            if (!roomId.isNullOrBlank()) {
                RoomManager.joinRoomWithPassword(resources.requireContext(), roomId)
            } else {
                AppToast.show(type.message)
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not shown as a failure.
            throw e
        } catch (e: LiveRoomException) {
            // Errors are only shown while the page still shows the same user.
            if (isFragmentShowingUser(resources, container, application, userId)) {
                AppToast.show(e.message ?: "暂时无法进入房间，请重试")
            }
        } catch (_: Exception) {
            if (isFragmentShowingUser(resources, container, application, userId)) {
                AppToast.show("房间加载失败，请重试")
            }
        }
    } finally {
        // Cleared on every exit, including early returns and rethrown cancellation, so a later
        // join attempt can start.
        isJoining.element = false
    }
}
