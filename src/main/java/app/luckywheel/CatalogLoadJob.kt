/*
 * Loads the wheel catalog and binds it to the wheel view, or shows a retry error when the call
 * throws or returns a nonzero code.
 */
package app.luckywheel

import java.util.concurrent.CancellationException

internal class CatalogLoadJob(private val owner: LuckyWheelDialog) {

    suspend fun run() {
        val envelope = try {
            owner.financeApi.luckyWheel()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (!owner.isActive()) return
        val catalog = if (envelope?.code == 0) envelope.data else null
        val wheelView = owner.wheelView
        if (catalog != null) {
            wheelView.bindCatalog(catalog)
        } else {
            wheelView.showError("奖池加载失败，点击重试")
        }
        // Checked last, so a pending draw's prompt overwrites whatever state was just shown.
        if (owner.readPendingResult() != null) {
            wheelView.showError("上次抽奖待确认，点击取回结果")
        }
    }
}
