package app.http.cache

import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * Follows the IM's total unread message count for a badge: while listening every change reaches
 * [onCount]; [startListening] with fetchNow also asks for the current count once.
 */
class CacheEntry(private val onCount: (Any?) -> Any?) {
    private var listener: V2TIMConversationListener? = null

    fun startListening(fetchNow: Boolean) {
        if (listener == null) {
            val added = object : V2TIMConversationListener() {
                override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
                    onCount(totalUnreadCount)
                }
            }
            listener = added
            V2TIMManager.getConversationManager().addConversationListener(added)
        }
        if (fetchNow) {
            V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
                override fun onSuccess(count: Long) {
                    if (listener != null) onCount(count)
                }

                override fun onError(code: Int, desc: String?) {
                }
            })
        }
    }

    fun stopListening() {
        val added = listener ?: return
        listener = null
        V2TIMManager.getConversationManager().removeConversationListener(added)
    }
}
