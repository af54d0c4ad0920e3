/*
 * Bridges one live room's gift store to hybrid listeners. Starting observation launches a
 * collector on usable gifts and registers a GiftListener, whose received-gift callback becomes an
 * event named onReceiveGift. Stopping observation unregisters that listener. Gift data is turned
 * into JSON strings before dispatchEvent serializes the whole map, so it arrives as strings nested
 * inside the event body.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.gift.Gift
import io.trtc.tuikit.atomicxcore.api.gift.GiftCategory
import io.trtc.tuikit.atomicxcore.api.gift.GiftListener
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GiftDispatcher(
    private val liveID: String,
  eventEmitter: (String, String) -> Unit
) : Dispatcher(eventEmitter) {

    val baseKey = HybridListenerKey("state", "GiftStore", "", liveID, null)
  private var eventListener: GiftListener? = null

    override fun startObserving() {
    val baseKey = baseKey

    observerScope.launch(Dispatchers.Main) {
      GiftStore.create(liveID).giftState.usableGifts.collect { usableGifts: List<GiftCategory> ->
        dispatchEvent(baseKey.copy(name = "usableGifts"), mapOf("usableGifts" to sharedGson.toJson(usableGifts)))
      }
        }

    // The listener is kept in a field so stopObserving can pass the same instance to
    // removeGiftListener.
    eventListener = object : GiftListener() {
      override fun onReceiveGift(liveID: String, gift: Gift, count: Int, sender: LiveUserInfo) {
        // The count is sent as a plain number, while gift and sender are nested JSON strings.
        dispatchEvent(baseKey.copy(type = "listener", name = "onReceiveGift"), mapOf("liveID" to liveID, "gift" to sharedGson.toJson(gift), "count" to count, "sender" to sharedGson.toJson(sender)))
      }

    }
    eventListener?.let { GiftStore.create(liveID).addGiftListener(it) }
    }

    override fun stopObserving() {
        eventListener?.let {
      GiftStore.create(liveID).removeGiftListener(it)
      eventListener = null
    }
    keys.clear()
  }

  override fun dispatchCurrentState(key: HybridListenerKey) {
    val store = GiftStore.create(liveID)
    val state = store.giftState
    when (key.name) {
      "usableGifts" -> {
        // Only "usableGifts" is answered here, and any other key name sends nothing.
        val value = state.usableGifts.value
        dispatchEvent(key, mapOf("usableGifts" to sharedGson.toJson(value)))
        return
      }
    }
  }
}
