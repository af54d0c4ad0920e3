/*
 * Loads the real-name status once from the API in the given container and pushes a successful
 * result into the page views through PageHelper.applyRealNameStatus. Network failures and non-zero
 * codes end in toasts, and cancellation is rethrown.
 */
package app.realname

import android.widget.EditText
import android.widget.TextView
import app.session2.AppContainer
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref.BooleanRef
import ui.home.DesignPageFragment

/**
 * 查询实名状态，成功时按结果刷新页面，否则显示错误提示。
 */
internal class RealNameStatusLoader(
    private val fragment: DesignPageFragment,
    private val tvPageDesc: TextView,
    private val vSuccessHidden: BooleanRef,
    private val divPagamentoBlock: TextView,
    private val tvReauthHint: TextView,
    private val btnNext3: TextView,
    private val etName: EditText,
    private val etId: EditText,
) {
    suspend fun load(container: AppContainer) {
        // Only the network call is guarded, so exceptions raised while applying the status reach
        // the caller.
        val envelope = try {
            container.realNameApi.status()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            PageHelper.showToast("连不上服务器，确认 core-service 已启动")
            return
        }
        // Checked after the suspending call because the fragment can be detached while the request
        // is in flight.
        if (!fragment.isAdded) return
        val data = envelope.data
        if (envelope.code == 0 && data != null) {
            PageHelper.applyRealNameStatus(
                tvPageDesc, vSuccessHidden, divPagamentoBlock, fragment,
                tvReauthHint, btnNext3, etName, etId, data,
            )
        } else {
            // Code 0 with null data takes this branch but shows nothing and leaves the page
            // unchanged; a blank msg falls back to the default text.
            if (envelope.code != 0) PageHelper.showToast(envelope.msg.ifBlank { "加载实名状态失败" })
        }
    }
}
