package roomview

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/**
 * The room view's listener on the live audience store: it keeps who of the audience is in the
 * room now (joined and not yet left), by user id.
 */
class AudienceListener : LiveAudienceListener() {
    val present = LinkedHashSet<String>()

    val count: Int get() = present.size

    override fun onAudienceJoined(audience: LiveUserInfo) {
        present.add(audience.userID)
    }

    override fun onAudienceLeft(audience: LiveUserInfo) {
        present.remove(audience.userID)
    }
}
