package follow

import android.app.Activity
import app.room.BaseAuctionPresenter

/**
 * The room's follow menu (exit sidebar) shown as a sheet over the room screen, for [roomId].
 */
class FollowMenuSheet(activity: Activity, @JvmField val roomId: String?) : BaseAuctionPresenter(activity)
