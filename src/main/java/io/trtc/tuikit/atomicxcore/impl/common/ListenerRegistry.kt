package io.trtc.tuikit.atomicxcore.impl.common

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners of one store. A listener is held once however often it is added; notifying runs
 * the action for each listener in the order they were added, and a listener may add or remove
 * listeners while it runs.
 */
class ListenerRegistry<T> {
    @JvmField
    val listeners = CopyOnWriteArrayList<T>()

    val listenerList: MutableList<T> get() = listeners

    fun addListener(listener: T) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: T) {
        listeners.remove(listener)
    }

    fun add(listener: T) = addListener(listener)

    fun remove(listener: T) = removeListener(listener)

    fun unregister(listener: T) = removeListener(listener)

    fun clear() = listeners.clear()

    fun notifyListeners(action: (T) -> Unit) {
        for (listener in listeners) {
            action(listener)
        }
    }

    fun notify(action: (T) -> Unit) = notifyListeners(action)

    fun dispatch(action: (T) -> Unit) = notifyListeners(action)
}
