/*
 * Submits the entered name and id together with freshly fetched meta info. If the response has a
 * non-blank certifyId, the task first updates the page from the response and then launches face
 * verification with a SUBMIT-tagged callback and enable action. Without a certifyId, it shows a
 * confirmation and applies the returned status directly. Each error path re-enables btnNext3
 * itself; the two success paths leave it as it is.
 */
package app.realname

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.PopTip
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RealNameSubmitRequest
import face.verify.FaceVerifyHelper
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment

/**
 * 提交实名资料：拿到 certifyId 时拉起核身，否则直接按返回结果刷新页面。
 */
internal class RealNameSubmitTask(
    private val fragment: DesignPageFragment,
    private val ctx: Context,
    private val btnNext3: View,
    private val name: String,
    private val id: String,
    private val tvPageDesc: TextView,
    private val vSuccessHidden: BooleanRef,
    private val divPagamentoBlock: TextView,
    private val tvReauthHint: TextView,
    private val tvReauthLink: TextView,
    private val etName: EditText,
    private val etId: EditText,
) : suspend (CoroutineScope) -> Unit {
    suspend fun submit() {
        try {
            val application = fragment.requireActivity().application as VoiceApplication
            // Fetched before the progress tip appears, so a failure here shows only the toast.
            val metaInfo = FaceVerifyHelper.fetchMetaInfo(ctx)
            if (metaInfo.isNullOrBlank()) {
                PopTip.showToast(ctx, "核身环境初始化失败，请稍后重试")
                btnNext3.isEnabled = true
                return
            }

            PopTip.showPopTip(ctx, "提交中…")
            val submitResult = application.container.realNameApi.submit(RealNameSubmitRequest(name, id, metaInfo))

            // A fragment detached during the request makes the task return without any further UI
            // change.
            if (!fragment.isAdded) return
            val body = submitResult.data
            // Unlike the status loader, code 0 with a null body counts as failure here; a blank
            // msg falls back to "提交失败".
            if (submitResult.code != 0 || body == null) {
                PopTip.showToast(ctx, submitResult.msg.ifBlank { "提交失败" })
                btnNext3.isEnabled = true
                return
            }
            // A whitespace-only certifyId counts as absent and takes the no-verification branch.
            val certId = body.certifyId?.takeIf { it.isNotBlank() }
            if (certId != null) {
                PopTip.hide()
                // Verification needs a live activity; without one, only the button is restored.
                if (fragment.activity == null) { btnNext3.isEnabled = true; return }
                // The page reflects the submit response before verification starts.
                PageHelper.applyRealNameStatus(
                    tvPageDesc, vSuccessHidden, divPagamentoBlock, fragment,
                    tvReauthHint, tvReauthLink, etName, etId, body,
                )
                PopTip.hide()
                PageHelper.launchWithActivity(
                    fragment, certId,
                    RealNameStatusCallback(
                        tvPageDesc, vSuccessHidden, divPagamentoBlock, fragment,
                        tvReauthHint, tvReauthLink, etName, etId, RealNameFlow.SUBMIT,
                    ),
                    FragmentEnableAction(fragment, btnNext3, RealNameFlow.SUBMIT),
                )
            } else {
                // The submission was accepted without face verification, so the returned body is
                // applied as the final state.
                PopTip.showMessage(ctx, "已提交")
                PageHelper.applyRealNameStatus(
                    tvPageDesc, vSuccessHidden, divPagamentoBlock, fragment,
                    tvReauthHint, tvReauthLink, etName, etId, body,
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not reported as a connection failure.
            throw e
        } catch (e: Exception) {
            // Also covers a failed application cast and requireActivity on a detached fragment,
            // not only network errors.
            PopTip.showToast(ctx, "连不上服务器，请稍后重试")
            btnNext3.isEnabled = true
        }
    }

    /** Launched from Java (RealNameVerifyAction) as a coroutine body. */
    override suspend fun invoke(scope: CoroutineScope) = submit()
}
