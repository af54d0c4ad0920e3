/*
 * Handles the outcome of a cross-room co-host call. Mode 0 ignores both success and failure. Any
 * other mode updates PkManager flags and relaunches refreshPkUi on PkManager.scope.
 */
package app.lantaren.pk

import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import kotlinx.coroutines.launch

class PkLanritorCallback(private val mode: Int) : CompletionHandler {

    override fun onSuccess() {
        when (mode) {
            0 -> {
            }

            else -> {
                PkManager.ready = false;
                PkManager.scope.launch {
                    PkManager.refreshPkUi()
                }
            }
        }
    }

    override fun onFailure(code: Int, desc: String) {
        when (mode) {
            0 -> {
                // 不操作
            }

            else -> { // 处理失败逻辑
                VoiceLog.e("跨房连麦失败 $code $desc", "PK")
                // Failure clears lastCrossKey and sets ready to true, the opposite of the false
                // that onSuccess sets. The UI is refreshed after either outcome.
                PkManager.lastCrossKey = null
                PkManager.ready = true

                AppToast.show(R.string.ui_pk_lanritor_fail)

                PkManager.scope.launch {
                    PkManager.refreshPkUi()
                }
            }
        }
    }

    // 空实现的占位方法
    private fun reserved() {
        // No Op
    }
}
