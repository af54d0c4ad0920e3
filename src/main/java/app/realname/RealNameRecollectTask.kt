/*
 * Fetches face-verification meta info, sends it to the real-name API's recollect call, and, when
 * the response carries a non-blank certifyId, hands off to PageHelper.launchWithActivity with a
 * status callback and an enable action both tagged RealNameFlow.RECOLLECT. The shared BooleanRef
 * faceVerifyLaunched links the launch step to the finally block, which re-enables btnNext3 only
 * while that flag is still false. Implementing a suspend function of CoroutineScope lets callers
 * start the task directly as a coroutine body.
 */
package app.realname

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RealNameRecollectRequest
import face.verify.FaceVerifyHelper
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment

/**
 * 取最新 meta info 调用 recollect，拿到 certifyId 后拉起核身；取不到凭证或接口报错时走 Toast 提示。
 * 未拉起核身时恢复按钮可用。
 */
internal class RealNameRecollectTask(
    private val fragment: DesignPageFragment,
    private val faceVerifyLaunched: BooleanRef,
    private val btnNext3: View,
    private val tvPageDesc: TextView,
    private val vSuccessHidden: BooleanRef,
    private val divPagamentoBlock: TextView,
    private val tvReauthHint: TextView,
    private val tvReauthLink: TextView,
    private val etName: EditText,
    private val etId: EditText,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The outcome is reported only through toasts, the shared flag and the button state, never
     * through a return value.
     */
    suspend fun recollect() {
        try {
            val ctx = fragment.requireContext()
            val metaInfo = FaceVerifyHelper.fetchMetaInfo(ctx)
            // Null and whitespace-only meta info both count as failure, so recollect is never
            // called without it.
            if (metaInfo.isNullOrBlank()) {
                PageHelper.showToast("核身环境初始化失败")
            } else {
                val recollectResult = (fragment.requireActivity().application as VoiceApplication)
                    .container.realNameApi.recollect(RealNameRecollectRequest(metaInfo))
                // Any non-zero code is treated as an error, and msg is shown unchanged.
                if (recollectResult.code != 0) {
                    PageHelper.showToast(recollectResult.msg)
                } else {
                    // A whitespace-only certifyId such as "  " becomes null here and is handled
                    // the same as missing data.
                    val certId = recollectResult.data?.certifyId?.takeIf { it.isNotBlank() }
                    if (certId == null) {
                        PageHelper.showToast("未取得核身标识，请重试")
                    } else {
                        // Set before the launch call, so the finally block sees true and skips
                        // re-enabling the button.
                        faceVerifyLaunched.element = true
                        PageHelper.launchWithActivity(
                            fragment, certId,
                            RealNameStatusCallback(
                                tvPageDesc, vSuccessHidden, divPagamentoBlock, fragment,
                                tvReauthHint, tvReauthLink, etName, etId, RealNameFlow.RECOLLECT,
                            ),
                            FragmentEnableAction(fragment, btnNext3, RealNameFlow.RECOLLECT),
                        )
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of showing the generic toast;
            // the finally block still runs.
            throw e
        } catch (e: Exception) {
            // Also catches the IllegalStateException from requireContext or requireActivity on a
            // detached fragment, and a failed cast of the application.
            PageHelper.showToast("资料补采暂不可用，请稍后重试")
        } finally {
            // The isAdded check keeps a detached fragment's button untouched.
            if (fragment.isAdded && !faceVerifyLaunched.element) btnNext3.isEnabled = true
        }
    }

    /** Launched from Java (RoomPanelActions) as a coroutine body. */
    override suspend fun invoke(scope: CoroutineScope) = recollect()
}
