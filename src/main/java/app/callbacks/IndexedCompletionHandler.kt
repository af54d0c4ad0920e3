/*
 * Reports the failures of operations whose success needs no follow-up, choosing by kind whether to
 * log, show the error, or do both. Kinds 1 to 11 only show the error, 0 only logs, and 12 to 14 do
 * both. Any other kind, and every success, is ignored.
 */
package app.callbacks

import app.livekit.coguest.AnchorCoGuestAdapter
import com.brinobex.voice.core.common.VoiceLog
import common.ErrorHandler
import device.DeviceManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * [CompletionHandler] that only reports failures; [kind] selects the call site.
 */
class IndexedCompletionHandler(
    val kind: Int,
) : CompletionHandler {

    override fun onFailure(code: Int, desc: String) {
        when (kind) {
            0 -> VoiceLog.e("LoginStore logout failed, code=$code, desc=$desc", "TuiLoginManager")
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> ErrorHandler.onError(code)
            12 -> {
                ErrorHandler.onError(code)
                // For kind 12 the error is shown before logging, the reverse of kinds 13 and 14.
                AnchorCoGuestAdapter.logger.info("AnchorCoGuestAdapter disconnectUser failed:code:$code,desc:$desc")
            }
            13 -> {
                DeviceManager.logger.info("unMuteMicrophone failed:code:$code,desc:$desc")
                ErrorHandler.onError(code)
            }
            14 -> {
                DeviceManager.logger.info("startCamera failed:code:$code,desc:$desc")
                ErrorHandler.onError(code)
            }
            else -> Unit
        }
    }

    override fun onSuccess() {
    }
}
