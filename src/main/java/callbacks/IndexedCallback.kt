package callbacks

import com.brinobex.voice.core.network.CurrentRoomView
import com.brinobex.voice.ui.square.MomentLiveAvatarView
import kotlin.jvm.internal.Lambda

/**
 * A two-argument callback whose job is chosen by kind. 6: a live avatar shows the room its author
 * is in now, or hides its live state when the room is null.
 */
class IndexedCallback(private val kind: Int, private val target: Any?) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override fun invoke(author: Any?, room: Any?) {
        when (kind) {
            6 -> (target as MomentLiveAvatarView).setRoom(room as CurrentRoomView?)
        }
    }
}
