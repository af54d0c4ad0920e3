/*
 * Runs face verification for a request token and acts on the outcome. A launch failure or an
 * unfinished check only shows a toast. Any other code polls the server for real-name status,
 * passes a non-null result to onResult, and leaves the page when the status is approved. Every
 * exit, including exceptions, cancellation and early returns, ends with onDismiss.
 */
package app.realname

import face.verify.Outcome
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.fragment.app.FragmentActivity
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RealNameStatusDto
import com.brinobex.voice.ui.main.MainActivity
import face.verify.FaceVerifyHelper
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException
import app.ui.PopTip

internal class RealNameVerifyJob(
    private val activity: FragmentActivity,
    private val requestToken: String,
    private val fragment: DesignPageFragment,
    private val app: VoiceApplication,
    private val onResult: (RealNameStatusDto) -> Unit,
    private val onDismiss: () -> Unit,
) {
    suspend fun run() {
        try {
            // Suspends until FaceVerifyHelper resumes the continuation with an Outcome.
            val result = suspendCoroutineUninterceptedOrReturn<Outcome> { FaceVerifyHelper.verify(activity, requestToken, it) }
            val code = result.code
            val message = result.reason
            // -1：拉起核身失败；1003：核身未完成；其余结果去服务端查询实名状态
            when (code) {
                -1 -> {
                    // isAdded is checked first because requireContext throws when the fragment is
                    // not attached.
                    if (fragment.isAdded) {
                        PopTip.showToast(
                            fragment.requireContext(),
                            if (message.isBlank()) "拉起核身失败，请重试" else message,
                        )
                    }
                }
                1003 -> {
                    if (fragment.isAdded) {
                        val msg = if (message.isBlank()) {
                            "人脸核身未完成，请重试"
                        } else {
                            message
                        }
                        PopTip.showToast(fragment.requireContext(), msg)
                    }
                }
                else -> {
                    val dto = PageHelper.pollRealNameStatus(
                        app.container.realNameApi,
                        requestToken,
                    )
                    // Polling suspends, so in the meantime the fragment may have been removed or
                    // lost its view. Returning here still runs onDismiss in finally.
                    if (!fragment.isAdded || fragment.view == null) return
                    val ui = fragment.requireContext()
                    // A null result means polling ended without a status, and the user is told the
                    // check is still processing.
                    if (dto == null) {
                        PopTip.showToast(ui, "核验还在处理，请稍后在本页再试")
                        return
                    }
                    // onResult receives every non-null status before the branch runs, whether it
                    // is approved, pending or rejected.
                    onResult(dto)
                    val status = dto.status
                    when {
                        status == "approved" -> {
                            PopTip.showMessage(ui, "实名认证已通过")
                            // Leaves the page by popping the parent back stack when it has
                            // entries. Otherwise a MainActivity host gets a dispatched back press,
                            // and any other host is finished.
                            if (fragment.parentFragmentManager.backStackEntryCount > 0) {
                                fragment.parentFragmentManager.popBackStack()
                            } else {
                                val host = fragment.requireActivity()
                                if (host is MainActivity) {
                                    host.onBackPressedDispatcher.onBackPressed()
                                } else {
                                    host.finish()
                                }
                            }
                        }
                        status == "face_pending" -> {
                            PopTip.showToast(ui, "核验还在处理，请稍后再点开始人脸核身")
                        }
                        else -> {
                            // A null or blank reject reason falls back to the default failure
                            // text.
                            val reason = dto.rejectReason ?: ""
                            PopTip.showToast(
                                ui,
                                if (reason.isBlank()) "实名核身未通过，请重试" else reason,
                            )
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it propagates and is not reported as a connection
            // error.
            throw e
        } catch (_: Exception) {
            if (fragment.isAdded) {
                PopTip.showToast(fragment.requireContext(), "连不上服务器，请稍后重试")
            }
        } finally {
            onDismiss()
        }
    }
}
