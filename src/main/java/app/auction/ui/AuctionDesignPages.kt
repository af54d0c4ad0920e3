package app.auction.ui

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.DesignPages
import ui.home.DesignPageFragment
import ui.home.DressFragment

/*
 * The pages the auction/PK design pages open over themselves (AuctionViewBinder): each is a
 * design page (DressFragment, which every module's binder wires) chosen by its serial, opened for
 * a room when one is given. The serials are read off the page catalog (DesignPages) by title.
 */

/** A design page [serial] as a fragment, for room [roomId] when given. */
internal fun auctionDesignPage(serial: Int, roomId: String? = null, extra: Bundle.() -> Unit = {}): Fragment {
    val page = DesignPages.bySerial(serial)
    val fragment = DressFragment()
    fragment.arguments = Bundle().apply {
        putString("image_id", page.imageId)
        putBoolean("show_bottom", false)
        if (roomId != null) putString("target_id", roomId)
        extra()
    }
    return fragment
}

/** 155 建立关系: the relation made with a gift; in a room, for that room's auction. */
object RelationGiftFragment {
    fun newInstance(): Fragment = auctionDesignPage(155)
    fun newInstanceForAuction(roomId: String): Fragment = auctionDesignPage(155, roomId) { putString("gift_scene", "auction") }
}

/**
 * A help/rules page by key: "public_auction_help" is 20 拍卖厅说明, "audio_rulebook" 127 礼物规则;
 * another key opens the auction hall's help. The title and back button are the page's own.
 */
object PageHostFragment {
    private val serials = mapOf("public_auction_help" to 20, "audio_rulebook" to 127)

    fun newInstance(key: String, title: String, showBack: Boolean): Fragment =
        auctionDesignPage(serials[key] ?: 20) {
            putString("page_key", key)
            putString("page_title", title)
            putBoolean("show_back", showBack)
        }
}

/** The PK duration choice: 72, the PK page's picker. */
object PkDurationPickerFragment {
    fun newInstance(): Fragment = auctionDesignPage(72)
}

/** 109 充值: recharge, when the coins fall short of a bid. */
object AuctionTopUpFragment {
    fun newInstance(): Fragment = auctionDesignPage(109)
}

/** 19 拍卖直播间: the room [roomId] as its public (auction) room page. */
object PublicRoomFragment {
    fun newInstance(roomId: String): Fragment = auctionDesignPage(19, roomId)
}

/** 58 房间内查看用户: the user on seat [seat] of room [roomId]. */
object UserCardFragment {
    fun newSeat(roomId: String, seat: Int): Fragment = auctionDesignPage(58, roomId) { putInt("seat_index", seat) }
}

/**
 * The confirm dialog's text for going to room [roomId]: the room's name as the server gives it
 * ("前往「name」"), left as it is when the room can't be read or the page is gone.
 */
suspend fun TextView.showCardState(host: DesignPageFragment, roomId: String) {
    val app = host.context?.applicationContext as? VoiceApplication ?: return
    val name = runCatching { app.container.roomApi.room(roomId) }
        .getOrNull()
        ?.takeIf { it.code == 0 }
        ?.data?.name
    if (name.isNullOrBlank() || !host.isAdded) return
    text = "前往「$name」"
}
