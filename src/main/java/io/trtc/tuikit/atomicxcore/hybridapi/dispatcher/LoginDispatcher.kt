/*
 * Bridges LoginStore's login state to hybrid events. Two coroutines on the main dispatcher collect
 * loginStatus and loginUserInfo and pass each emission to dispatchEvent, under a key that differs
 * from baseKey only in name. dispatchCurrentState sends the present value for one requested key.
 * User info is sent as JSON from sharedGson, or as the string "null" when absent.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.dispatcher

import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridListenerKey
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Login module dispatcher.
 * Observes LoginStore.loginState and emits loginStatus / loginUserInfo events
 * through the event emitter.
 */
internal class LoginDispatcher(
    eventEmitter: (String, String) -> Unit,
) : Dispatcher(eventEmitter) {

    /**
     * Shared template for both event keys; each event copies it and sets only the name.
     */
    private val baseKey = HybridListenerKey("state", "LoginStore", "", null, null)

    override fun startObserving() {
        observerScope.launch(Dispatchers.Main) {
            LoginStore.shared.loginState.loginStatus.collect { value ->
                val key = baseKey.copy(name = "loginStatus")
                dispatchEvent(key, mapOf("loginStatus" to value.value))
            }
        }
        observerScope.launch(Dispatchers.Main) {
            LoginStore.shared.loginState.loginUserInfo.collect { value ->
                val key = baseKey.copy(name = "loginUserInfo")
                // When no user is set, the literal string "null" is sent, so the payload value is
                // always a String.
                dispatchEvent(key, mapOf("loginUserInfo" to (value?.let { sharedGson.toJson(it) } ?: "null")))
            }
        }
    }

    override fun stopObserving() {
        keys.clear()
    }

    override fun dispatchCurrentState(key: HybridListenerKey) {
        val state = LoginStore.shared.loginState
        // Any key name other than these two matches no branch, so nothing is dispatched.
        when (key.name) {
            "loginStatus" -> {
                dispatchEvent(key, mapOf("loginStatus" to state.loginStatus.value.value))
            }
            "loginUserInfo" -> {
                dispatchEvent(key, mapOf("loginUserInfo" to (state.loginUserInfo.value?.let { sharedGson.toJson(it) } ?: "null")))
            }
        }
    }
}
