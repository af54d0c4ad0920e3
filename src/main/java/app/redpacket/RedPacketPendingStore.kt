/*
 * Keeps at most one unconfirmed red packet send for each signed-in user and room in private shared
 * preferences, as the request's JSON body paired with an idempotency key. savePending reuses the
 * stored key for an identical body, or commits a new random key. clearPending removes the entry
 * only while its key still matches. Both synchronize on this object, the lock the dialog's reader
 * also takes.
 */
package app.redpacket

import android.content.Context

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SendRedPacketRequest

import org.json.JSONException
import org.json.JSONObject

import java.util.UUID

object RedPacketPendingStore {
    @Synchronized
    @Throws(JSONException::class)
    fun savePending(context: Context, request: SendRedPacketRequest): String {
        val owner = (context.applicationContext as VoiceApplication).container.sessionStore.session?.userId
            ?: throw IllegalStateException("请先登录")
        val preferences = context.getSharedPreferences("pending_red_packet", Context.MODE_PRIVATE)
        // Owner id and room id joined by a colon, so another account or room never sees this
        // entry.
        val storageKey = "$owner:${request.roomId}"
        val body = JSONObject()
            .put("tier", request.tierId)
            .put("count", request.totalCount)
            .put("greeting", request.greeting.orEmpty())
            .put("amount", request.totalCoinMinor)
            .toString()
        val existing = preferences.getString(storageKey, null)
            ?.let { runCatching { JSONObject(it) }.getOrNull() }
        if (existing != null) {
            if (existing.optString("body") != body) {
                // Any change of tier, count, greeting or amount while a send is unconfirmed is
                // refused rather than sent under a new key.
                throw IllegalStateException("上一笔红包结果待确认，请保持原金额和份数重试")
            }
            return existing.getString("key")
        }
        val key = UUID.randomUUID().toString()
        // commit writes synchronously, so the key is stored before the caller sends with it; a
        // false result throws.
        check(
            preferences.edit()
                .putString(storageKey, JSONObject().put("body", body).put("key", key).toString())
                .commit(),
        ) { "无法保存请求，请重试" }
        return key
    }

    @Synchronized
    fun clearPending(context: Context, room: String, key: String) {
        val owner = (context.applicationContext as VoiceApplication).container.sessionStore.session?.userId ?: return
        val preferences = context.getSharedPreferences("pending_red_packet", Context.MODE_PRIVATE)
        val storageKey = "$owner:$room"
        val stored = preferences.getString(storageKey, null)
            ?.let { runCatching { JSONObject(it) }.getOrNull() }
        // A different key means a newer entry, which is left in place.
        if (stored?.optString("key") == key) preferences.edit().remove(storageKey).commit()
    }
}
