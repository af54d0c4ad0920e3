/*
 * A floating call window that shows the two parties of the current call. It uses video in a
 * full-size container and a draggable corner container, or an avatar and nickname for audio and
 * unanswered calls. onAttachedToWindow builds one CallParticipantView for self and one for the
 * remote party from CallStore's current values, lays them out by media type and self status, then
 * starts coroutines that follow self info, camera status and participants. onDetachedFromWindow
 * cancels those coroutines and empties every container. swapVideoViews moves the two participant
 * views between the containers through setupBigVideoView and setupSmallVideoView, while
 * refreshUserInfo and setAvatarVisible keep the background, avatar and name in step with the same
 * store state.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStatus
import io.trtc.tuikit.atomicxcore.api.call.CallStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.impl.view.call.AvatarView
import io.trtc.tuikit.atomicxcore.impl.view.call.CallParticipantView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CallFloatView @JvmOverloads constructor(
    context: Context,
) : ConstraintLayout(context) {

    /**
     * Every child view and every pixel conversion uses the application context, so the views
     * created here hold it rather than the context passed in.
     */
    private val appContext = context.applicationContext
    /**
     * Null until the first attach and rebuilt on every attach, so a reference kept across a detach
     * points at a view that has been emptied.
     */
    @JvmField
    var remoteView: CallParticipantView? = null
    @JvmField
    var localView: CallParticipantView? = null
    /**
     * True while the local video sits in the big container after a tap; reset on attach because
     * the accepted layout starts with remote big and local small.
     */
    private var isSwapped = false
    /**
     * Kept so that participant views built in a later attach also get a map passed earlier through
     * setParticipantsAvatar.
     */
    private var participantsAvatar: Map<String, String> = emptyMap()
    /**
     * Parent job of the three collectors started on attach; cancelling it stops all of them.
     */
    private var collectJob: Job? = null
    private val isLayoutRtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /**
     * All lateinit views are assigned by initViews from the init block, so they are set before any
     * other method can run.
     */
    private lateinit var bigVideoContainer: FrameLayout
    lateinit var smallVideoContainer: FrameLayout
    lateinit var imageBackground: ImageView
    private lateinit var imageAvatar: AvatarView
    lateinit var textUserName: TextView

    init {
        initViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // These are one-time snapshots of the store; only the coroutines below follow later
        // changes.
        val selfId = CallStore.shared.observerState.selfInfo.value.id
        val inviterId = CallStore.shared.observerState.activeCall.value.inviterId
        // first() throws NoSuchElementException on an empty invitee list, so attaching needs an
        // active call with at least one invitee. Example: self "B", inviter "A", invitees ["B"]
        // gives remote "A"; self "A" gives remote "B".
        val firstInviteeId = CallStore.shared.observerState.activeCall.value.inviteeIds.first()
        // The remote party is the first invitee, unless that is ourselves; then it is the inviter
        val remoteId = if (selfId != firstInviteeId) firstInviteeId else inviterId
        localView = CallParticipantView(appContext, selfId).apply { setParticipantsAvatar(participantsAvatar) }
        remoteView = CallParticipantView(appContext, remoteId).apply { setParticipantsAvatar(participantsAvatar) }
        isSwapped = false
        val mediaType = CallStore.shared.observerState.activeCall.value.mediaType
        val selfStatus = CallStore.shared.observerState.selfInfo.value.status
        // Audio shows only the avatar and name. Media types other than Audio and Video leave both
        // containers as initViews or the last layout left them.
        if (mediaType == CallMediaType.Audio) {
            setAvatarVisible(true)
            bigVideoContainer.visibility = View.GONE
            smallVideoContainer.visibility = View.GONE
        } else if (mediaType == CallMediaType.Video) {
            // Each attach installs a fresh touch listener on the same container, replacing the
            // previous one.
            enableDrag(smallVideoContainer)
            bigVideoContainer.visibility = View.VISIBLE
            // Waiting puts our own preview full size under the avatar; Accept puts remote big and
            // local small. Any other status leaves the containers empty.
            when (selfStatus) {
                CallParticipantStatus.Waiting -> {
                    setAvatarVisible(true)
                    smallVideoContainer.visibility = View.GONE
                    setupBigVideoView(localView)
                }
                CallParticipantStatus.Accept -> {
                    setAvatarVisible(false)
                    smallVideoContainer.visibility = View.VISIBLE
                    setupBigVideoView(remoteView)
                    setupSmallVideoView(localView)
                }
                else -> {}
            }
        }
        // Runs after remoteView exists, because the nickname lookup needs its participantId.
        refreshUserInfo()
        // The scope is not tied to any lifecycle; only cancelling collectJob stops it. Its
        // children run on the main thread, so they may touch views.
        collectJob = CoroutineScope(Dispatchers.Main).launch {
            launch {
                // The avatar shows while self is waiting or the call is audio, and hides
                // otherwise, for example once a video call is accepted.
                CallStore.shared.observerState.selfInfo.collect { user ->
                    setAvatarVisible(
                        user.status == CallParticipantStatus.Waiting ||
                            CallStore.shared.observerState.activeCall.value.mediaType == CallMediaType.Audio
                    )
                }
            }
            launch {
                // Example: camera OFF in a video call while still waiting shows the background;
                // camera OFF after accepting a video call hides it.
                DeviceStore.shared().deviceState.cameraStatus.collect { status ->
                    val waitingOrAudio = CallStore.shared.observerState.activeCall.value.mediaType != CallMediaType.Video ||
                        CallStore.shared.observerState.selfInfo.value.status == CallParticipantStatus.Waiting
                    imageBackground.visibility = if (status == DeviceStatus.OFF && waitingOrAudio) VISIBLE else GONE
                }
            }
            launch {
                // Only ever shows the avatar for audio calls; this collector never hides it.
                CallStore.shared.observerState.allParticipants.collect { _ ->
                    if (CallStore.shared.observerState.activeCall.value.mediaType == CallMediaType.Audio) {
                        setAvatarVisible(true)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        collectJob?.cancel()
        // The old participant views are taken out and emptied rather than reused; the next attach
        // builds new ones.
        remoteView?.let { detachFromParent(it); it.removeAllViews() }
        localView?.let { detachFromParent(it); it.removeAllViews() }
        bigVideoContainer.removeAllViews()
        smallVideoContainer.removeAllViews()
    }

    /**
     * Stores the map, passes it on to any existing participant views and refreshes name and
     * background. The avatar is shown for waiting at any media type or for accepted audio, and is
     * never hidden here.
     */
    fun setParticipantsAvatar(avatars: Map<String, String>) {
        participantsAvatar = avatars
        remoteView?.setParticipantsAvatar(avatars)
        localView?.setParticipantsAvatar(avatars)
        refreshUserInfo()
        val selfStatus = CallStore.shared.observerState.selfInfo.value.status
        val mediaType = CallStore.shared.observerState.activeCall.value.mediaType
        if (selfStatus == CallParticipantStatus.Waiting) {
            setAvatarVisible(true)
        } else if (selfStatus == CallParticipantStatus.Accept && mediaType == CallMediaType.Audio) {
            setAvatarVisible(true)
        }
    }

    /**
     * A null view is ignored. The view is taken from its current parent first, because addView
     * throws IllegalStateException for a view that already has one; removeAllViews drops the
     * previous occupant.
     */
    private fun setupBigVideoView(view: CallParticipantView?) {
        if (view == null) return
        view.setAvatarLayout(dpToPx(80f), dpToPx(80f), 12f)
        detachFromParent(view)
        bigVideoContainer.removeAllViews()
        bigVideoContainer.addView(view)
    }

    /**
     * Width and height are reset to 120 by 180 dp on each call; a position set by dragging is
     * kept.
     */
    private fun setupSmallVideoView(view: CallParticipantView?) {
        if (view == null) return
        val layoutParams = smallVideoContainer.layoutParams
        layoutParams?.width = dpToPx(120f)
        layoutParams?.height = dpToPx(180f)
        smallVideoContainer.layoutParams = layoutParams
        view.setAvatarLayout(dpToPx(40f), dpToPx(40f), 12f)
        detachFromParent(view)
        smallVideoContainer.removeAllViews()
        smallVideoContainer.addView(view)
        smallVideoContainer.visibility = View.VISIBLE
    }

    /**
     * Children are added in drawing order, so the background image covers both video containers
     * when visible, and the avatar and name draw above it.
     */
    private fun initViews() {
        setBackgroundColor(Color.TRANSPARENT)
        bigVideoContainer = FrameLayout(appContext).apply { visibility = View.GONE }
        addView(bigVideoContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        smallVideoContainer = FrameLayout(appContext).apply {
            visibility = View.GONE
            setOnClickListener { swapVideoViews(it) }
        }
        addView(smallVideoContainer, LayoutParams(dpToPx(120f), dpToPx(180f)).apply {
            topMargin = dpToPx(100f)
            marginEnd = dpToPx(20f)
            topToTop = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })

        imageBackground = ImageView(appContext).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            visibility = View.GONE
        }
        addView(imageBackground, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Horizontal guideline at 30% of the height; the avatar's top is tied to it and the name
        // sits below the avatar.
        val guideline = Guideline(appContext).apply {
            id = View.generateViewId()
        }
        addView(guideline, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT).apply {
            orientation = LayoutParams.HORIZONTAL
        })
        guideline.setGuidelinePercent(0.3f)

        val avatarSize = dpToPx(100f)
        val avatarMarginTop = dpToPx(12f)
        imageAvatar = AvatarView(appContext).apply {
            id = View.generateViewId()
            visibility = View.GONE
            // The corner radius reuses the 12 dp pixel value computed for the margin.
            setRound(avatarMarginTop.toFloat())
        }
        addView(imageAvatar, LayoutParams(avatarSize, avatarSize).apply {
            bottomMargin = avatarMarginTop
            topToTop = guideline.id
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })

        textUserName = TextView(appContext).apply {
            visibility = View.GONE
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        }
        addView(textUserName, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToBottom = imageAvatar.id
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })
    }

    /**
     * In a video call the background shows only while waiting with the camera off; for any other
     * media type it always shows. The nickname is then fetched asynchronously through the IM SDK,
     * and on error or an empty result the previous text stays.
     */
    private fun refreshUserInfo() {
        val selfStatus = CallStore.shared.observerState.selfInfo.value.status
        val cameraOff = DeviceStore.shared().deviceState.cameraStatus.value == DeviceStatus.OFF
        val mediaType = CallStore.shared.observerState.activeCall.value.mediaType
        if (mediaType == CallMediaType.Video) {
            imageBackground.visibility = if (selfStatus == CallParticipantStatus.Waiting && cameraOff) VISIBLE else GONE
        } else {
            imageBackground.visibility = VISIBLE
        }
        val remoteId = remoteView?.participantId
        if (!remoteId.isNullOrEmpty()) {
            V2TIMManager.getInstance().getUsersInfo(listOf(remoteId), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                override fun onSuccess(infoList: List<V2TIMUserFullInfo>?) {
                    val info = infoList?.firstOrNull() ?: return
                    textUserName.text = info.nickName
                }
                override fun onError(code: Int, desc: String?) {}
            })
        }
    }

    /**
     * Acts only after self has accepted. Example: remote big and local small with isSwapped false;
     * a tap puts remote small and local big and sets isSwapped to true, and the next tap restores
     * it.
     */
    private fun swapVideoViews(view: View) {
        if (CallStore.shared.observerState.selfInfo.value.status == CallParticipantStatus.Accept) {
            if (isSwapped) {
                setupSmallVideoView(localView)
                setupBigVideoView(remoteView)
            } else {
                setupSmallVideoView(remoteView)
                setupBigVideoView(localView)
            }
            isSwapped = !isSwapped
        }
    }

    /**
     * onDown records the offset between the container's position and the finger's screen position,
     * and onScroll places the container at the finger plus that offset, clamped inside the parent.
     */
    private fun enableDrag(layout: FrameLayout) {
        val gestureDetector = GestureDetector(appContext, object : GestureDetector.SimpleOnGestureListener() {
            var dX = 0f
            var dY = 0f

            override fun onDown(e: MotionEvent): Boolean {
                dX = layout.x - e.rawX
                dY = layout.y - e.rawY
                return true
            }

            // The touch listener consumes the events, so taps are passed on as clicks
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                layout.performClick()
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                val parent = layout.parent as? ViewGroup ?: return false
                // maxOf keeps the upper bound at least 0, since coerceIn throws when max is below
                // min. Example: parent 1080 wide, container 330 wide gives maxX 750, so newX 800
                // becomes 750.
                val maxX = maxOf(0, parent.width - layout.width)
                val maxY = maxOf(0, parent.height - layout.height)
                val newX = e2.rawX + dX
                val newY = e2.rawY + dY
                layout.x = newX.coerceIn(0f, maxX.toFloat())
                layout.y = newY.coerceIn(0f, maxY.toFloat())
                return true
            }
        })

        layout.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * A parent that is not a ViewGroup makes this cast throw ClassCastException.
     */
    private fun detachFromParent(view: View?) {
        if (view?.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
    }

    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel. Example: 12 dp at
     * density 2.625 is 31.5, plus 0.5 is 32.
     */
    private fun dpToPx(dp: Float): Int {
        val density = appContext.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Avatar and name always share one visibility. The user is set only when showing with a known
     * remote id; hiding keeps the last user.
     */
    fun setAvatarVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        imageAvatar.visibility = visibility
        textUserName.visibility = visibility
        val remoteId = remoteView?.participantId
        if (visible && !remoteId.isNullOrEmpty()) {
            imageAvatar.setUser(remoteId)
        }
    }

    companion object {
        /** A tap on the floating view: the big and small videos swap. */
        @JvmStatic
        fun a(floatView: CallFloatView, view: View) = floatView.swapVideoViews(view)

        /** Puts the participant's video in the small window. */
        @JvmStatic
        fun showSmallVideo(floatView: CallFloatView, view: CallParticipantView?) = floatView.setupSmallVideoView(view)

        /** Puts the participant's video in the big window. */
        @JvmStatic
        fun showBigVideo(floatView: CallFloatView, view: CallParticipantView?) = floatView.setupBigVideoView(view)

        /** Follows self info: an accepted video call switches the view to its video layout. */
        @JvmStatic
        suspend fun collectSelfInfo(floatView: CallFloatView) {
            CallStore.shared.observerState.selfInfo.collect(ParticipantStatusCollector(floatView))
        }

        /** Follows the camera status: the background shows while the camera is off. */
        @JvmStatic
        suspend fun collectCameraStatus(floatView: CallFloatView) {
            DeviceStore.shared().deviceState.cameraStatus.collect(DeviceStatusCollector(floatView))
        }

        /** Follows the call's participant set. */
        @JvmStatic
        suspend fun collectParticipants(floatView: CallFloatView) {
            // Reads participants from CallStoreImpl.sharedInstance, not the allParticipants flow
            // that onAttachedToWindow follows.
            io.trtc.tuikit.atomicxcore.impl.call.CallStoreImpl.sharedInstance.participants
                .collect(ParticipantSetCollector(floatView))
        }
    }
}

/** The floating view under the name its click handler uses. */
typealias p_2 = CallFloatView

/** The float view's observers (camera, participants, self info) as a coroutineScope block. */
@Suppress("UNCHECKED_CAST", "FunctionName")
internal fun ApplyEntryJob(floatView: CallFloatView): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    FloatViewLauncher(floatView, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
