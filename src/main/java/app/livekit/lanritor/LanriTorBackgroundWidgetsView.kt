/*
 * Shows a guest seat's avatar as a background layer that hides while that guest's camera is on.
 * initViews inflates the layout and finds the avatar, and must run before updateViews, onStart or
 * onStop touch imageAvatar. updateViews loads the avatar URL from seatInfo, with a fallback
 * drawable. onStart launches a main-thread collector of the camera flag from mediaState, and
 * onStop cancels it.
 */
package app.livekit.lanritor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.callanex.uikit.livekit.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import app.endlive.BaseBackgroundView
import logging.Logger2

internal class LanriTorBackgroundWidgetsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseBackgroundView(context, attrs, defStyleAttr) {
    /**
     * Must be set before updateViews runs, or the lateinit access throws.
     */
    lateinit var seatInfo: SeatInfo
    private lateinit var imageAvatar: AtomicAvatar

    private var coroutineJob: Job? = null

    override fun onStart() {
        coroutineJob = CoroutineScope(Dispatchers.Main).launch {
            // With no mediaState the coroutine ends at once, leaving the avatar's visibility as it
            // was.
            val state = mediaState ?: return@launch
            // Show the avatar only while the camera is off
            state.isCameraOpened.collect { isOpened ->
                imageAvatar.visibility = if (isOpened) View.GONE else View.VISIBLE
            }
        }
    }

    override fun initViews() {
        val view = LayoutInflater.from(baseContext).inflate(R.layout.livekit_co_guest_background_widgets_view, this, true)
        imageAvatar = view.findViewById(R.id.iv_avatar)
    }

    override fun updateViews() {
        imageAvatar.setContent(
            AtomicAvatar.AvatarContent.URL(
                seatInfo.userInfo.avatarURL,
                R.drawable.livekit_ic_avatar
            )
        )
    }

    override fun onStop() {
        // Ends the camera-flag collection, and does nothing if onStart never ran.
        coroutineJob?.cancel()
    }

    companion object {
        private val logger = Logger2("KitFeatures", "LanriTor-BackgroundWidgetsView")
    }
}
