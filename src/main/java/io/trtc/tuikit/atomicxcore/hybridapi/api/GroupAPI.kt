/*
 * Translates group requests coming over the hybrid bridge into calls on a GroupStore and reports
 * each outcome as a string through the supplied callback. callAPI picks a private handler by the
 * request's api name. The handler pulls its arguments out of request.params, converting maps or
 * JSON strings into typed objects through the shared Gson instance. It then either fails at once
 * with code 6017 or hands the store a completion handler that turns the store's success or failure
 * into the callback result. The class keeps no state between requests.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import io.trtc.tuikit.atomicxcore.api.group.CreateGroupCompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GetGroupInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupApplicationInfo
import io.trtc.tuikit.atomicxcore.api.group.GroupCreateParams
import io.trtc.tuikit.atomicxcore.api.group.GroupInfo
import io.trtc.tuikit.atomicxcore.api.group.GroupInviteOption
import io.trtc.tuikit.atomicxcore.api.group.GroupJoinOption
import io.trtc.tuikit.atomicxcore.api.group.GroupStore
import io.trtc.tuikit.atomicxcore.api.group.GroupType
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatCompletionHandler
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatFailure
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatSuccess
import io.trtc.tuikit.atomicxcore.hybridapi.json.getSharedGson

/**
 * Holds no fields, so one instance can serve any number of stores and requests.
 */
internal class GroupAPI {

    private fun createGroup(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        // The create parameters may come nested under a "params" key or as the whole params map; a
        // missing or null "params" entry falls back to the outer map.
        val rawParams = request.params?.get("params") ?: request.params
        val params = parseGroupCreateParams(rawParams)
        if (params == null) {
            // Validation failures report at once and return, so the store is never called with
            // unusable parameters.
            callback.invoke(chatFailure(request, 6017, "params is invalid"))
            return
        }
        store.createGroup(params, object : CreateGroupCompletionHandler {
            override fun onSuccess(groupID: String) {
                // Only the new group's ID is returned to the caller, wrapped under the "groupID"
                // key.
                callback.invoke(chatSuccess(request, mapOf("groupID" to groupID)))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(chatFailure(request, code, desc))
            }
        })
    }

    private fun updateProfile(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        // The group info must be a map or a JSON string; anything else, or JSON that Gson rejects,
        // yields null and the failure below.
        val groupInfo = parseGroupInfo(request.params?.get("groupInfo"))
        if (groupInfo == null) {
            callback.invoke(chatFailure(request, 6017, "groupInfo is invalid"))
            return
        }
        store.updateProfile(
            groupInfo,
            chatCompletionHandler(request, callback),
        )
    }

    private fun quitGroup(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        // There is no local check here: a missing or non-string groupID is passed as an empty
        // string, and the store's completion handler reports whatever happens.
        val groupID = request.params?.get("groupID") as? String ?: ""
        store.quitGroup(groupID, chatCompletionHandler(request, callback))
    }

    private fun dismissGroup(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        val groupID = request.params?.get("groupID") as? String ?: ""
        store.dismissGroup(groupID, chatCompletionHandler(request, callback))
    }

    private fun getGroupInfo(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        val groupID = request.params?.get("groupID") as? String ?: ""
        store.getGroupInfo(groupID, object : GetGroupInfoCompletionHandler {
            override fun onSuccess(groupInfo: GroupInfo) {
                // The whole GroupInfo object goes into the success payload under "groupInfo",
                // unlike createGroup, which returns only an ID.
                callback.invoke(chatSuccess(request, mapOf("groupInfo" to groupInfo)))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(chatFailure(request, code, desc))
            }
        })
    }

    private fun changeOwner(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        val groupID = request.params?.get("groupID") as? String ?: ""
        val newOwnerID = request.params?.get("newOwnerID") as? String ?: ""
        store.changeOwner(groupID, newOwnerID, chatCompletionHandler(request, callback))
    }

    private fun setJoinOption(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        val groupID = request.params?.get("groupID") as? String ?: ""
        // The option never ends up null; unreadable input falls back to GroupJoinOption.ANY inside
        // the parser.
        val option = parseGroupJoinOption(request.params?.get("option"))
        store.setJoinOption(groupID, option, chatCompletionHandler(request, callback))
    }

    private fun setInviteOption(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        val groupID = request.params?.get("groupID") as? String ?: ""
        val option = parseGroupInviteOption(request.params?.get("option"))
        store.setInviteOption(groupID, option, chatCompletionHandler(request, callback))
    }

