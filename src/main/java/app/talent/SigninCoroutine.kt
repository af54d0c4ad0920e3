/*
 * Sends the sign-in request and, on success, shows the returned growth data with a toast. A
 * refused request toasts the server message and reloads. In every case the finally block clears
 * the signing flag and redraws the panel.
 */
package app.talent

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.CancellationException

internal suspend fun GrowthFragment.signin(view: TalentGrowthPanel) {
    try {
        val app = requireActivity().application as VoiceApplication
        val response = app.container.talentApi.growthSignin()
        if (response.code == 0 && response.data != null) {
            view.setData(response.data!!)
            AppToast.show("签到成功，达人分已更新")
        } else {
            AppToast.show(response.msg.ifBlank { "签到失败，请重试" })
            // Reloads so the panel matches the server after a refused sign-in.
            loadGrowth()
        }
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        AppToast.show("签到失败，请稍后重试")
    } finally {
        view.signing = false
        view.rebuild()
    }
}

/** The launch block TalentFragmentAction (index 2) starts on the view's lifecycle scope: [signin]. */
class TalentSignInCoroutine(
    private val fragment: GrowthFragment,
    private val panel: TalentGrowthPanel,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fragment.signin(panel)
}
