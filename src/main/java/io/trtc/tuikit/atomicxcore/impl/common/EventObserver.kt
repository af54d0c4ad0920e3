package io.trtc.tuikit.atomicxcore.impl.common

/**
 * An observer of the named events that MessageEventDispatcher routes to message stores.
 */
interface EventObserver
