package io.trtc.tuikit.atomicxcore.api.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.cloud.tuikit.engine.common.TUIVideoView

/**
 * The view the local camera draws into, as in the device store's camera test.
 */
class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TUIVideoView(context) {

    companion object {
        /** Lays the view out again once its size is known, so the preview fills it. */
        @JvmStatic
        fun a(view: CameraView) {
            view.requestLayout()
        }
    }
}
