package app.inbox

import com.brinobex.voice.core.network.NotificationOverview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The inbox's shared unread state: the notification overview ([effects]), the IM unread count
 * ([value]) and the cached chat items. Writers lock the holder, change it and call
 * [notifyChanged] or [notifyValueChanged]; observers collect [changes]. A logout bumps
 * [generation], so work started for the old user drops its results.
 */
class ChatStateHolder {
    @JvmField var generation = 0L
    @JvmField var sequence = 0L
    @JvmField val items = ArrayList<Any?>()
    @JvmField var lastSyncAt = 0L
    @JvmField val effects = MutableStateFlow(NotificationOverview())
    @JvmField var value = 0L

    /** The notification ids marked read lately, oldest first, so a repeated mark counts once. */
    @JvmField val readIds = LinkedHashSet<String>()

    /** Bumped on every change, for observers of the whole state. */
    val changes = MutableStateFlow(0L)

    @Synchronized
    fun notifyChanged() {
        sequence++
        changes.value = sequence
    }

    fun notifyValueChanged() = notifyChanged()

    /** Runs [block] and stamps the sync time, unless a logout came in between. */
    suspend fun runStage(block: (suspend () -> Unit)?) {
        val started = synchronized(this) { generation }
        block?.invoke()
        synchronized(this) {
            if (generation != started) return
            lastSyncAt = System.currentTimeMillis()
            notifyChanged()
        }
    }

    /**
     * Runs [block] up to three times, a second apart, until it does not throw; then [callback]
     * runs, unless a logout came in between. The last failure is rethrown.
     */
    suspend fun runWithRetry(callback: (() -> Unit)?, block: (suspend () -> Unit)?) {
        val started = synchronized(this) { generation }
        var attempt = 0
        while (true) {
            try {
                block?.invoke()
                break
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                if (++attempt >= 3) throw e
                delay(1000L)
            }
        }
        if (synchronized(this) { generation } == started) callback?.invoke()
    }
}
