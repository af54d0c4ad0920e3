/*
 * Maps a fixed integer tag to one action on a SocialLandingFragment, so one class can act as the
 * click callback for many views. Each call reads the tag once. It then enters a room by RoomEntry,
 * switches a MainActivity tab, reloads data, moves the pager or shows a retry view. Any tag
 * without its own branch falls back to refresh(true). Every tab branch casts requireActivity() to
 * MainActivity, so that cast throws if the fragment is attached to another activity.
 */
package app.home

import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.ui.main.MainActivity
import kotlinx.coroutines.launch

/** Click callback selected by one small integer tag. */
class ActionRunnable(
        private val owner: SocialLandingFragment,
        private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            ID_PAID -> owner.enterRoom(RoomEntry.DISPATCH)
            ID_PAID_LANDING -> (owner.requireActivity() as MainActivity).showTabPage(151, true, false)
            ID_RELOAD -> {
                owner.loadFeatured()
                owner.refresh(true)
            }
            ID_FLIRTING -> (owner.requireActivity() as MainActivity).showTabPage(13, true, false)
            ID_VIRTUAL -> (owner.requireActivity() as MainActivity).showTabPage(163, true, false)
            ID_MESSAGES -> (owner.requireActivity() as MainActivity).showTabPage(7, true, false)
            ID_CP -> owner.enterRoom(RoomEntry.CP)
            // The dialog coroutine runs in the view lifecycle scope, so it is cancelled when the
            // fragment's view is destroyed.
            ID_BANNER -> owner.viewLifecycleOwner.lifecycleScope.launch { app.home.BannerDialogCoroutine(owner)() }
            ID_SING -> owner.enterRoom(RoomEntry.SING)
            ID_ALL_ROOMS -> owner.pages.setCurrentItem(1, true)
            ID_LOAD_FAILED_RELOAD -> owner.loadRecentVisits()
            ID_LOAD_FAILED_ROOMS -> owner.loadFeatured()
            // When refreshScheduler is null this branch does nothing.
            ID_STATE_REFRESH -> owner.refreshScheduler?.scheduleNext()
            // The retry view's callback is a new ActionRunnable tagged ID_STATE_REFRESH, so
            // tapping it schedules the next state refresh.
            ID_STATE_FAILED_RETRY -> owner.showRetry(owner.roomHost, "主播上麦状态加载失败，点击重试", ActionRunnable(owner, ID_STATE_REFRESH))
            else -> owner.refresh(true)
        }
    }

    /**
     * These constants are private, so callers outside this class pass the raw values 0 to 13; any
     * other value reaches the else branch.
     */
    companion object {
        private const val ID_PAID = 0
        private const val ID_PAID_LANDING = 1
        private const val ID_RELOAD = 2
        private const val ID_FLIRTING = 3
        private const val ID_VIRTUAL = 4
        private const val ID_MESSAGES = 5
        private const val ID_CP = 6
        private const val ID_BANNER = 7
        private const val ID_SING = 8
        private const val ID_ALL_ROOMS = 9
        private const val ID_LOAD_FAILED_RELOAD = 10
        private const val ID_LOAD_FAILED_ROOMS = 11
        private const val ID_STATE_REFRESH = 12
        private const val ID_STATE_FAILED_RETRY = 13
    }
}
