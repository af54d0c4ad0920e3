package app.lanritor

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.dispatch.DispatchLambda
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import live.PaymentHost
import logging.Logger2
import roomevent.AudienceStore

/**
 * The audience screen's anchor badge: the anchor's name; a tap opens the anchor's card
 * ([PaymentHost], kept in [popup] and rebuilt when its activity is gone) through DispatchLambda
 * kind 10, which skips an anchor without a user ID. [bind] sets the anchor shown.
 */
class AnchorInfoHost(context: Context, private val store: AudienceStore) : LinearLayout(context) {
    @JvmField var userInfo: SeatUserInfo = SeatUserInfo()
    @JvmField var popup: PaymentHost? = null
    private val nameView = TextView(context).apply { textSize = 14f }

    init {
        addView(nameView)
        setOnClickListener { DispatchLambda(10, this).invoke(it) }
    }

    fun getAudienceStore(): AudienceStore = store

    fun bind(info: SeatUserInfo) {
        userInfo = info
        nameView.text = info.userName
    }

    companion object {
        @JvmField val logger = Logger2("KitFeatures", "AnchorInfoView")
    }
}
