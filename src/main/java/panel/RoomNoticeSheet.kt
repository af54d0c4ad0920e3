package panel

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.room.BaseAuctionPresenter
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication

/**
 * The room notice as a sheet over the room screen (layout lanhu_046, as LantaRenNoticeActivity
 * shows it): the stored notice at once, then the room's notice from the server.
 */
class RoomNoticeSheet(activity: Activity) : BaseAuctionPresenter(activity) {

    lateinit var root: View

    /** A blank text shows the room rules' default notice. */
    fun setNoticeText(text: String?) {
        val value = text?.trim()
        root.findViewById<TextView>(R.id.tv_notice_body).text =
            if (value.isNullOrEmpty()) RoomManager.getNoticeText() else value
    }

    /** A failed or blank answer keeps what is shown. */
    suspend fun loadNotice(app: VoiceApplication, roomId: String) {
        val notice = runCatching { app.container.roomApi.room(roomId).data?.notice }.getOrNull()
        if (notice.isNullOrBlank()) return
        RoomManager.notice = notice
        setNoticeText(notice)
    }
}
