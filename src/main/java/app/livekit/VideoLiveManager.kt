/*
 * Opens live rooms and starts or stops local video push according to the phone's call state. On
 * API 31 and later the call state is read from the AudioManager mode with an AudioModeListener; on
 * older versions it comes from TelephonyManager with a CallStateListener, and the other pair stays
 * null. refreshLiveInfo fetches fresh room info, and the result arrives at applyLiveInfo, which
 * opens the room. openLiveRoom starts the anchor screen when the live owner is the logged-in user
 * and the audience screen otherwise. enterPictureInPicture checks the picture-in-picture app-op
 * first, and sends the user to system settings when it is denied.
 */
package app.livekit

import app.router.LiveInfoBundle
import collections.HashUtil
import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Rational
import app.dispatch2.CallbackDispatcher
import logging.Logger2
import app.roomstate.UiStateHolder
import app.util.StringFormatter
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity
import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity
import io.trtc.tuikit.atomicx.common.FullScreenActivity
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import java.util.concurrent.CopyOnWriteArrayList

class VideoLiveManager(context: Context) {

    @JvmField
    val logger = Logger2("KitFeatures", "VideoLiveKitImpl")
    /**
     * The application context is kept, so the manager never holds on to the activity that created
     * it.
     */
    private val context: Context = context.applicationContext
    private val listeners = CopyOnWriteArrayList<Any>()
    private var telephonyManager: TelephonyManager? = null
    /**
     * Exactly one of phoneStateListener and audioModeListener is non-null, chosen by SDK level in
     * init.
     */
    private val phoneStateListener: CallStateListener?
    private var audioManager: AudioManager? = null
    private val audioModeListener: AudioModeListener?
    private var modeListenerRegistered = false

    init {
        // The SDK level picks which system service and listener are set up. On S and later only
        // audioManager is set, and below S only telephonyManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.phoneStateListener = null
            this.audioModeListener = AudioModeListener(this)
            audioManager = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        } else {
            this.phoneStateListener = CallStateListener(this)
            this.audioModeListener = null
            telephonyManager = this.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        }
    }

    /**
     * Enter Picture-in-Picture mode
     */
    fun enterPictureInPicture(activity: FullScreenActivity): Boolean {
        // Returns true only when the app-op is allowed and picture-in-picture was requested.
        var isEnterSuccess = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // checkOpNoThrow returns the mode instead of throwing when the op is denied.
            val mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                activity.applicationInfo.uid,
                activity.packageName
            )
            if (mode == AppOpsManager.MODE_ALLOWED) {
                isEnterSuccess = true
                val store = UiStateHolder.sharedFactory.getInstance().state
                // The aspect ratio comes from the shared UI state. A 720 × 1280 state gives
                // 720/1280, a 9:16 window.
                val rational = Rational(
                    store.width,
                    store.height
                )
                activity.enterPictureInPictureMode(
                    PictureInPictureParams.Builder()
                        .setAspectRatio(rational)
                        .build()
                )
            } else {
                // When the op is not allowed, the system picture-in-picture settings page for this
                // package is opened and false is returned.
                val intent = Intent(
                    "android.settings.PICTURE_IN_PICTURE_SETTINGS",
                    Uri.parse("package:" + activity.packageName)
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                logger.d("Picture in Picture not permission")
            }
        } else {
            // Below Android 8.0 only a warning toast is shown.
            val tips = activity.getString(R.string.common_picture_in_picture_android_system_tips)
            AtomicToast.show(activity, tips, AtomicToast.Style.WARNING)
            logger.d("Picture-in-picture mode is not supported under android 8.0 lower version")
        }
        return isEnterSuccess
    }

    fun refreshLiveInfo(liveInfo: LiveInfo) {
        // An empty live id skips the fetch entirely.
        if (TextUtils.isEmpty(liveInfo.liveID)) return
        // The dispatcher is given this manager and the requested liveInfo.
        LiveListStore.shared().fetchLiveInfo(liveInfo.liveID, CallbackDispatcher(16, this, liveInfo))
    }

    /** Opens the live's screen with [liveInfo], the fetched one or, when the fetch failed, the one asked for. */
    fun applyLiveInfo(liveInfo: LiveInfo?) {
        // Null is ignored, so nothing opens.
        if (liveInfo == null) return
        openLiveRoom(this, liveInfo)
    }

    fun syncCallState() {
        // audioManager is checked before telephonyManager. When neither is set, the push is
        // started unconditionally.
        if (audioManager != null) {
            val audioMode = audioManager!!.mode
            // In MODE_IN_CALL the local video push is stopped; any other mode starts it.
            if (audioMode != AudioManager.MODE_IN_CALL) {
                startLocalVideoPush()
            } else {
                TUIRoomEngine.sharedInstance().stopPushLocalVideo()
            }
        } else if (telephonyManager != null) {
            // CALL_STATE_OFFHOOK means a call is active, so the push is stopped; idle or ringing
            // starts it.
            if (telephonyManager!!.getCallState() != TelephonyManager.CALL_STATE_OFFHOOK) {
                startLocalVideoPush()
            } else {
                TUIRoomEngine.sharedInstance().stopPushLocalVideo()
            }
        } else {
            startLocalVideoPush()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val listener: AudioManager.OnModeChangedListener? =
                if (HashUtil.isModeChangedListener(audioModeListener)) audioModeListener else null
            // The mode listener is added at most once. modeListenerRegistered blocks a second add
            // on later calls, and nothing is added when HashUtil rejects the listener.
            if (listener == null || modeListenerRegistered) return
            // Mode change callbacks run on the main executor.
            audioManager?.addOnModeChangedListener(context.mainExecutor, listener)
            modeListenerRegistered = true
        } else {
            // Below S the call-state listener is registered with the telephony service on every
            // call.
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    companion object {
        @JvmStatic
        fun applyLiveInfo(impl: VideoLiveManager, liveInfo: LiveInfo?) = impl.applyLiveInfo(liveInfo)

        @Volatile
        private var instance: VideoLiveManager? = null

        @JvmStatic
        fun openLiveRoom(impl: VideoLiveManager, liveInfo: LiveInfo) {
            // selfId is null when no profile is logged in, so a non-null owner id then opens the
            // audience screen.
            val ownerId = liveInfo.liveOwner.userID
            val profile = StringFormatter.currentProfile(LoginStore.shared) as UserProfile?
            val selfId = profile?.userID
            val intent = if (ownerId == selfId)
                Intent(impl.context, VideoLiveAnchorActivity::class.java).apply {
                    // The anchor screen receives false under intent_key_need_create.
                    putExtra("intent_key_need_create", false)
                }
            else
                Intent(impl.context, VideoLiveAudienceActivity::class.java)
            // The activity is started from the application context, which requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The live info is copied into the intent extras through LiveInfoBundle.create.
            intent.putExtras(LiveInfoBundle.create(liveInfo))
            impl.context.startActivity(intent)
        }

        @JvmStatic
        fun startLocalVideoPush() {
            // A JVM static, so Java callers and syncCallState share one entry point to the room
            // engine.
            TUIRoomEngine.sharedInstance().startPushLocalVideo()
        }
    }
}
