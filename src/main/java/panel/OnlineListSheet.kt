package panel

import android.app.Activity
import app.lantaren.ui2.OnlineRosterView
import app.liveroom2.LantaRenOnlineMember
import app.room.BaseAuctionPresenter
import online.OnlineUsersStore

/**
 * The room's online list as a sheet over the room screen: the roster follows the online users
 * store while shown; a tap on a member opens their card.
 */
class OnlineListSheet(activity: Activity, @JvmField val roomId: String?) : BaseAuctionPresenter(activity) {

    internal var contentView: OnlineRosterView? = null

    val usersListener: (List<LantaRenOnlineMember>, Boolean) -> Unit = { members, _ ->
        contentView?.setRows(members)
    }

    fun onUserClick(member: LantaRenOnlineMember) {
        UserCardSheet(activity, roomId, member.userId).open()
    }

    override fun onRelease() {
        OnlineUsersStore.removeListener(usersListener)
        contentView = null
    }
}