    private fun muteAllMembers(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        val groupID = request.params?.get("groupID") as? String ?: ""
        // Only a real Boolean counts, so a missing flag or the string "true" both become false,
        // which unmutes.
        val isMuted = request.params?.get("isMuted") as? Boolean ?: false
        store.muteAllMembers(groupID, isMuted, chatCompletionHandler(request, callback))
    }

    private fun loadJoinedGroups(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        store.loadJoinedGroups(chatCompletionHandler(request, callback))
    }

    private fun loadGroupAttributes(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        val groupID = request.params?.get("groupID") as? String ?: ""
        // A keys value that is present but is malformed JSON makes Gson throw; the inline
        // getOrElse then reports failure and returns from this method before the store is called.
        // A null keys value is passed on as null, not as an empty list.
        val keys = runCatching { parseStringListOrNull(request.params?.get("keys")) }.getOrElse {
            callback.invoke(chatFailure(request, 6017, "keys is invalid"))
            return
        }
        store.loadGroupAttributes(groupID, keys, chatCompletionHandler(request, callback))
    }

    private fun joinGroup(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        val groupID = request.params?.get("groupID") as? String ?: ""
        // The message stays null when absent instead of defaulting to an empty string.
        val message = request.params?.get("message") as? String
        store.joinGroup(groupID, message, chatCompletionHandler(request, callback))
    }

    private fun loadApplications(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        store.loadApplications(chatCompletionHandler(request, callback))
    }

    private fun acceptApplication(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        // acceptApplication and refuseApplication share this parsing and rejection path and differ
        // only in the store call.
        val info = parseGroupApplicationInfo(request.params?.get("info"))
        if (info == null) {
            callback.invoke(chatFailure(request, 6017, "info is invalid"))
            return
        }
        store.acceptApplication(info, chatCompletionHandler(request, callback))
    }

    private fun refuseApplication(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        val info = parseGroupApplicationInfo(request.params?.get("info"))
        if (info == null) {
            callback.invoke(chatFailure(request, 6017, "info is invalid"))
            return
        }
        store.refuseApplication(info, chatCompletionHandler(request, callback))
    }

    private fun clearApplicationUnreadCount(
        store: GroupStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        store.clearApplicationUnreadCount(chatCompletionHandler(request, callback))
    }

    private fun parseGroupCreateParams(value: Any?): GroupCreateParams? {
        return when (value) {
            is Map<*, *> -> {
                // Any exception during conversion, such as a field of the wrong type, becomes
                // null, which createGroup reports as invalid params.
                runCatching {
                    // groupType may arrive as a name, so it is normalised to the enum's value first
                    val rawMap = value.toMutableMap()
                    // Any value that is not a string, including a number or a missing key, is
                    // replaced with GroupType.WORK's value. The string branch below skips this
                    // step and leaves groupType to Gson.
                    rawMap["groupType"] = parseGroupType(rawMap["groupType"]).value
                    // The map is turned into JSON and read back so that Gson fills the typed
                    // GroupCreateParams with the same field mapping used for string input.
                    val json = getSharedGson().toJson(rawMap)
                    getSharedGson().fromJson(json, GroupCreateParams::class.java)
                }.getOrNull()
            }
            is String -> runCatching { getSharedGson().fromJson(value, GroupCreateParams::class.java) }.getOrNull()
            else -> null
        }
    }

    private fun parseGroupInfo(value: Any?): GroupInfo? {
        return when (value) {
            is Map<*, *> -> runCatching {
                // The same map-to-JSON round trip is used here, so map keys must match GroupInfo's
                // serialized field names.
                val json = getSharedGson().toJson(value)
                getSharedGson().fromJson(json, GroupInfo::class.java)
            }.getOrNull()
            is String -> runCatching { getSharedGson().fromJson(value, GroupInfo::class.java) }.getOrNull()
            else -> null
        }
    }

    private fun parseGroupApplicationInfo(value: Any?): GroupApplicationInfo? {
        val info = when (value) {
            is Map<*, *> -> runCatching {
                val json = getSharedGson().toJson(value)
                getSharedGson().fromJson(json, GroupApplicationInfo::class.java)
            }.getOrNull()
            is String -> runCatching { getSharedGson().fromJson(value, GroupApplicationInfo::class.java) }.getOrNull()
            else -> null
        }
        // rawApplication is forced to null on every parsed object, whatever the request supplied,
        // so the store only ever sees the other fields.
        return info?.apply { rawApplication = null }
    }

