package stores

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * The room's chat messages shown in the message list, oldest first.
 */
object MessageStore {
    val messages = java.util.concurrent.CopyOnWriteArrayList<V2TIMMessage>()

    val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()

    fun add(message: V2TIMMessage) {
        messages.add(message)
        notifyChanged()
    }

    fun clear() {
        messages.clear()
        notifyChanged()
    }

    fun notifyChanged() {
        for (listener in listeners) listener()
    }
}
