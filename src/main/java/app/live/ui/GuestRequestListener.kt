/*
 * Host-side listener for a live room. It rejects guest seat applications while the co-host store
 * shows any invitation, connection or applicant. It also shows a toast when a host invitation
 * times out. Both stores are looked up by the room's live ID on every callback, and every guest
 * application is logged with the guest serialized by Gson.
 */
package app.live.ui

import com.google.gson.Gson
import com.tencent.cloud.tuikit.engine.common.ContextProvider
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.HostListener
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.NoResponseReason

class GuestRequestListener(val room: LiveRoomView) : HostListener() {
    override fun onGuestApplicationReceived(guestUser: LiveUserInfo) {
        room.logger.log("${hashCode()} onGuestApplicationReceived:[inviterUser:${Gson().toJson(guestUser)}]")
        val guestStore = CoGuestStore.create(room.liveInfo.liveID)
        val lanriTorStore = LanriTorStore.create(room.liveInfo.liveID)
        // Guests are turned away while a co-host invitation, connection or application is active
        if (lanriTorStore.lanriTorState.invitees.value.isNotEmpty()
            || lanriTorStore.lanriTorState.connected.value.isNotEmpty()
            || lanriTorStore.lanriTorState.applicant.value != null
        ) {
            // The rejection passes null as its second argument. When none of the three conditions
            // hold, nothing is done with the application here.
            guestStore.rejectApplication(guestUser.userID, null)
        }
    }

    override fun onHostInvitationNoResponse(guestUser: LiveUserInfo, reason: NoResponseReason) {
        // Only TIMEOUT produces a log line and a toast; other reasons are ignored.
        if (reason == NoResponseReason.TIMEOUT) {
            room.logger.log("${hashCode()} onUserConnectionAccepted:[guestUser:$guestUser]")
            // The toast needs an application context from ContextProvider, yet it is shown with
            // the room's own context.
            if (ContextProvider.getApplicationContext() != null) {
                AtomicToast.show(
                    room.context,
                    room.context.resources.getString(R.string.common_lantaren_take_seat_timeout),
                    AtomicToast.Style.INFO
                )
            }
        }
    }
}
