/*
 * ViewActionCallback is a no-argument function object that picks one UI or connection action by
 * kind and runs it on target. Target is cast to the type that kind expects, so a mismatched target
 * throws ClassCastException. invoke returns that action's result: Unit for finish, dismiss and the
 * other void calls, a room id for kinds 7 and 8, and a certificate list for kind 5.
 */
package app.redpacket

import app.room.RoomManager
import app.lantaren.ui2.LantaRenMoreCallback
import com.brinobex.voice.lantaren.redpacket.LantaRenGrabRedPacketActivity
import com.brinobex.voice.lantaren.redpacket.LantaRenGrabSuccessActivity
import com.brinobex.voice.lantaren.redpacket.LantaRenRedPacketListActivity
import com.brinobex.voice.lantaren.redpacket.LantaRenSendRedPacketActivity
import com.brinobex.voice.lantaren.share.LantaRenShareActivity
import com.brinobex.voice.lantaren.share.LantaRenShareFriendsActivity
import com.brinobex.voice.lantaren.sheet.LantaRenFollowMenuActivity
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity
import com.brinobex.voice.lantaren.sheet.LantaRenMoreActivity
import java.security.cert.X509Certificate

class ViewActionCallback(
    val kind: Int,
    val target: Any,
) : () -> Any? {
    /**
     * Each branch is one expression, and its value is what invoke returns.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as LantaRenGrabRedPacketActivity).finish()
        1 -> (target as LantaRenGrabSuccessActivity).finish()
        2 -> (target as LantaRenRedPacketListActivity).finish()
        3 -> (target as RedPacketGrabDialog).dismiss()
        4 -> (target as LantaRenSendRedPacketActivity).finish()
        // Throws NullPointerException if the connection has no handshake, and ClassCastException
        // if any element is not an X509Certificate.
        5 -> (target as okhttp3.internal.connection.RealConnection).handshake()!!.peerCertificates.map { it as X509Certificate }
        6 -> {
            ((target as svga.player.SvgaMovie).playbackCallback as () -> Any?).invoke()
            Unit
        }
        // Falls back to RoomManager.currentRoomId when the launching intent carries no roomId
        // extra.
        7 -> (target as LantaRenShareActivity).intent.getStringExtra("roomId") ?: RoomManager.currentRoomId
        8 -> (target as LantaRenShareFriendsActivity).intent.getStringExtra("roomId") ?: RoomManager.currentRoomId
        9 -> (target as android.app.Dialog).dismiss()
        10 -> (target as app.game.room.RoomManagePanel).open()
        11 -> (target as LantaRenFollowMenuActivity).finish()
        12 -> (target as app.norrelor.ShareDialog).dismiss()
        13 -> (target as app.lantaren.ui2.IxnoZaPanel).dismiss()
        14 -> (target as app.norrelor.ShareDialog).dismiss()
        15 -> (target as LantaRenManageListActivity).finish()
        // dismissed is set before open() so the panel sees it; kind 10 opens without setting it.
        16 -> (target as app.game.room.RoomManagePanel).run { dismissed = true; open() }
        17 -> (target as app.lantaren.ui2.NoticeBanner).hide()
        else -> (target as LantaRenMoreActivity).let {
            com.bumptech.glide.c_2.l(it, it.getRoomId()) { open: Boolean -> LantaRenMoreCallback(it, 0).invoke(open); Unit }
            Unit
        }
    }
}
