package app.clicks

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import logging.Logger2
import roomevent.AudienceStore

/**
 * The card of a user on a seat of [stores]' live: the user's name and one action. On the
 * signed-in user's own seat it ends the link (TerminateConfirmDialog, then DisconnectDialogAction);
 * on anyone else's it takes them off the seat (DisconnectConfirmDialog, then
 * KickSeatDialogAction). The card closes when its user leaves the live (RoomAudienceListener
 * kind 0).
 */
class LiveDialogFragment(context: Context, @JvmField val stores: AudienceStore) : AtomicPopover(context) {
    /** The user the card is about; set before it is shown. */
    @JvmField var userInfo: LiveUserInfo? = null
    /** The confirmation on screen, if any. */
    @JvmField var confirmDialog: AtomicAlertDialog? = null

    /** The card's user, as the audience listener names it. */
    val currentAudience: LiveUserInfo? get() = userInfo

    /** The signed-in user. */
    val selfUser get() = LoginStore.shared.loginState.loginUserInfo.value

    private val nameView: TextView
    private val actionView: TextView
    private val audienceListener = RoomAudienceListener(this, 0)

    init {
        val pad = dialogPadding(context)
        val body = dialogBody(context, pad)
        nameView = TextView(context).apply { textSize = 16f }
        actionView = TextView(context).apply {
            setPadding(pad, pad / 2, pad, pad / 2)
            setOnClickListener { confirm() }
        }
        body.addView(nameView)
        body.addView(actionView)
        setContent(body)
    }

    fun setUserInfo(info: LiveUserInfo) {
        userInfo = info
        nameView.text = info.userName.ifEmpty { info.userID }
        actionView.setText(if (isSelf()) R.string.common_end_link else R.string.common_disconnection)
    }

    private fun isSelf(): Boolean = userInfo?.userID == selfUser?.userID

    private fun confirm() {
        val dialog = AtomicAlertDialog(context)
        dialog.init(if (isSelf()) TerminateConfirmDialog(this) else DisconnectConfirmDialog(this))
        confirmDialog = dialog
        dialog.show()
    }

    override fun onStart() {
        super.onStart()
        LiveAudienceStore.create(stores.liveId).addLiveAudienceListener(audienceListener)
    }

    override fun onStop() {
        LiveAudienceStore.create(stores.liveId).removeLiveAudienceListener(audienceListener)
        super.onStop()
    }

    companion object {
        @JvmField val logger = Logger2("KitFeatures", "SeatUserCard")
    }
}
