/*
 * Renders one call participant as a layered tile: a profile background image, the live video
 * surface, an avatar, a centred waiting animation, and a bottom-left row of name, volume and
 * network icons. Construction builds the layers. Attaching to a window binds the video, looks up
 * the nickname and launches six flow collectors on the main thread. Each collector writes into the
 * view's own participantInfo copy and then calls the update methods, which set the layers'
 * visibility from isCameraOpened, status and whether this view is the local user's. Detaching
 * cancels the collectors.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Movie
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import coil.load
import coil.transform.CircleCropTransformation

import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineJni
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import io.trtc.tuikit.atomicxcore.R
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStatus
import io.trtc.tuikit.atomicxcore.api.call.CallStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality
import io.trtc.tuikit.atomicxcore.api.view.VolumeLevel
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger
import io.trtc.tuikit.atomicxcore.impl.extension.GifDrawable

import java.io.File
import java.io.FileInputStream

import org.json.JSONException
import org.json.JSONObject

/**
 * The participantId passed in is stored once in participantInfo.id, and every store flow below is
 * filtered by comparing against it.
 */
class CallParticipantView @JvmOverloads constructor(
    context: Context,
    participantId: String
) : FrameLayout(context) {
    /**
     * Log handle created once per view; each log line below goes through it.
     */
    @JvmField internal val logger: RtcLogger =
        ViewHandleFactory.createHandle("CallParticipantView", "file", "AtomicXCore-Call", "CallParticipantView")
    /**
     * Parent job of the six collectors started in onAttachedToWindow; cancelling it in
     * onDetachedFromWindow stops all of them together.
     */
    private var observeJob: Job? = null
    private val videoView: TUIVideoView
    private val avatarView: AvatarView
    private val waitingImage: ImageView
    @JvmField internal val nameText: TextView
    private val imageAudioInput: ImageView
    @JvmField internal val networkQualityIcon: ImageView
    @JvmField internal val imageBackground: ImageView
    /**
     * The view's own mutable copy of the participant's state, filled from the store flows and the
     * play callbacks; the update methods read only this copy.
     */
    @JvmField
    val participantInfo: CallParticipantInfo
    /**
     * Only ever set to true, so updateAvatarVisibility hides the avatar only when the camera is
     * on.
     */
    private var showAvatar = true
    private val appContext = context.applicationContext
    private var waitingAnimationPath = ""
    /**
     * Starts empty, so no volume icon can show until setVolumeLevelIcons supplies one.
     */
    private var volumeLevelIcons: Map<VolumeLevel, String> = emptyMap()
    /**
     * Starts empty, so the network icon stays hidden until setNetworkQualityIcons supplies
     * entries.
     */
    @JvmField internal var networkQualityIcons: Map<NetworkQuality, String> = emptyMap()

    companion object {
        const val DEFAULT_STATE = 0

        /** Static forms of the members below, as the Java collectors and continuations call them. */
        @JvmStatic
        fun updateVolumeIcon(view: CallParticipantView, volume: Int) = view.updateVolumeIcon(volume)

        // Each wrapper runs the member suspend function with the caller's continuation and returns
        // either its result or the suspension marker, following the standard library's
        // startCoroutineUninterceptedOrReturn contract.
        @JvmStatic
        fun observeCameraStatus(view: CallParticipantView, completion: Continuation<Unit>): Any? =
            suspend { view.observeCameraStatus() }.startCoroutineUninterceptedOrReturn(completion)

        @JvmStatic
        fun observeMicrophoneStatus(view: CallParticipantView, completion: Continuation<Unit>): Any? =
            suspend { view.observeMicrophoneStatus() }.startCoroutineUninterceptedOrReturn(completion)

        @JvmStatic
        fun observeNetworkQualities(view: CallParticipantView, completion: Continuation<Unit>): Any? =
            suspend { view.observeNetworkQualities() }.startCoroutineUninterceptedOrReturn(completion)

        @JvmStatic
        fun observeAllParticipants(view: CallParticipantView, completion: Continuation<Unit>): Any? =
            suspend { view.observeAllParticipants() }.startCoroutineUninterceptedOrReturn(completion)

        @JvmStatic
        fun observeSelfInfo(view: CallParticipantView, completion: Continuation<Unit>): Any? =
            suspend { view.observeSelfInfo() }.startCoroutineUninterceptedOrReturn(completion)

        @JvmStatic
        fun observeSpeakerVolumes(view: CallParticipantView, completion: Continuation<Unit>): Any? =
            suspend { view.observeSpeakerVolumes() }.startCoroutineUninterceptedOrReturn(completion)
    }

    init {
        participantInfo = CallParticipantInfo()
        participantInfo.id = participantId
        logger.sendLog(0, "init view, participantId=${participantInfo.id}")
        // All layers live in one ConstraintLayout; children added later draw on top, so the order
        // below puts the name and icons above the video and avatar.
        val rootLayout = ConstraintLayout(appContext)
        val rootLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(rootLayout, rootLayoutParams)

        // Bottom layer: shows the profile picture when the camera is off; it starts hidden until
        // updateBackgroundImage runs.
        imageBackground = ImageView(appContext).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            visibility = GONE
        }
        rootLayout.addView(
            imageBackground,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        )

        // Starts hidden; updateVideoVisibility shows it only while isCameraOpened is true.
        videoView = TUIVideoView(appContext).apply {
            visibility = GONE
        }
        rootLayout.addView(
            videoView,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        )

        avatarView = AvatarView(appContext).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            visibility = GONE
        }
        // Constrained to all four parent edges, so a smaller size set later by setAvatarLayout
        // stays centred.
        val avatarParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ).apply {
            startToStart = ConstraintSet.PARENT_ID
            endToEnd = ConstraintSet.PARENT_ID
            topToTop = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
        }
        rootLayout.addView(avatarView, avatarParams)

        waitingImage = ImageView(appContext).apply {
            visibility = GONE
        }
        // 64 dp square, centred by the four parent constraints; for example, at density 2.0 this
        // is 128 px.
        val waitingImageSize = dpToPx(64f)
        val waitingParams = ConstraintLayout.LayoutParams(
            waitingImageSize,
            waitingImageSize
        ).apply {
            startToStart = ConstraintSet.PARENT_ID
            endToEnd = ConstraintSet.PARENT_ID
            topToTop = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
        }
        rootLayout.addView(waitingImage, waitingParams)

        nameText = TextView(appContext).apply {
            // A generated id is needed because imageAudioInput anchors its start to this view's
            // end.
            id = View.generateViewId()
            // Nothing below makes the name visible, so the nickname set after the friend lookup
            // stays hidden.
            visibility = GONE
            setBackgroundColor(Color.TRANSPARENT)
            ellipsize = android.text.TextUtils.TruncateAt.END
            maxLines = 1
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        val nameParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
            marginStart = dpToPx(10f)
            bottomMargin = dpToPx(8f)
        }
        rootLayout.addView(nameText, nameParams)

        imageAudioInput = ImageView(appContext).apply {
            // Also given an id so the network icon can chain after it; all three bottom views
            // share an 8 dp bottom margin and line up in one row.
            id = View.generateViewId()
            visibility = GONE
        }
        val audioInputParams = ConstraintLayout.LayoutParams(
            dpToPx(24f),
            dpToPx(24f)
        ).apply {
            bottomToBottom = ConstraintSet.PARENT_ID
            startToEnd = nameText.id
            marginStart = dpToPx(4f)
            bottomMargin = dpToPx(8f)
        }
        rootLayout.addView(imageAudioInput, audioInputParams)

        networkQualityIcon = ImageView(appContext).apply {
            visibility = GONE
        }
        val iconParams = ConstraintLayout.LayoutParams(
            dpToPx(24f),
            dpToPx(24f)
        ).apply {
            bottomToBottom = ConstraintSet.PARENT_ID
            startToEnd = imageAudioInput.id
            marginStart = dpToPx(4f)
            bottomMargin = dpToPx(8f)
        }
        rootLayout.addView(networkQualityIcon, iconParams)
    }

    /**
     * These getters read the shared stores on each access instead of caching a flow, so each
     * collector subscribes to whatever flow the store exposes at that moment.
     */
    private val selfInfoFlow: Flow<CallParticipantInfo?>
        get() = CallStore.shared.observerState.selfInfo

    private val participantsFlow: Flow<List<CallParticipantInfo>?>
        get() = CallStore.shared.observerState.allParticipants

    private val speakerVolumesFlow: Flow<Map<String, Float>>
        get() = CallStore.shared.observerState.speakerVolumes

    private val networkQualitiesFlow: Flow<Map<String, NetworkQuality>>
        get() = CallStore.shared.observerState.networkQualities

    private val microphoneStatusFlow: Flow<DeviceStatus>
        get() = DeviceStore.shared().deviceState.microphoneStatus

    private val cameraStatusFlow: Flow<DeviceStatus>
        get() = DeviceStore.shared().deviceState.cameraStatus

    val participantId: String
        get() = participantInfo.id

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This reads the current snapshot only once; it decides between local preview, remote
        // stream or neither for this attachment.
        val currentLoginUserId = CallStore.shared.observerState.selfInfo.value.id
        if (currentLoginUserId.isEmpty()) {
            logger.sendLog(2, "Invalid login userId")
        } else if (currentLoginUserId == participantInfo.id) {
            // The local preview is bound through the engine's experimental API.
            try {
                val extraParams = JSONObject()
                // The engine's experimental API takes the video view as a native object address
                // inside a JSON message of the form
                // {"api":"setLocalView","params":{"videoView":address}}.
                val videoViewObjAddress: Long = TUICallEngineJni.getJObjectAddress(videoView)
                extraParams.put("videoView", videoViewObjAddress)
                val jsonMsg = JSONObject()
                jsonMsg.put("api", "setLocalView")
                jsonMsg.put("params", extraParams)

                val engine = TUICallEngine.createInstance(appContext)
                engine.callExperimentalAPI(jsonMsg.toString())
            } catch (e: JSONException) {
                logger.sendLog(2, "setLocalView fail, e=${e.message}")
            }
            // For the local user the flags come straight from the device store rather than a play
            // callback, so the tile matches the camera state at attach time.
            participantInfo.isCameraOpened = DeviceStore.shared().deviceState.cameraStatus.value == DeviceStatus.ON
            participantInfo.isMicrophoneOpened = DeviceStore.shared().deviceState.microphoneStatus.value == DeviceStatus.ON
            logger.sendLog(0, "isCameraOpened = ${participantInfo.isCameraOpened}")
            updateVideoVisibility()
        } else {
            val engine = TUICallEngine.createInstance(appContext)

            // For a remote user, visibility follows playback: onPlaying shows the video, and
            // onLoading or onError hide it and fall back to the avatar and background.
            engine.startRemoteView(participantInfo.id, videoView, object : TUICommonDefine.PlayCallback {
                override fun onPlaying(userId: String?) {
                    // Guards the case where the selfInfo id now equals this view's id; the device
                    // camera state then wins over the fact that playback started.
                    if (CallStore.shared.observerState.selfInfo.value.id == participantInfo.id) {
                        participantInfo.isCameraOpened = DeviceStore.shared().deviceState.cameraStatus.value == DeviceStatus.ON
                    } else {
                        participantInfo.isCameraOpened = true
                    }
                    updateVideoVisibility()
                    logger.sendLog(0, "startRemoteView startPlay onPlaying, userId=$userId")
                }

                override fun onLoading(userId: String?) {
                    participantInfo.isCameraOpened = false
                    updateVideoVisibility()
                    logger.sendLog(0, "startRemoteView startPlay onLoading, userId=$userId")
                }

                override fun onError(userId: String?, errCode: Int, errMsg: String?) {
                    participantInfo.isCameraOpened = false
                    updateVideoVisibility()
                    logger.sendLog(2, "startRemoteView startPlay onError, userId=$userId, errCode=$errCode, errMsg=$errMsg")
                }
            })
        }

        var nickName: String? = null
        val userIdList: MutableList<String> = ArrayList()
        userIdList.add(participantInfo.id)
        // The nickname comes from the friend list, so a user who is not a friend returns no
        // friendInfo and the early return leaves the name text unchanged.
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIdList, object : V2TIMValueCallback<List<V2TIMFriendInfoResult>?> {
            override fun onSuccess(friendInfoList: List<V2TIMFriendInfoResult>?) {
                val v2TIMFriendInfo: V2TIMFriendInfo = friendInfoList?.get(0)?.friendInfo ?: return
                nickName = v2TIMFriendInfo.userProfile!!.nickName
                nameText.text = nickName
            }

            override fun onError(p0: Int, p1: String?) {
            }
        })
        // The collectors run as children of one job on the main dispatcher, so every view change
        // they make happens on the UI thread; each collect never returns on its own and ends only
        // when the job is cancelled.
        observeJob = CoroutineScope(Dispatchers.Main).launch {
            launch { observeCameraStatus() }
            launch { observeSpeakerVolumes() }
            launch { observeNetworkQualities() }
            launch { observeAllParticipants() }
            launch { observeSelfInfo() }
            launch { observeMicrophoneStatus() }
        }
    }

    /**
     * Only the collectors are stopped here; the video binding and pending profile callbacks are
     * left as they are.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        observeJob?.cancel()
    }

    internal suspend fun observeMicrophoneStatus() {
        // This flag is written on every view, but updateVolumeIcon reads it only when this view
        // belongs to the local user.
        microphoneStatusFlow.collect {
            participantInfo.isMicrophoneOpened = it == DeviceStatus.ON
        }
    }

    internal suspend fun observeCameraStatus() {
        cameraStatusFlow.collect {
            // Device camera changes apply only to the local user's tile; remote tiles take camera
            // state from playback callbacks.
            if (CallStore.shared.observerState.selfInfo.value.id != participantInfo.id) {
                return@collect
            }
            participantInfo.isCameraOpened = it == DeviceStatus.ON
            logger.sendLog(0, "participantView updateVideoVisibility, cameraStatus: $it")
            updateVideoVisibility()
        }
    }

    internal suspend fun observeNetworkQualities() {
        networkQualitiesFlow.collect { qualityMap ->
            val quality = qualityMap[participantInfo.id] ?: NetworkQuality.UNKNOWN
            updateNetworkQualityIcon(quality)
        }
    }

    internal suspend fun observeAllParticipants() {
        participantsFlow.collect { participants ->
            val participant = participants?.find { it.id == participantInfo.id }
            if (participant == null) {
                return@collect
            }
            participantInfo.status = participant.status
            logger.sendLog(0, "observeAllParticipants, ${participantInfo.id} status = ${participant.status}")
            updateVideoVisibility()
        }
    }

    internal suspend fun observeSelfInfo() {
        // Unlike observeAllParticipants, this path also refreshes the avatar directly;
        // updateVideoVisibility does so as well, so the avatar is refreshed twice.
        selfInfoFlow.collect { selfInfo ->
            selfInfo?.let {
                if (it.id != participantInfo.id) {
                    return@collect
                }
                participantInfo.status = it.status
                logger.sendLog(0, "observeSelfInfo, ${participantInfo.id} status = ${participantInfo.status}")
                updateVideoVisibility()
                updateAvatarVisibility()
            }
        }
    }

    internal suspend fun observeSpeakerVolumes() {
        speakerVolumesFlow.collect { speakerVolumes ->
            val volume = (speakerVolumes[participantInfo.id] ?: 0f).toInt()
            updateVolumeIcon(volume)
        }
    }

    /**
     * Replacing the map does not redraw; the new icons appear on the next network quality
     * emission.
     */
    fun setNetworkQualityIcons(icons: Map<NetworkQuality, String>) {
        networkQualityIcons = icons
    }

    fun setParticipantsAvatar(avatars: Map<String, String>) {
        // A participant missing from the map gets an empty URL, after which the avatar and
        // background are refreshed at once.
        participantInfo.avatarURL = avatars[participantInfo.id] ?: ""
        updateAvatarVisibility()
        updateBackgroundImage()
    }

    fun setVolumeLevelIcons(icons: Map<VolumeLevel, String>) {
        volumeLevelIcons = icons
    }

    /**
     * Stored for updateVideoVisibility; it must be an absolute file path, or loadImage rejects it
     * when a Waiting status arrives.
     */
    fun setWaitingAnimation(path: String) {
        waitingAnimationPath = path
    }

    private fun updateVolumeIcon(volume: Int) {
        // The local user's id is read fresh on each call, so the mute check follows the current
        // login rather than the one at attach time.
        val latestSelfInfo = CallStore.shared.observerState.selfInfo.value.copy()
        // A muted local user sees the Mute icon whatever the volume; if no Mute icon is mapped,
        // the indicator is hidden.
        if (!participantInfo.isMicrophoneOpened && participantInfo.id == latestSelfInfo.id) {
            val volumeMuteIcon = volumeLevelIcons[VolumeLevel.Mute]
            if (volumeMuteIcon != null) {
                loadImage(imageAudioInput, volumeMuteIcon)
                imageAudioInput.visibility = View.VISIBLE
            } else {
                imageAudioInput.visibility = View.GONE
            }
            return
        }

        // Volumes from 0 to 10 hide the icon. Above that the bands are 11–25 Low, 26–50 Medium,
        // 51–75 High and 76 or more Peak; for example, 60 gives High.
        if (volume <= 10) {
            imageAudioInput.visibility = View.GONE
            return
        }
        val volumeIcon = when {
            volume > 75 -> volumeLevelIcons[VolumeLevel.Peak]
            volume > 50 -> volumeLevelIcons[VolumeLevel.High]
            volume > 25 -> volumeLevelIcons[VolumeLevel.Medium]
            else -> volumeLevelIcons[VolumeLevel.Low]
        }
        // A band with no icon, or with an empty path, hides the indicator instead of keeping a
        // stale image.
        if (volumeIcon.isNullOrEmpty()) {
            imageAudioInput.visibility = View.GONE
            return
        }
        loadImage(imageAudioInput, volumeIcon)
        imageAudioInput.visibility = View.VISIBLE
    }

    private fun updateNetworkQualityIcon(quality: NetworkQuality) {
        // Any quality without a mapped path hides the icon, so an empty map always hides it.
        val networkIcon = networkQualityIcons[quality]
        if (networkIcon != null) {
            loadImage(networkQualityIcon, networkIcon)
            networkQualityIcon.visibility = View.VISIBLE
        } else {
            networkQualityIcon.visibility = View.GONE
        }
    }

    private fun updateAvatarVisibility() {
        // The avatar appears only when video is off; setUser receives the participant id, not
        // avatarURL.
        if (participantInfo.isCameraOpened || !showAvatar) {
            avatarView.visibility = View.GONE
            return
        }
        avatarView.setUser(participantInfo.id)
        avatarView.visibility = View.VISIBLE
    }

    /**
     * Public, and called from the play callbacks and the collectors; it refreshes video, avatar,
     * background and waiting layers in that order from participantInfo.
     */
    fun updateVideoVisibility() {
        videoView.visibility = if (!participantInfo.isCameraOpened) {
            View.GONE
        } else {
            View.VISIBLE
        }
        updateAvatarVisibility()
        updateBackgroundImage()
        // The waiting animation is only shown on remote participants' views.
        if (CallStore.shared.observerState.selfInfo.value.id != participantInfo.id) {
            when (participantInfo.status) {
                CallParticipantStatus.Waiting -> {
                    // The animation file is reloaded on each call while the status stays Waiting.
                    loadImage(waitingImage, waitingAnimationPath)
                    waitingImage.visibility = View.VISIBLE
                }

                else -> {
                    waitingImage.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Each call made while the camera is off issues a new profile lookup and reloads the face URL
     * through Coil, using a circle crop and a placeholder.
     */
    private fun updateBackgroundImage() {
        if (participantInfo.isCameraOpened) {
            imageBackground.visibility = View.GONE
            return
        }
        imageBackground.visibility = View.VISIBLE
        val identifiers = listOf(participantInfo.id)
        V2TIMManager.getInstance().getUsersInfo(identifiers,
            object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                override fun onSuccess(userInfoList: List<V2TIMUserFullInfo>) {
                    imageBackground.load(userInfoList[0].faceUrl) {
                        placeholder(R.drawable.tuicallkit_bg_avatar)
                        transformations(CircleCropTransformation())
                    }
                }

                override fun onError(code: Int, desc: String) {
                }
            })
    }

    private fun dpToPx(dp: Float): Int {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel; for example, 10 dp
        // at density 2.75 is 27.5 + 0.5 = 28 px.
        val scale = appContext.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * Sets showAvatar to true, then resizes and rounds the avatar; reassigning layoutParams makes
     * the layout apply the new size.
     */
    fun setAvatarLayout(width: Int, height: Int, cornerRadius: Float) {
        showAvatar = true
        val params = avatarView.layoutParams
        // The params come from the addView call in init, so they are present once the view is
        // constructed.
        params?.width = width
        params?.height = height
        avatarView.setRound(cornerRadius)
        avatarView.layoutParams = params
        updateAvatarVisibility()
    }

    /**
     * Loads only local files given by absolute path; every failure is logged and leaves the image
     * view's current content as it was.
     */
    fun loadImage(imageView: ImageView?, path: String) {
        if (imageView == null) {
            logger.sendLog(2, "ImageView is null")
            return
        }
        try {
            if (!path.startsWith("/")) {
                logger.sendLog(2, "image path must be absolute path: $path")
                return
            }
            val file = File(path)
            if (!file.exists() || !file.isFile) {
                logger.sendLog(2, "image file not found: ${file.absolutePath}")
                return
            }
            // Files not ending in .gif, in any letter case, are decoded as a single bitmap.
            if (!path.endsWith(".gif", ignoreCase = true)) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap)
                } else {
                    logger.sendLog(2, "Failed to decode bitmap from: ${file.absolutePath}")
                }
                return
            }
            // The stream is closed by use before the result is checked, whether or not decoding
            // succeeds.
            val movie: Movie? = FileInputStream(file).use { inputStream ->
                Movie.decodeStream(inputStream)
            }
            // Falls back to a static bitmap when the GIF has no playable frames.
            if (movie == null || movie.duration() <= 0) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap)
                }
                return
            }
            // A GIF that decoded with a positive duration is wrapped in GifDrawable together with
            // the target view.
            imageView.setImageDrawable(GifDrawable(movie, imageView))
        } catch (e: Exception) {
            logger.sendLog(2, "Error loading image from: $path e=${e.message}")
        }
    }
}

/** The participant view's state observers as a coroutineScope block. */
@Suppress("UNCHECKED_CAST", "FunctionName")
internal fun ObserveCallStateJob(view: CallParticipantView): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    ObserveCallStateLambda(view, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
