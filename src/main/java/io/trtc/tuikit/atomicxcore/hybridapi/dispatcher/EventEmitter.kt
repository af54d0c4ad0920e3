package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

/**
 * Sends one event to the hybrid side: the listener key as JSON, then the event's parameters as
 * JSON, as [Dispatcher.dispatchEvent] hands them on.
 */
typealias EventEmitter = (String, String) -> Unit

typealias OnHybridEventCallback = EventEmitter

typealias EventDispatcher = EventEmitter
