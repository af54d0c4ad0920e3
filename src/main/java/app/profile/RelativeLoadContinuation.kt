/*
 * Fetches the relatives list into the adapter, keeping only entries whose source is "gift". An
 * error code, null data or a thrown exception shows a toast and empties the list.
 */
package app.profile

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import ui.home.DesignPageFragment

suspend fun loadRelatives(app: VoiceApplication, fragment: DesignPageFragment, adapter: RelativeAdapter) {
    try {
        val envelope = app.container.userApi.relatives()
        // Stops if the fragment was detached while the request was pending.
        if (!fragment.isAdded) return
        val data = envelope.data
        if (envelope.code == 0) {
            if (data != null) {
                adapter.items = data.filter { it.source == "gift" }
                adapter.notifyDataSetChanged()
                return
            }
        }
        // Uses the server's message unless it is blank.
        AppToast.show(if (envelope.msg.isBlank()) "亲友列表加载失败" else envelope.msg)
        adapter.items = emptyList<Any>()
        adapter.notifyDataSetChanged()
    } catch (_: Exception) {
        if (!fragment.isAdded) return
        AppToast.show("连不上服务器，请稍后重试")
        adapter.items = emptyList<Any>()
        adapter.notifyDataSetChanged()
    }
}
