/*
 * Connects a live room's summary store to the hybrid event emitter. dispatchCurrentState sends a
 * one-off snapshot for a requested key. startObserving collects the summaryData flow on the main
 * dispatcher and sends each value as JSON.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LiveSummaryDispatcher(
    private val liveID: String,
    eventEmitter: (String, String) -> Unit,
) : Dispatcher(eventEmitter) {

    /**
     * Template key for events; each event copies it and sets only name, so all events share its
     * type, store name and liveID.
     */
    private val baseKey = HybridListenerKey("state", "LiveSummaryStore", "", liveID, null)

    override fun dispatchCurrentState(key: HybridListenerKey) {
        val store = LiveSummaryStore.create(liveID)
        val state = store.liveSummaryState
        // Key names other than summaryData match no branch and dispatch nothing.
        when (key.name) {
            "summaryData" -> dispatchEvent(key, mapOf("summaryData" to sharedGson.toJson(state.summaryData.value)))
        }
    }

    override fun startObserving() {
        observerScope.launch(Dispatchers.Main) {
            LiveSummaryStore.create(liveID).liveSummaryState.summaryData.collect {
                dispatchEvent(baseKey.copy(name = "summaryData"), mapOf("summaryData" to sharedGson.toJson(it)))
            }
        }
    }

    override fun stopObserving() {
        keys.clear()
    }
}
