/*
 * Bridges hybrid login, logout and profile requests onto LoginStore and, for login and logout,
 * TUIRoomEngine, answering each request through the callback with a JSON string built by
 * HybridResponse. Login and logout run as two chained asynchronous steps. The room engine call
 * starts only from the store's success callback, so the success response is sent only after both
 * steps complete. A failure in either step ends the chain with one failure response. Profile
 * updates go to LoginStore alone.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse
import io.trtc.tuikit.atomicxcore.hybridapi.json.getSharedGson

/**
 * Holds the Context that both login calls need and keeps no other state between requests.
 */
class LoginAPI(
    private val context: Context
) {
    fun login(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        // Missing or wrongly typed parameters fall back to defaults here instead of failing, so
        // validation is left to the login calls. sdkAppID is read as any Number and truncated, so
        // a decoded Double such as 42.0 becomes 42.
        val userID = params?.get("userID") as? String ?: ""
        val sdkAppID = (params?.get("sdkAppID") as? Number)?.toInt() ?: 0
        val userSig = params?.get("userSig") as? String ?: ""

        LoginStore.shared.login(context, sdkAppID, userID, userSig, object : io.trtc.tuikit.atomicxcore.api.CompletionHandler {
            override fun onSuccess() {
                // Sign in to the room engine with the same credentials once the store login succeeds
                TUIRoomEngine.login(context, sdkAppID, userID, userSig, object : TUIRoomDefine.ActionCallback {
                    override fun onSuccess() {
                        callback.invoke(HybridResponse.success(request.api))
                    }
                    override fun onError(
                        errorCode: TUICommonDefine.Error?,
                        errorMessage: String?
                    ) {
                        // The room engine may report a null error. It is then sent as code -1, so
                        // the response always carries an integer code.
                        val errCode = errorCode?.value ?: -1
                        val errMsg = errorMessage ?: ""
                        callback.invoke(HybridResponse.failure(request.api, errCode, errMsg))
                    }
                })
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun logout(request: HybridRequest, callback: (String) -> Unit) {
        LoginStore.shared.logout(object : io.trtc.tuikit.atomicxcore.api.CompletionHandler {

            override fun onSuccess() {
                // Mirrors login: the room engine logout runs only after the store logout succeeds,
                // and its result alone decides the reported outcome.
                TUIRoomEngine.logout(object : TUIRoomDefine.ActionCallback {
                    override fun onSuccess() {
                        callback.invoke(HybridResponse.success(request.api))
                    }
                    override fun onError(
                        errorCode: TUICommonDefine.Error?,
                        errorMessage: String?
                    ) {
                        val errCode = errorCode?.value ?: -1
                        val errMsg = errorMessage ?: ""
                        callback.invoke(HybridResponse.failure(request.api, errCode, errMsg))
                    }
                })
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun setSelfInfo(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val userProfileRaw = params?.get("userProfile") as? Map<*, *>
        // The map is round-tripped through JSON so Gson can bind it onto UserProfile. An absent or
        // non-map value serializes to JSON null, which parses back to null and takes the failure
        // branch below.
        val userProfileJson = getSharedGson().toJson(userProfileRaw)
        val userProfile = getSharedGson().fromJson(userProfileJson, UserProfile::class.java)
        if (userProfile == null) {
            callback.invoke(HybridResponse.failure(request.api, -1, "userProfile must be a map"))
            return
        }
        LoginStore.shared.setSelfInfo(userProfile!!, object : io.trtc.tuikit.atomicxcore.api.CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }
}
