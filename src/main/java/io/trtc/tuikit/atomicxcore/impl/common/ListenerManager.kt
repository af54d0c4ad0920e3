package io.trtc.tuikit.atomicxcore.impl.common

/** The live list store's name for a store's listener registry. */
typealias ListenerManager<T> = ListenerRegistry<T>
