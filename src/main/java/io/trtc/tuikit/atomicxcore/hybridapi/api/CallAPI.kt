/*
 * Forwards call requests from the hybrid layer to the shared CallStore. Every operation reports
 * its result through a handler from createCompletionHandler, which turns success or failure into a
 * response string tagged with request.api. Parameters that are missing or of the wrong type fall
 * back to defaults: empty lists, empty strings, media type value 1, a count of 20, or null call
 * params.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType
import io.trtc.tuikit.atomicxcore.api.call.CallParams
import io.trtc.tuikit.atomicxcore.api.call.CallStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse
import io.trtc.tuikit.atomicxcore.hybridapi.json.getSharedGson

class CallAPI(@Suppress("unused") private val context: Context) {

  /**
   * A new handler is built per request so that it captures that request's api name and callback.
   */
  private fun createCompletionHandler(request: HybridRequest, callback: (String) -> Unit): CompletionHandler {
    return object : CompletionHandler {
      override fun onSuccess() {
        val response = HybridResponse.success(request.api)
        callback.invoke(response)
      }

      override fun onFailure(code: Int, desc: String) {
        val response = HybridResponse.failure(request.api, code, desc)
        callback.invoke(response)
      }
    }
  }

  /**
   * Takes no parameters from the request; the shared store decides which call is accepted.
   */
  fun accept(request: HybridRequest, callback: (String) -> Unit) {
    val handler = createCompletionHandler(request, callback)
    CallStore.shared.accept(handler)
  }

  fun calls(request: HybridRequest, callback: (String) -> Unit) {
    val requestParams = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
    // Only a real list is accepted and non-String elements are dropped. A JSON string or any other
    // type gives an empty list.
    val participantIds = requestParams?.get("participantIds")?.let { params ->
      when (params) {
        is List<*> -> params.filterIsInstance<String>()
        else -> emptyList()
      }
    } ?: emptyList()
    // The number is matched against each CallMediaType's value, with 1 used when the key is absent
    // or non-numeric. Any value with no matching entry, such as 7, falls back to Video.
    val mediaTypeValue = (requestParams?.get("mediaType") as? Number)?.toInt() ?: 1
    val mediaType = CallMediaType.entries.find { it.value == mediaTypeValue } ?: CallMediaType.Video
    // A map is re-serialized and parsed into CallParams. A non-map value or a parse exception
    // leaves params null, and null is passed straight to the store.
    val params = requestParams?.get("params")?.let { paramsObj ->
      when (paramsObj) {
        is Map<*, *> -> {
          val json = getSharedGson().toJson(paramsObj)
          try {
            getSharedGson().fromJson(json, CallParams::class.java)
          } catch (e: Exception) {
            null
          }
        }
        else -> null
      }
    }

    val handler = createCompletionHandler(request, callback)
    CallStore.shared.calls(participantIds, mediaType, params, handler)
  }

  fun deleteRecentCalls(request: HybridRequest, callback: (String) -> Unit) {
    val requestParams = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
    // Same list rule as participantIds: a real list filtered to Strings, otherwise empty.
    val callIdList = requestParams?.get("callIdList")?.let { params ->
      when (params) {
        is List<*> -> params.filterIsInstance<String>()
        else -> emptyList()
      }
    } ?: emptyList()

    val handler = createCompletionHandler(request, callback)
    CallStore.shared.deleteRecentCalls(callIdList, handler)
  }

  /**
   * Like accept, this sends no request parameters and only forwards the result.
   */
  fun hangup(request: HybridRequest, callback: (String) -> Unit) {
    val handler = createCompletionHandler(request, callback)
    CallStore.shared.hangup(handler)
  }

  fun invite(request: HybridRequest, callback: (String) -> Unit) {
    val requestParams = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
    val participantIds = requestParams?.get("participantIds")?.let { params ->
      when (params) {
        is List<*> -> params.filterIsInstance<String>()
        else -> emptyList()
      }
    } ?: emptyList()
    // Parsed exactly as in calls, and null on any mismatch.
    val params = requestParams?.get("params")?.let { paramsObj ->
      when (paramsObj) {
        is Map<*, *> -> {
          val json = getSharedGson().toJson(paramsObj)
          try {
            getSharedGson().fromJson(json, CallParams::class.java)
          } catch (e: Exception) {
            null
          }
        }
        else -> null
      }
    }

    val handler = createCompletionHandler(request, callback)
    CallStore.shared.invite(participantIds, params, handler)
  }

  fun join(request: HybridRequest, callback: (String) -> Unit) {
    val requestParams = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
    // A missing or non-String callId is not rejected here; the store receives the default.
    val callId = requestParams?.get("callId") as? String ?: ""

    val handler = createCompletionHandler(request, callback)
    CallStore.shared.join(callId, handler)
  }

  fun queryRecentCalls(request: HybridRequest, callback: (String) -> Unit) {
    val requestParams = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
    val cursor = requestParams?.get("cursor") as? String ?: ""
    // The count is truncated to Int, so 15.9 gives 15, and defaults to 20 when absent. The cursor
    // likewise defaults when absent.
    val count = (requestParams?.get("count") as? Number)?.toInt() ?: 20

    val handler = createCompletionHandler(request, callback)
    CallStore.shared.queryRecentCalls(cursor, count, handler)
  }

  /**
   * Takes no request parameters; the result comes back through the shared handler.
   */
  fun reject(request: HybridRequest, callback: (String) -> Unit) {
    val handler = createCompletionHandler(request, callback)
    CallStore.shared.reject(handler)
  }
}
