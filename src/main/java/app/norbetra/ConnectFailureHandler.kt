/*
 * Completion callback for a cross-room connection request. Success does nothing, and any failure
 * shows an error toast on the presenter's context, whatever its code or description.
 */
package app.norbetra

import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class ConnectFailureHandler(private val owner: LanriTorPresenter) : CompletionHandler {
    override fun onSuccess() {}

    override fun onFailure(code: Int, desc: String) {
        AtomicToast.show(owner.context, "跨房连麦失败", AtomicToast.Style.ERROR)
    }
}
