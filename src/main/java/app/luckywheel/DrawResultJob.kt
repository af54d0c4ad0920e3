/*
 * Replays a stored pending wheel draw against the finance API and settles it by the answer. The
 * pending JSON supplies the count, the pool token, an optional product and the idempotency key. A
 * code-0 answer with data clears the stored entry and shows the result. One of three listed codes
 * clears the entry, shows a toast and reloads. Anything else keeps the entry stored for a retry.
 */
package app.luckywheel

import android.widget.Toast
import com.brinobex.voice.core.network.LuckyWheelDrawRequest
import kotlinx.coroutines.CancellationException
import org.json.JSONObject

class DrawResultJob(
    private val pendingJson: JSONObject,
    private val owner: LuckyWheelDialog
) {

    suspend fun run() {
        val drawRequest = LuckyWheelDrawRequest(
            pendingJson.getInt("count"),
            pendingJson.getString("token"),
            pendingJson.optString("product").takeIf { it.isNotEmpty() }
        )
        val envelope = try {
            owner.financeApi.drawLuckyWheel(
                pendingJson.getString("key"),
                drawRequest
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic catch below does not swallow it.
            throw e
        } catch (e: Exception) {
            // Other failures become null, which leads to the retry message and keeps the pending
            // entry.
            null
        }
        if (!owner.isActive()) return
        val result = envelope?.takeIf { it.code == 0 }?.data
        val userId = owner.userId
        val prefs = owner.pendingPrefs
        val wheelView = owner.wheelView
        when {
            result != null -> {
                prefs.edit().remove(userId).commit()
                owner.requestSeq++
                wheelView.balanceText.text = result.balance.toString()
                wheelView.handleDrawResult(result, true)
            }
            envelope?.code in listOf(10020, 30010, 70050) -> {
                prefs.edit().remove(userId).commit()
                val msg = envelope?.msg.orEmpty().ifBlank { "抽奖未完成" }
                Toast.makeText(owner.activity, msg, Toast.LENGTH_LONG).show()
                owner.checkPendingResult()
                owner.startRetry()
            }
            else -> wheelView.showError("结果待确认，点击重试获取原结果")
        }
    }
}
