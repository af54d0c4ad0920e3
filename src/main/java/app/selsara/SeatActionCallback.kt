package app.selsara

import com.brinobex.voice.core.common.AppToast
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * The result of a seat lock toggle sent for [controller]: [kind] 0 an unlock, 1 a lock. Success
 * needs nothing (the seat list updates from the store); a failure is shown as a toast.
 */
class SeatActionCallback(
    private val controller: SeatController,
    private val kind: Int,
) : CompletionHandler {
    override fun onSuccess() {}

    override fun onFailure(code: Int, desc: String) {
        AppToast.show(if (kind == 0) "解锁麦位失败：$desc" else "锁定麦位失败：$desc")
    }
}
