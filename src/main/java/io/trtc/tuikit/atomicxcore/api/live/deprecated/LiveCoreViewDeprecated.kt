package io.trtc.tuikit.atomicxcore.api.live.deprecated

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import io.trtc.tuikit.atomicxcore.impl.view.live.LiveCoreViewImplObserverDeprecated
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.impl.view.live.LiveCoreViewSync
import io.trtc.tuikit.atomicxcore.impl.view.live.handleExperimentalApi

/**
 * The older live core view: the live it shows, its state for the older observers, whether a new
 * co-guest opens the camera and microphone by itself, and the images shown while the local video
 * is muted. [io.trtc.tuikit.atomicxcore.api.view.LiveCoreView] builds on it.
 */
open class LiveCoreViewDeprecated @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @set:JvmName("assignLiveID")
    var liveID: String = ""

    @get:JvmName("getCoreStateProvider\$atomicxcore_release")
    val coreStateProvider: LiveCoreViewSync = LiveCoreViewSync()

    val coreState: LiveCoreViewDefine.CoreState
        get() = coreStateProvider.coreState

    /** The deprecated-API observers of this view, attached to the live it shows. */
    @get:JvmName("getCallbackHandler\$atomicxcore_release")
    internal val callbackHandler: LiveCoreViewImplObserverDeprecated = LiveCoreViewImplObserverDeprecated()

    @get:JvmName("getCoGuestAutoOpenCamera\$atomicxcore_release")
    @set:JvmName("setCoGuestAutoOpenCamera\$atomicxcore_release")
    var coGuestAutoOpenCamera: Boolean = false

    @get:JvmName("getCoGuestAutoOpenMicrophone\$atomicxcore_release")
    @set:JvmName("setCoGuestAutoOpenMicrophone\$atomicxcore_release")
    var coGuestAutoOpenMicrophone: Boolean = false

    @get:JvmName("getBigPlaceholderBitmap\$atomicxcore_release")
    var bigPlaceholderBitmap: Bitmap? = null
        private set

    @get:JvmName("getSmallPlaceholderBitmap\$atomicxcore_release")
    var smallPlaceholderBitmap: Bitmap? = null
        private set

    /**
     * The images shown in place of the local video while it is muted: the big one when the local
     * user is alone on the seats, the small one otherwise. Null clears them.
     */
    fun setLocalVideoMuteImage(bigImage: Bitmap?, smallImage: Bitmap?) {
        bigPlaceholderBitmap = bigImage
        smallPlaceholderBitmap = smallImage
    }

    fun startCamera(useFrontCamera: Boolean, completion: io.trtc.tuikit.atomicxcore.api.CompletionHandler?) {
        DeviceStore.shared().openLocalCamera(useFrontCamera, completion)
    }

    fun startMicrophone(completion: io.trtc.tuikit.atomicxcore.api.CompletionHandler?) {
        DeviceStore.shared().openLocalMicrophone(completion)
    }

    fun stopCamera() {
        DeviceStore.shared().closeLocalCamera()
    }

    fun stopMicrophone() {
        DeviceStore.shared().closeLocalMicrophone()
    }

    companion object {
        /** The layout template co-host connections are drawn with. */
        private var coHostTemplateId: Int = 600

        @JvmStatic
        fun getLanriTorTemplateId(): Int = coHostTemplateId

        @JvmStatic
        fun setLanriTorTemplateId(templateId: Int) {
            coHostTemplateId = templateId
        }

        @JvmStatic
        fun callExperimentalAPI(jsonStr: String) {
            handleExperimentalApi(jsonStr)
        }
    }
}