    /**
     * Only strings go to GroupType.parse; every other value, including null, means WORK.
     */
    private fun parseGroupType(value: Any?): GroupType {
        return when (value) {
            is String -> GroupType.parse(value)
            else -> GroupType.WORK
        }
    }

    private fun parseStringListOrNull(value: Any?): List<String>? {
        // Returning null, not an empty list, keeps "no keys given" apart from "an empty keys list"
        // for the store.
        if (value == null) {
            return null
        }
        return parseStringList(value)
    }

    /**
     * Non-string list items are dropped, so ["a", 1] gives ["a"]. A JSON string such as
     * "[\"a\",\"b\"]" is parsed as an array, while the JSON text null gives an empty list.
     * Malformed JSON throws, which loadGroupAttributes catches.
     */
    private fun parseStringList(value: Any?): List<String> {
        return when (value) {
            is List<*> -> value.mapNotNull { it as? String }
            is String -> getSharedGson().fromJson(value, Array<String>::class.java)?.toList() ?: emptyList()
            else -> emptyList()
        }
    }

    // Accepts a numeric value, the enum name, or the enum name without underscores.
    private fun parseGroupJoinOption(value: Any?): GroupJoinOption {
        // A Number is truncated by toInt, so 2.9 is treated as 2.
        return when (value) {
            is Number -> GroupJoinOption.parse(value.toInt())
            is String -> {
                // A numeric string such as "2" is handled like the number 2 and returned from the
                // function at once, skipping the name matching.
                value.toIntOrNull()?.let { GroupJoinOption.parse(it) }
                    ?.let { return it }
                // The exact name is tried first, ignoring case. Then the name with its underscores
                // removed is tried, so an entry named A_B also matches "ab" or "AB". If neither
                // matches, the result is ANY.
                GroupJoinOption.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
                    ?: GroupJoinOption.entries.firstOrNull { it.name.replace("_", "").equals(value, true) }
                    ?: GroupJoinOption.ANY
            }
            else -> GroupJoinOption.ANY
        }
    }

    // Accepts a numeric value, the enum name, or the enum name without underscores.
    private fun parseGroupInviteOption(value: Any?): GroupInviteOption {
        // This follows parseGroupJoinOption step for step: numbers, then numeric strings, then
        // names with and without underscores, with ANY as the fallback.
        return when (value) {
            is Number -> GroupInviteOption.parse(value.toInt())
            is String -> {
                // A numeric string returns directly from the function, just as in the join-option
                // parser.
                value.toIntOrNull()?.let { GroupInviteOption.parse(it) }
                    ?.let { return it }
                GroupInviteOption.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
                    ?: GroupInviteOption.entries.firstOrNull { it.name.replace("_", "").equals(value, true) }
                    ?: GroupInviteOption.ANY
            }
            else -> GroupInviteOption.ANY
        }
    }

    /**
     * This is the only public entry point, and every handler it reaches reports through the same
     * callback.
     */
    fun callAPI(store: GroupStore, request: HybridRequest, callback: (String) -> Unit) {
        // The api name must match exactly, including case. Any other name, including a handler
        // name that is not listed here, fails with code 6017 and a message naming the unknown api.
        when (request.api) {
            "createGroup" -> this.createGroup(store, request, callback)
            "updateProfile" -> this.updateProfile(store, request, callback)
            "quitGroup" -> this.quitGroup(store, request, callback)
            "dismissGroup" -> this.dismissGroup(store, request, callback)
            "loadGroupAttributes" -> this.loadGroupAttributes(store, request, callback)
            "getGroupInfo" -> this.getGroupInfo(store, request, callback)
            "changeOwner" -> this.changeOwner(store, request, callback)
            "setJoinOption" -> this.setJoinOption(store, request, callback)
            "setInviteOption" -> this.setInviteOption(store, request, callback)
            "muteAllMembers" -> this.muteAllMembers(store, request, callback)
            "loadJoinedGroups" -> this.loadJoinedGroups(store, request, callback)
            "joinGroup" -> this.joinGroup(store, request, callback)
            "loadApplications" -> this.loadApplications(store, request, callback)
            "acceptApplication" -> this.acceptApplication(store, request, callback)
            "refuseApplication" -> this.refuseApplication(store, request, callback)
            "clearApplicationUnreadCount" -> this.clearApplicationUnreadCount(store, request, callback)
            else -> callback.invoke(chatFailure(request, 6017, "Unknown api: ${request.api} in Group"))
        }
    }
}
