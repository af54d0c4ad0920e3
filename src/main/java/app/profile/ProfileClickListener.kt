package app.profile

import android.view.View

/**
 * The mine page's entry clicks, by [kind]; each opens its page in the main activity: 0 a collected
 * gift (the owner's gift wall), 1 "add tag" and 5 "edit profile" (the profile editor), 2 "add
 * member" (relatives), 3 "add photos" and 4 the album header (the owner's album), 6 noble
 * privileges, 7 my coins, 8 my wallet.
 */
class ProfileClickListener(private val controller: MineTabController, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = controller.mainActivity
        when (kind) {
            0 -> activity.openDesignPage(35, controller.ownerId, true)
            1, 5 -> activity.showTabPage(94, true, false)
            2 -> activity.showTabPage(153, true, false)
            3, 4 -> activity.showProfileAlbum(controller.ownerId)
            6 -> activity.showTabPage(93, true, false)
            7 -> activity.showTabPage(52, true, false)
            else -> activity.showTabPage(107, true, false)
        }
    }
}
