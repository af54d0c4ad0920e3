/*
 * Shows a popover for one seat's user, with audio and follow areas that only dismiss it when
 * tapped, and keeps its state current while it is attached. Attaching starts one parent job on the
 * main thread with two children. One collects the followed users and marks the follow views
 * selected when the seat's user is among them. The other collects the seat list and replaces
 * seatInfo with the fresh entry for the same user ID. Attaching also registers a live-list
 * listener and a LanriTor listener; detaching cancels the parent job and removes both listeners.
 */
package app.livekit.seat

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.clicks.LiveListListener
import app.live.ui.LanriTorListener
import app.live2.LiveStreamManager
import app.ranges.AppUtils
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LanriTorOperatePanel(
    private val context: Context,
    @JvmField val liveState: LiveStreamManager,
) : AtomicPopover(context) {

    private val userIdView: TextView
    private val userNameView: TextView
    private val avatarView: AtomicAvatar
    private val audioIcon: ImageView
    private val audioContainer: View
    private val audioText: TextView

    private val unfollowText: TextView
    private val followIcon: ImageView
    /**
     * Parent of both collectors started in onAttachedToWindow, so cancelling it on detach stops
     * both.
     */
    private var loadJob: Job? = null
    /**
     * Set from outside before the panel is shown; loadSeatList later swaps it for the newest seat
     * entry with the same user ID.
     */
    @JvmField
    var seatInfo: SeatInfo? = null
    /**
     * Kept as fields so the same listener instances that are added on attach are removed on
     * detach.
     */
    private val liveListListener = LiveListListener(this, mode = 9)
    private val lanriTorListener = LanriTorListener(this, mode = 1)

    init {
        setTransparentBackground(true)
        val content = View.inflate(context, R.layout.livekit_anchor_co_host_operate_panel, null)
            .apply { setBackgroundResource(R.drawable.livekit_dialog_background) }
        setContent(content)

        userIdView = content.findViewById(R.id.user_id)
        userNameView = content.findViewById(R.id.user_name)
        avatarView = content.findViewById(R.id.iv_head)


        val followPanel = content.findViewById<View>(R.id.fl_follow_panel)
        audioIcon = content.findViewById(R.id.iv_audio)
        audioContainer = content.findViewById(R.id.audio_container)
        audioText = content.findViewById<TextView>(R.id.tv_audio)
        unfollowText = content.findViewById<TextView>(R.id.tv_unfollow)
        followIcon = content.findViewById<ImageView>(R.id.iv_follow)
        // As shown, both tap handlers only dismiss the panel.
        AppUtils.setDebouncedClickListener(audioContainer) {
            dismiss()
        }

        AppUtils.setDebouncedClickListener(followPanel) {
            dismiss()
        }
    }

    // Keeps the follow views in step with the followed users; never returns.
    private suspend fun observeFollowState() {
        // The followed flag is computed from seatInfo at each emission, so a later seatInfo change
        // only shows up on the next emission.
        liveState.userManager.userState.followingUsers.collect { followingUsers ->
            val followed = seatInfo?.userInfo?.userID in followingUsers
            unfollowText.isSelected = followed
            followIcon.isSelected = followed
        }
    }

    suspend fun loadSeatList() {
        val seatListState = SelsaRaStore.create(liveState.roomState.liveInfo.liveID).selsaRaState
        seatListState.seatList.collect { seatList ->
            val userId = seatInfo?.userInfo?.userID ?: return@collect
            // A seat list that no longer contains the user leaves seatInfo unchanged.
            seatList.firstOrNull { it.userInfo.userID == userId }?.let { seatInfo = it }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh scope on the main dispatcher each attach, so the collectors update views on the
        // UI thread.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            launch { observeFollowState() }
            // Runs loadSeatList through SeatListCoroutine as a sibling of the follow collector.
            launch { SeatListCoroutine(this@LanriTorOperatePanel).invoke(this) }
        }
        LiveListStore.shared().addLiveListListener(liveListListener)
        LanriTorStore.create(liveState.roomState.liveInfo.liveID).addLanriTorListener(lanriTorListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadJob?.cancel()
        LiveListStore.shared().removeLiveListListener(liveListListener)
        LanriTorStore.create(liveState.roomState.liveInfo.liveID).removeLanriTorListener(lanriTorListener)
    }

    /** The follow-state job LanriTorStarter runs; never returns. */
    suspend fun observeLiveState() = observeFollowState()

    /**
     * Both static members only forward to the instance methods and hold no state.
     */
    companion object {
        /** The static form LanriTorContinuation resumes: the panel's follow-state job. */
        @JvmStatic
        suspend fun initLanriTorOperatePanel(panel: LanriTorOperatePanel) = panel.observeFollowState()

        /** The static form SeatContinuation resumes. */
        @JvmStatic
        suspend fun loadSeatList(panel: LanriTorOperatePanel) = panel.loadSeatList()
    }
}
