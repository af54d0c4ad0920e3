/*
 * Loads one day's ledger into a LedgerPanel on the panel's scope. It fills talentsContainer with
 * one row per item, or shows an empty or failure state whose retry reruns the same load.
 */
package app.auction.queue

import android.widget.FrameLayout
import android.widget.LinearLayout
import app.lantaren.pk.LedgerFetch
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

fun LedgerPanel.renderLedger(
        fetchLedger: LedgerFetch, date: String, target: String
) {
    scope.launch {
        try {
            val ledger = fetchLedger(date)
            if (ledger.date.isNotBlank()) titleView.text = ledger.date
            // Uses the current title text, so a blank ledger date keeps the previous title in the
            // description.
            titleView.contentDescription = "选择日期，${titleView.text}"
            if (ledger.items.isEmpty()) {
                showEmptyState("这一天还没有派单", null)
                return@launch
            }
            emptyContainer.removeAllViews()
            talentsContainer.removeAllViews()
            ledger.items.forEachIndexed { index, item ->
                val row = buildRow(item)
                val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Only rows after the first get a 24 dp top gap; for three items the margins are
                // 0, 24 and 24.
                if (index > 0) params.topMargin = dp(24)
                talentsContainer.addView(row, params)
            }
            emptyContainer.addView(scrollView,
                    FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT))
            scrollView.scrollTo(0, 0)
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            showEmptyState("记录加载失败，点击重试") { renderLedger(fetchLedger, date, target) }
        } finally {
            // Runs on success, empty result, failure and cancellation alike, including after the
            // early return above.
            titleView.isEnabled = true
        }
    }
}
