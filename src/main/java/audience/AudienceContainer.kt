package audience

import android.content.Context
import android.widget.FrameLayout
import app.clicks.LiveDialogFragment
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import roomevent.AudienceStore

/** The audience seat area's container; it holds the [overlayView] (ClickListener kind 3). */
class AudienceContainer(context: Context, val overlayView: AudienceOverlayView) : FrameLayout(context) {
    init {
        addView(overlayView)
    }
}

/**
 * The overlay over the audience seats: [k] is the co-guest popover for the user's own seat,
 * created on first use; [b] hands another occupant to [onMemberClick].
 */
class AudienceOverlayView(context: Context, val audienceStore: AudienceStore) : FrameLayout(context) {
    var k: LiveDialogFragment? = null
    var onMemberClick: ((LiveUserInfo) -> Unit)? = null

    fun b(user: LiveUserInfo) {
        onMemberClick?.invoke(user)
    }
}
