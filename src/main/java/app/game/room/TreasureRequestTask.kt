/*
 * Handles one treasure request from the web page: it checks that the session user still matches
 * the page owner, routes the message type to a treasureApi call, and serializes the unwrapped
 * result into an {id, ok, data, error} reply. Failures become error replies, and the reply is
 * queued under the request id unless the page generation, destroyed flag or user changed
 * meanwhile.
 */
package app.game.room

import com.brinobex.voice.core.network.TreasureDig
import org.json.JSONObject
import retrofit2.HttpException
import java.util.concurrent.CancellationException

internal class TreasureRequestTask(
    private val requestId: String,
    private val owner: TreasureWebView,
    private val payload: JSONObject,
    private val sequence: Int,
) {
    suspend fun run() {
        val message = JSONObject().put("id", requestId)
        var data: Any? = null
        try {
            val container = TreasureWebView.containerOf(owner)
            val owned = owner.lastUserId
            // A null lastUserId or a different session user makes check throw
            // IllegalStateException, which is reported as REQUEST_FAILED.
            check(owned != null && container.sessionStore.session?.userId == owned)
            val values = payload.optJSONObject("payload") ?: JSONObject()
            // A missing type makes getString throw JSONException (REQUEST_FAILED); an unknown type
            // throws IllegalArgumentException (INVALID_MESSAGE).
            val envelope = when (payload.getString("type")) {
                "treasure.history" -> container.treasureApi.history(
                    owned,
                    TreasureWebView.optIntInRange(values, "page", 0, Int.MAX_VALUE, 0),
                    TreasureWebView.optIntInRange(values, "size", 1, 50, 20),
                )
                "treasure.order" -> container.treasureApi.order(owned, TreasureWebView.parseRequestId(owner, values))
                "treasure.config" -> container.treasureApi.config(owned)
                "treasure.bag" -> container.treasureApi.bag(owned)
                "treasure.shovel" -> container.treasureApi.useShovel(
                    owned,
                    TreasureWebView.parseRequestId(owner, values),
                )
                "treasure.dig" -> {
                    val count = TreasureWebView.optIntInRange(values, "count", 1, 100, null)
                    // Only 1, 10 or 100 pass: 50 is inside the 1..100 range but fails require,
                    // giving INVALID_MESSAGE.
                    require(count in listOf(1, 10, 100))
                    container.treasureApi.dig(
                        owned,
                        TreasureDig(
                            configVersion = TreasureWebView.getLongInRange(
                                values,
                                "configVersion",
                                1,
                                9_007_199_254_740_991,
                            ),
                            requestId = TreasureWebView.parseRequestId(owner, values),
                            count = count,
                            product = values.optString("product").takeIf { it.isNotEmpty() },
                        ),
                    )
                }
                "treasure.close" -> null
                else -> throw IllegalArgumentException()
            }
            // For treasure.close the envelope is null, so data stays null and the reply carries
            // JSONObject.NULL.
            data = envelope?.let { TreasureWebView.unwrapEnvelope(owner, it) }
            val payload = data?.let {
                // Moshi serializes data by its runtime class, and the string is parsed back into a
                // JSONObject so it nests inside the reply.
                @Suppress("UNCHECKED_CAST")
                JSONObject(owner.moshi.adapter(it::class.java as Class<Any>).toJson(it))
            } ?: JSONObject.NULL
            message.put("ok", true).put("data", payload).put("error", JSONObject.NULL)
            // The local payload shadows the field, so this.payload is needed to read the request
            // type; close replies go straight to the page and skip the staleness checks.
            if (this.payload.getString("type") == "treasure.close") {
                owner.dispatchToPage(message)
                owner.notifyClosed()
                return
            }
        } catch (e: CancellationException) {
            throw e
        } catch (error: Exception) {
            // Every error reply carries the same message text; only the code differs, taken from
            // the exception type or the HTTP status.
            message.put("ok", false)
                .put("data", JSONObject.NULL)
                .put("error", JSONObject().put("code", when (error) {
                    is ErrorCodeException -> error.code
                    is HttpException -> error.code()
                    is IllegalArgumentException -> "INVALID_MESSAGE"
                    else -> "REQUEST_FAILED"
                }).put("message", "结果暂未确认，请查询原订单，避免重复消费"))
        }
        // Drop the reply if the page was reloaded or destroyed, or the user changed meanwhile.
        if (sequence != owner.generation || owner.destroyed) return
        if (TreasureWebView.containerOf(owner).sessionStore.session?.userId != owner.lastUserId) return
        // While the page is hidden, the reply stays queued for a later flushPending call.
        owner.pendingMessages.put(requestId, message)
        if (owner.visible) owner.flushPending()
    }
}
