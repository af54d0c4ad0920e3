/*
 * Routes one bridge request to the matching ContactStore call by the request's api name, pulling
 * typed values out of the untyped params map first. Each store outcome returns to the caller as a
 * single string through callback, built either by chatCompletionHandler or, for contact lookups,
 * by a local handler that uses chatSuccess or chatFailure. Friend-application requests are checked
 * before the store is touched, and an unknown api name is answered straight away. In those cases
 * the callback runs synchronously with code 6017.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import io.trtc.tuikit.atomicxcore.api.contact.ContactInfo
import io.trtc.tuikit.atomicxcore.api.contact.ContactStore
import io.trtc.tuikit.atomicxcore.api.contact.FriendApplicationInfo
import io.trtc.tuikit.atomicxcore.api.contact.GetContactInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatCompletionHandler
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatFailure
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatSuccess
import io.trtc.tuikit.atomicxcore.hybridapi.json.getSharedGson

/**
 * Contact APIs (one interface), dispatched by request.api inside callAPI.
 */
class ContactAPI {

    /**
     * Each branch ends by handing the callback to exactly one store call or by invoking it
     * directly, so a request gets one answer unless the store itself misbehaves.
     */
    fun callAPI(store: ContactStore, request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        when (request.api) {
            "acceptFriendApplication" -> {
                // The return exits callAPI entirely, not just this branch, so the store is never
                // called without an application.
                val info = params?.get("info") ?: run {
                    callback.invoke(chatFailure(request, 6017, "friendApplicationInfo is empty"))
                    return
                }
                // A present but unparseable value, such as a number or malformed JSON text, yields
                // null here and is reported separately from a missing one.
                val friendApplicationInfo = parseFriendApplicationInfo(info)
                if (friendApplicationInfo == null) {
                    callback.invoke(chatFailure(request, 6017, "friendApplicationInfo is invalid"))
                    return
                }
                store.acceptFriendApplication(friendApplicationInfo,
                    chatCompletionHandler(request, callback))
            }
            "addFriend" -> {
                // A missing userID still reaches the store as "", while absent remark and
                // addWording stay null.
                val userID = params?.get("userID") as? String ?: ""
                val remark = params?.get("remark") as? String
                val addWording = params?.get("addWording") as? String
                store.addFriend(userID, remark, addWording,
                    chatCompletionHandler(request, callback))
            }
            "addToBlacklist" -> {
                val userID = params?.get("userID") as? String ?: ""
                store.addToBlacklist(userID,
                    chatCompletionHandler(request, callback))
            }
            "clearFriendApplicationUnreadCount" -> {
                store.clearFriendApplicationUnreadCount(
                    chatCompletionHandler(request, callback))
            }
            "deleteFriend" -> {
                val userID = params?.get("userID") as? String ?: ""
                store.deleteFriend(userID,
                    chatCompletionHandler(request, callback))
            }
            "getContactInfo" -> {
                // Bad or missing input becomes an empty list that is still passed to the store
                // rather than rejected.
                val userIDList = parseStringList(params?.get("userIDList"))

                store.getContactInfo(userIDList,
                    object : GetContactInfoCompletionHandler {
                        override fun onSuccess(contactInfoList: List<ContactInfo>) {
                            // The list is wrapped under the key "contactInfoList" instead of being
                            // sent as the bare result.
                            callback.invoke(chatSuccess(request, mapOf(
                                "contactInfoList" to contactInfoList,
                            )))
                        }
                        override fun onFailure(code: Int, desc: String) {
                            callback.invoke(chatFailure(request, code, desc))
                        }
                    })
            }
            "loadBlackList" -> {
                store.loadBlackList(chatCompletionHandler(request, callback))
            }
            "loadFriendApplications" -> {
                store.loadFriendApplications(
                    chatCompletionHandler(request, callback))
            }
            "loadFriends" -> {
                store.loadFriends(chatCompletionHandler(request, callback))
            }
            "refuseFriendApplication" -> {
                // Same validation as acceptFriendApplication: the whole call returns early if info
                // is absent.
                val info = params?.get("info") ?: run {
                    callback.invoke(chatFailure(request, 6017, "friendApplicationInfo is empty"))
                    return
                }
                val friendApplicationInfo = parseFriendApplicationInfo(info)
                if (friendApplicationInfo == null) {
                    callback.invoke(chatFailure(request, 6017, "friendApplicationInfo is invalid"))
                    return
                }
                store.refuseFriendApplication(friendApplicationInfo,
                    chatCompletionHandler(request, callback))
            }
            "removeFromBlacklist" -> {
                val userID = params?.get("userID") as? String ?: ""
                store.removeFromBlacklist(userID,
                    chatCompletionHandler(request, callback))
            }
            "setFriendRemark" -> {
                val userID = params?.get("userID") as? String ?: ""
                // Unlike addFriend, a missing remark becomes "" here instead of null.
                val remark = params?.get("remark") as? String ?: ""
                store.setFriendRemark(userID, remark,
                    chatCompletionHandler(request, callback))
            }
            else -> {
                // The api name is echoed in the message so the caller can see which name was not
                // matched.
                callback.invoke(chatFailure(request, 6017, "Unknown api: ${request.api} in Contact"))
            }
        }
    }

    /**
     * Returns null on any parse failure instead of throwing, and clears rawApplication on every
     * successful result, so a value the caller sent for it is discarded.
     */
    private fun parseFriendApplicationInfo(value: Any?): FriendApplicationInfo? {
        return when (value) {
            is Map<*, *> -> runCatching {
                // A Map is serialized back to JSON so Gson can bind its keys onto
                // FriendApplicationInfo fields the same way as for a string.
                val json = getSharedGson().toJson(value)
                getSharedGson().fromJson(json, FriendApplicationInfo::class.java)
            }.getOrNull()
            is String -> runCatching {
                getSharedGson().fromJson(value, FriendApplicationInfo::class.java)
            }.getOrNull()
            else -> null
        }?.apply {
            rawApplication = null
        }
    }

    /**
     * Examples: a list ["a", 1, "b"] gives ["a", "b"], the string "[\"a\",\"b\"]" gives ["a",
     * "b"], and the string "x" gives an empty list.
     */
    private fun parseStringList(value: Any?): List<String> {
        return when (value) {
            is List<*> -> value.filterIsInstance<String>()
            is String -> runCatching {
                // Gson returns null for the text "null", which the safe call turns into an empty
                // list.
                getSharedGson().fromJson(value, Array<String>::class.java)?.toList()
            }.getOrNull() ?: emptyList()
            else -> emptyList()
        }
    }
}
