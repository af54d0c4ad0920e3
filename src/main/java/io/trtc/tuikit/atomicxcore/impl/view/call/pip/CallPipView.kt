/*
 * Shows a small floating call view with one participant's video or avatar and the call duration
 * text below it, choosing whom to show from CallStore's shared state. updateView reads self info,
 * the active call and speaker volumes and sets videoParticipantId. showVideo then swaps in a
 * CallParticipantView for that id through clearVideoView. Attaching to a window runs updateView
 * and updateCallDuration once and starts three collectors under attachJob; detaching cancels that
 * job and drops the video view.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.pip

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import format.StringFormatter
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStatus
import io.trtc.tuikit.atomicxcore.api.call.CallStore
import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality
import io.trtc.tuikit.atomicxcore.api.view.VolumeLevel
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger
import io.trtc.tuikit.atomicxcore.impl.view.call.CallParticipantView
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class CallPipView(context: Context) : ConstraintLayout(context) {

    companion object {
        /**
         * Passed as the first argument of each sendLog call in this class.
         */
        private const val DEFAULT_VALUE = 0

        /** Static forms of the observers below, as the Java continuations call them. */
        @JvmStatic
        fun observeActiveCall(view: CallPipView, completion: Continuation<Unit>): Any? =
            suspend { view.observeActiveCall() }.startCoroutineUninterceptedOrReturn(completion)

        /**
         * Each static form runs the suspend call on the caller's continuation without dispatching,
         * returning either its result or the suspended marker.
         */
        @JvmStatic
        fun observeSelfInfo(view: CallPipView, completion: Continuation<Unit>): Any? =
            suspend { view.observeSelfInfo() }.startCoroutineUninterceptedOrReturn(completion)

        @JvmStatic
        fun observeSpeakerVolumes(view: CallPipView, completion: Continuation<Unit>): Any? =
            suspend { view.observeSpeakerVolumes() }.startCoroutineUninterceptedOrReturn(completion)
    }

    /**
     * Shadows the view's own context with the application context; every child view and both dp
     * conversions below read this field.
     */
    private val context: Context = context.applicationContext
    private val logger: RtcLogger = RtcLogger("AtomicXCore-Call", "CallPipView")

    // ==================== Sub-views ====================
    private val videoContainer: FrameLayout
    /**
     * Hidden while self status is Waiting; its text is written only by updateCallDuration, and
     * only while self status is Accept.
     */
    private val textCallDuration: TextView

    // ==================== Video State ====================
    private var videoView: CallParticipantView? = null
    /**
     * Empty until updateView picks someone; showVideo compares it with the current view's
     * participantId to skip a rebuild.
     */
    private var videoParticipantId: String = ""

    // ==================== Configuration ====================
    private var participantAvatars: Map<String, String> = emptyMap()

    // ==================== Coroutine ====================
    private var attachJob: Job? = null

    init {
        val mainContainer = ConstraintLayout(this.context).apply {
            // Color 0 is fully transparent, so only the child views draw.
            setBackgroundColor(0)
        }
        addView(
            mainContainer,
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                // A value of 0 is the parent id, so the container is pinned to all four parent
                // edges.
                topToTop = 0
                bottomToBottom = 0
                startToStart = 0
                endToEnd = 0
            }
        )

        videoContainer = FrameLayout(this.context)
        mainContainer.addView(videoContainer, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        textCallDuration = TextView(this.context).apply {
            gravity = Gravity.CENTER
            // -1 as a color int is opaque white.
            setTextColor(-1)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
        }
        mainContainer.addView(
            textCallDuration,
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Converts 6 dp to pixels by adding 0.5 and truncating; at density 2.0 that is
                // 12.5, giving 12 px.
                bottomMargin = (6 * this@CallPipView.context.resources.displayMetrics.density + 0.5f).toInt()
                bottomToBottom = 0
                // Start and end are both pinned to the parent, so the text is centered
                // horizontally at the bottom.
                startToStart = 0
                endToEnd = 0
            }
        )
    }

    /**
     * Returns early for status None; otherwise the group and one-to-one paths each set
     * videoParticipantId and call showVideo, which does nothing if that id is already shown.
     */
    fun updateView() {
        val participantType = CallStore.shared.observerState.selfInfo.value.copy()
        logger.sendLog(DEFAULT_VALUE, "updateView self status=${participantType.status}")
        if (participantType.status == CallParticipantStatus.None) {
            return
        }
        textCallDuration.visibility = if (participantType.status == CallParticipantStatus.Waiting) View.GONE else View.VISIBLE
        val inviteeIds = CallStore.shared.observerState.activeCall.value.inviteeIds
        val chatGroupId = CallStore.shared.observerState.activeCall.value.chatGroupId
        // A group call is one with more than one invitee or a non-empty chatGroupId, e.g. invitees
        // ["B", "C"].
        if (inviteeIds.size > 1 || chatGroupId.length > 0) {
            val participantType2 = CallStore.shared.observerState.selfInfo.value
            // An empty id or a missing view means nothing is shown yet, so the group view starts
            // on the local user until someone speaks.
            if (videoParticipantId == "" || videoView == null) {
                videoParticipantId = participantType2.id
                showVideo()
            }
            // Only the first speaker above the volume threshold is considered
            for (entry in CallStore.shared.observerState.speakerVolumes.value.entries) {
                val id = entry.key
                // A volume must be strictly above 10; with volumes {"C": 5, "D": 30}, D is shown.
                if (entry.value > 10) {
                    if (id != videoParticipantId) {
                        videoParticipantId = id
                        showVideo()
                    }
                    // Returns even when that speaker is already shown, so later entries are never
                    // checked.
                    return
                }
            }
            // With nobody above the threshold, whoever is on screen stays there.
            return
        }
        val participantType3 = CallStore.shared.observerState.selfInfo.value
        val inviteeIds2 = CallStore.shared.observerState.activeCall.value.inviteeIds
        val mediaType = CallStore.shared.observerState.activeCall.value.mediaType
        // The one-to-one path needs a first invitee; with none, it reports through
        // TranscriberEventHelper and leaves the view unchanged.
        if (inviteeIds2.isEmpty()) {
            TranscriberEventHelper.forwardToClient(
                logger,
                "inviteeIds is empty",
                "message",
                2,
                "inviteeIds is empty"
            )
            return
        }
        val inviterId = CallStore.shared.observerState.activeCall.value.inviterId
        val inviteeId = CallStore.shared.observerState.activeCall.value.inviteeIds.first()
        // Picks the other party: with self "B", inviter "A" and invitees ["B"], "A" is shown; if
        // self is "A", "B" is shown.
        val userId = if (participantType3.id == inviteeId) inviterId else inviteeId
        if (participantType3.status == CallParticipantStatus.Accept) {
            videoParticipantId = userId
            showVideo()
        } else if (participantType3.status == CallParticipantStatus.Waiting) {
            // While waiting, a video call shows the local user and any other media type shows the
            // other party. Other statuses change nothing.
            videoParticipantId = if (mediaType != CallMediaType.Video) userId else participantType3.id
            showVideo()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateView()
        updateCallDuration()
        // coroutineScope waits on all three collectors, so cancelling attachJob stops all of them
        // together.
        attachJob = CoroutineScope(Dispatchers.Main).launch {
            coroutineScope {
                launch { observeSelfInfo() }
                launch { observeActiveCall() }
                launch { observeSpeakerVolumes() }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachJob?.cancel()
        // Drops the view so a later attach builds a fresh one through showVideo.
        clearVideoView()
    }

    fun setNetworkQualityIcons(icons: Map<NetworkQuality, String>) {
        // Icons are applied only to the current view and are not kept, so a view built later by
        // showVideo does not get them from here.
        videoView?.setNetworkQualityIcons(icons)
    }

    fun setParticipantsAvatar(avatars: Map<String, String>) {
        // Kept so that showVideo can hand the same map to each new participant view.
        participantAvatars = avatars
        videoView?.setParticipantsAvatar(avatars)
    }

    fun setVolumeLevelIcons(icons: Map<VolumeLevel, String>) {
        videoView?.setVolumeLevelIcons(icons)
    }

    fun clearVideoView() {
        // Detaches the participant view from its parent and empties it before the container is
        // cleared and the field is nulled.
        videoView?.apply {
            (parent as? ViewGroup)?.removeView(this)
            removeAllViews()
        }
        videoContainer.removeAllViews()
        videoView = null
    }

    fun showVideo() {
        logger.sendLog(DEFAULT_VALUE, "show video, userId=$videoParticipantId")
        // After clearVideoView the view is null, so this comparison fails and a new view is built,
        // even for an empty id.
        if (videoParticipantId == videoView?.participantId) {
            return
        }
        clearVideoView()
        videoView = CallParticipantView(context, videoParticipantId).apply {
            // A 40 dp avatar; at density 3.0 this is 120.5, truncated to 120 px.
            val sizePx = (40 * this@CallPipView.context.resources.displayMetrics.density + 0.5f).toInt()
            setAvatarLayout(sizePx, sizePx, 12.0f)
        }
        videoView?.setParticipantsAvatar(participantAvatars)
        videoContainer.addView(videoView)
        // Visibility 0 is View.VISIBLE.
        videoContainer.visibility = 0
    }

    /**
     * Writes text only while self status is Accept. Values of 10 or more are printed as they are,
     * and smaller ones go through StringFormatter.leftPad with "0".
     */
    fun updateCallDuration() {
        val selfInfo = CallStore.shared.observerState.selfInfo.value
        val remainingTime = CallStore.shared.observerState.activeCall.value.duration
        if (selfInfo.status == CallParticipantStatus.Accept) {
            val totalSeconds = remainingTime.toInt()
            val seconds = totalSeconds % 60
            val totalMinutes = totalSeconds / 60
            // For 3725 seconds: seconds 5, totalMinutes 62, minutes 2, hours 1, so the
            // hours:minutes:seconds branch runs.
            if (totalMinutes > 0) {
                val minutes = totalMinutes % 60
                val hours = totalMinutes / 60
                if (hours > 0) {
                    val sb = StringBuilder()
                    sb.append(if (hours >= 10) java.lang.String.valueOf(hours) else StringFormatter.leftPad(hours, "0"))
                    sb.append(":")
                    sb.append(if (minutes >= 10) java.lang.String.valueOf(minutes) else StringFormatter.leftPad(minutes, "0"))
                    sb.append(":")
                    sb.append(if (seconds >= 10) java.lang.String.valueOf(seconds) else StringFormatter.leftPad(seconds, "0"))
                    textCallDuration.text = sb.toString()
                } else {
                    val sb2 = StringBuilder()
                    sb2.append(if (minutes >= 10) java.lang.String.valueOf(minutes) else StringFormatter.leftPad(minutes, "0"))
                    sb2.append(":")
                    sb2.append(if (seconds >= 10) java.lang.String.valueOf(seconds) else StringFormatter.leftPad(seconds, "0"))
                    textCallDuration.text = sb2.toString()
                }
            } else {
                // Under a minute, 42 seconds gives "00:42".
                textCallDuration.text = "00:" + (if (seconds >= 10) java.lang.String.valueOf(seconds) else StringFormatter.leftPad(seconds, "0"))
            }
        }
    }

    /**
     * Each observer suspends in collect with a collector that receives this view. They are started
     * in onAttachedToWindow and stop when attachJob is cancelled.
     */
    internal suspend fun observeActiveCall() {
        CallStore.shared.observerState.activeCall.collect(CallInfoCollector(this))
    }

    internal suspend fun observeSelfInfo() {
        CallStore.shared.observerState.selfInfo.collect(ParticipantCollector(this))
    }

    internal suspend fun observeSpeakerVolumes() {
        CallStore.shared.observerState.speakerVolumes.collect(ParticipantMapCollector(this))
    }
}
