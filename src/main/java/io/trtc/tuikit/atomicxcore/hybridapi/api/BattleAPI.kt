/*
 * Bridges hybrid battle requests to BattleStore. Each method reads loosely typed values from the
 * request's parameter map and picks a store by live ID. It then calls the matching store operation
 * and turns the store's success or failure callback into a response string for the caller's
 * callback. A value that is absent or of the wrong type becomes null, a default or an empty list
 * instead of an error response. The context is held but never read.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.BattleConfig
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import io.trtc.tuikit.atomicxcore.api.live.BattleRequestCallback
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse
import io.trtc.tuikit.atomicxcore.hybridapi.json.getSharedGson

class BattleAPI(@Suppress("unused") private val context: Context) {

  fun acceptBattle(request: HybridRequest, callback: (String) -> Unit) {
    // Every later read uses a safe call, so if this lookup yields null, each ID below is simply
    // null.
    val requestParams = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
    
    val liveID = requestParams?.get("liveID") as? String
    val battleID = requestParams?.get("battleID") as? String
    
    // The store is looked up by live ID, with a missing ID replaced before lookup, and the
    // possibly null battleID is passed on unchecked. Whichever handler method the store calls
    // encodes the response, tagged with request.api, and hands it to the callback.
    BattleStore.create(liveID ?: "").acceptBattle(battleID, object : CompletionHandler {
      override fun onFailure(code: Int, desc: String) {
        val response = HybridResponse.failure(request.api, code, desc)
        callback.invoke(response)
      }
      
      override fun onSuccess() {
        val response = HybridResponse.success(request.api)
        callback.invoke(response)
      }
    })
  }

  /**
   * Same flow as acceptBattle, plus a list of users whose pending invitation is cancelled.
   */
  fun cancelBattleRequest(request: HybridRequest, callback: (String) -> Unit) {
    val requestParams = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
    
    val liveID = requestParams?.get("liveID") as? String
    val battleID = requestParams?.get("battleID") as? String
    // Accepts either a real list or a JSON array string, and keeps only String elements, so ["a",
    // 3, "b"] becomes ["a", "b"]. A malformed JSON string, another type or an absent key all give
    // an empty list.
    val userIDList = requestParams?.get("userIDList")?.let { params ->
      when (params) {
        is List<*> -> params.filterIsInstance<String>()
        is String -> {
          @Suppress("UNCHECKED_CAST")
          try {
            (getSharedGson().fromJson(params, List::class.java) as? List<*>)?.filterIsInstance<String>() ?: emptyList()
          } catch (e: Exception) { emptyList<String>() }
        }
        else -> emptyList()
      }
    } ?: emptyList()
    
    BattleStore.create(liveID ?: "").cancelBattleRequest(battleID, userIDList, object : CompletionHandler {
      override fun onFailure(code: Int, desc: String) {
        val response = HybridResponse.failure(request.api, code, desc)
        callback.invoke(response)
      }
      
      override fun onSuccess() {
        val response = HybridResponse.success(request.api)
        callback.invoke(response)
      }
    })
  }

  /**
   * Same parameter handling and response mapping as acceptBattle, applied to leaving the battle.
   */
  fun exitBattle(request: HybridRequest, callback: (String) -> Unit) {
    val requestParams = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
    
    val liveID = requestParams?.get("liveID") as? String
    val battleID = requestParams?.get("battleID") as? String
    
    BattleStore.create(liveID ?: "").exitBattle(battleID, object : CompletionHandler {
      override fun onFailure(code: Int, desc: String) {
        val response = HybridResponse.failure(request.api, code, desc)
        callback.invoke(response)
      }
      
      override fun onSuccess() {
        val response = HybridResponse.success(request.api)
        callback.invoke(response)
      }
    })
  }

  /**
   * Same parameter handling and response mapping as acceptBattle, applied to declining an
   * invitation.
   */
  fun rejectBattle(request: HybridRequest, callback: (String) -> Unit) {
    val requestParams = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
    
    val liveID = requestParams?.get("liveID") as? String
    val battleID = requestParams?.get("battleID") as? String
    
    BattleStore.create(liveID ?: "").rejectBattle(battleID, object : CompletionHandler {
      override fun onFailure(code: Int, desc: String) {
        val response = HybridResponse.failure(request.api, code, desc)
        callback.invoke(response)
      }
      
      override fun onSuccess() {
        val response = HybridResponse.success(request.api)
        callback.invoke(response)
      }
    })
  }

  fun requestBattle(request: HybridRequest, callback: (String) -> Unit) {
    val requestParams = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
    
    val liveID = requestParams?.get("liveID") as? String
    // Only a map is taken here; any other type makes configMap null and so falls through to the
    // default config.
    val configMap = requestParams?.get("config") as? Map<*, *>
    val config = configMap?.let { map ->
      val json = getSharedGson().toJson(map)
      try {
        getSharedGson().fromJson(json, BattleConfig::class.java)
      } catch (e: Exception) {
        null
      }
    } ?: BattleConfig()
    val userIDList = requestParams?.get("userIDList")?.let { params ->
      when (params) {
        is List<*> -> params.filterIsInstance<String>()
        is String -> {
          @Suppress("UNCHECKED_CAST")
          try {
            (getSharedGson().fromJson(params, List::class.java) as? List<*>)?.filterIsInstance<String>() ?: emptyList()
          } catch (e: Exception) { emptyList<String>() }
        }
        else -> emptyList()
      }
    } ?: emptyList()
    // Any Number is truncated to Int, so 10.7 becomes 10, and an absent or non-numeric value gives
    // 0.
    val timeout = (requestParams?.get("timeout") as? Number)?.toInt() ?: 0
    
    BattleStore.create(liveID ?: "").requestBattle(config, userIDList, timeout, object : BattleRequestCallback {
      override fun onSuccess(battleInfo: BattleInfo, resultMap: Map<String, Int>) {
        // battleInfo is put into the response as a JSON string, while resultMap goes in as a map
        // and is left to HybridResponse to encode.
        val battleInfoJson = getSharedGson().toJson(battleInfo)
        val response = HybridResponse.success(request.api, mapOf(
          Pair("battleInfo", battleInfoJson),
          Pair("resultMap", resultMap)
        ))
        callback.invoke(response)
      }
      
      override fun onError(code: Int, desc: String) {
        val response = HybridResponse.failure(request.api, code, desc)
        callback.invoke(response)
      }
    })
  }
}
