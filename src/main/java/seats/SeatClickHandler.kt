package seats

import android.content.Context
import app.clicks.LiveDialogFragment
import app.live.useractions.MemberViewModel
import logging.Logger2
import roomevent.AudienceStore

/**
 * The audience seat grid's click handler, run as ui DispatchLambda kind 11 with the tapped seat:
 * a free seat opens the apply dialog (SeatRequestHandler) unless an application is pending, the
 * user is already seated or the dialog shows; an occupied seat opens the user's own live dialog
 * ([liveDialog]) or another member's card ([memberPopover]), each built once and reused.
 */
class SeatClickHandler(
    @JvmField val context: Context,
    @JvmField val audienceStore: AudienceStore,
) {
    @JvmField var liveDialog: LiveDialogFragment? = null
    @JvmField var memberPopover: MemberViewModel? = null

    companion object {
        @JvmField val logger = Logger2("KitFeatures", "AudienceSeatClick")
    }
}
