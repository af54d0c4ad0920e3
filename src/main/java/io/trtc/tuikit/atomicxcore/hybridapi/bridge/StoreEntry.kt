package io.trtc.tuikit.atomicxcore.hybridapi.bridge

import io.trtc.tuikit.atomicxcore.hybridapi.dispatcher.Dispatcher

/**
 * Internal registry entry for a single Store instance.
 *
 * Holds a strong reference to the Store object together with its optional
 * state [dispatcher], which is null when the Store has none.
 */
internal data class StoreEntry(
    val store: Any,
    val dispatcher: Dispatcher? = null
)
