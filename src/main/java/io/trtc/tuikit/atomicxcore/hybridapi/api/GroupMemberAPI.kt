/*
 * Routes hybrid bridge requests for group member operations to a GroupMemberStore that the caller
 * passes in on each call; the class itself keeps no state. callAPI picks a private handler by
 * request.api. Each handler reads loosely typed values from request.params and coerces them with
 * the parse helpers, falling back to empty strings, zero, empty lists or default roles when a
 * value is missing or malformed. It then calls the matching store method. Results come back
 * through the string callback: most handlers use request.chatCompletionHandler, while
 * getMemberInfo builds its own handler so the member list goes into the success payload.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import io.trtc.tuikit.atomicxcore.api.group.GetMemberInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupMember
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberFilterRole
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberRole
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatCompletionHandler
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatFailure
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatSuccess
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson

class GroupMemberAPI {

    /**
     * An absent or unparseable roleList still loads members, because the list parser substitutes
     * ALL when nothing survives parsing.
     */
    private fun loadMembers(store: GroupMemberStore, request: HybridRequest, callback: (String) -> Unit) {
        store.loadMembers(
            parseGroupMemberFilterRoleList(request.params?.get("roleList")),
            request.chatCompletionHandler(callback),
        )
    }

    private fun loadMoreMembers(store: GroupMemberStore, request: HybridRequest, callback: (String) -> Unit) {
        store.loadMoreMembers(request.chatCompletionHandler(callback))
    }

    private fun addMember(store: GroupMemberStore, request: HybridRequest, callback: (String) -> Unit) {
        store.addMember(
            userIDList = parseStringList(request.params?.get("userIDList")),
            completion = request.chatCompletionHandler(callback),
        )
    }

    private fun deleteMember(store: GroupMemberStore, request: HybridRequest, callback: (String) -> Unit) {
        store.deleteMember(
            userIDList = parseStringList(request.params?.get("userIDList")),
            completion = request.chatCompletionHandler(callback),
        )
    }

    private fun muteMember(store: GroupMemberStore, request: HybridRequest, callback: (String) -> Unit) {
        // A missing userID becomes "" and a missing time becomes 0. Any JSON number is accepted
        // for time, and toLong truncates fractions, so 60.9 becomes 60.
        store.muteMember(
            userID = request.params?.get("userID") as? String ?: "",
            time = (request.params?.get("time") as? Number)?.toLong() ?: 0L,
            completion = request.chatCompletionHandler(callback),
        )
    }

    private fun setMemberRole(store: GroupMemberStore, request: HybridRequest, callback: (String) -> Unit) {
        // When role is absent or unrecognised, parseGroupMemberRole falls back to MEMBER.
        store.setMemberRole(
            userID = request.params?.get("userID") as? String ?: "",
            role = parseGroupMemberRole(request.params?.get("role")),
            completion = request.chatCompletionHandler(callback),
        )
    }

    private fun setSelfNameCard(store: GroupMemberStore, request: HybridRequest, callback: (String) -> Unit) {
        store.setSelfNameCard(
            nameCard = request.params?.get("nameCard") as? String ?: "",
            completion = request.chatCompletionHandler(callback),
        )
    }

    private fun getMemberInfo(store: GroupMemberStore, request: HybridRequest, callback: (String) -> Unit) {
        store.getMemberInfo(
            userIDList = parseStringList(request.params?.get("userIDList")),
            completion = object : GetMemberInfoCompletionHandler {
                override fun onSuccess(memberInfoList: List<GroupMember>) {
                    callback(
                        request.chatSuccess(
                            mapOf("memberInfoList" to memberInfoList),
                        ),
                    )
                }

                override fun onFailure(code: Int, desc: String) {
                    callback(request.chatFailure(code, desc))
                }
            },
        )
    }

    /**
     * Accepts either a real list or a JSON array string. A list keeps only its String elements, so
     * ["a", 1, "b"] gives ["a", "b"]. A string that fails to decode as an array gives an empty
     * list instead of throwing.
     */
    private fun parseStringList(value: Any?): List<String> {
        return when (value) {
            is List<*> -> value.filterIsInstance<String>()
            is String -> runCatching {
                sharedGson.fromJson(value, Array<String>::class.java)?.toList().orEmpty()
            }.getOrDefault(emptyList())
            else -> emptyList()
        }
    }

    /**
     * Returns null for values it cannot interpret, so mapNotNull callers drop them. A numeric
     * string such as "2" takes the integer path. Only text that is not an integer is matched
     * against entry names, ignoring case.
     */
    private fun parseGroupMemberFilterRole(value: Any?): GroupMemberFilterRole? {
        return when (value) {
            is Number -> GroupMemberFilterRole.parse(value.toInt())
            is String -> value.toIntOrNull()?.let { intValue ->
                GroupMemberFilterRole.parse(intValue)
            } ?: GroupMemberFilterRole.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
            else -> null
        }
    }

    /**
     * Accepts a list of mixed numbers and names, a single integer string, or a JSON array string.
     * Text that is none of these decodes to an empty list.
     */
    private fun parseGroupMemberFilterRoleList(value: Any?): List<GroupMemberFilterRole> {
        val roleList = when (value) {
            is List<*> -> value.mapNotNull(::parseGroupMemberFilterRole)
            is String -> value.toIntOrNull()?.let { intValue ->
                listOf(GroupMemberFilterRole.parse(intValue))
            } ?: runCatching {
                sharedGson.fromJson(value, Array<Any?>::class.java)?.mapNotNull(::parseGroupMemberFilterRole).orEmpty()
            }.getOrDefault(emptyList())
            else -> emptyList()
        }
        // An empty result, from absent, malformed or all-unrecognised input, means no filter, so
        // ALL is used.
        return roleList.ifEmpty { listOf(GroupMemberFilterRole.ALL) }
    }

    private fun parseGroupMemberRole(value: Any?): GroupMemberRole {
        // Reduces any accepted form to the role's integer value before parsing. For example, "3"
        // gives 3, and a name string gives the value of the entry matching it case-insensitively.
        // Anything else gives MEMBER.value.
        val intValue = when (value) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull()
                ?: GroupMemberRole.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }?.value
            else -> null
        } ?: GroupMemberRole.MEMBER.value
        return GroupMemberRole.parse(intValue)
    }

    fun callAPI(
        store: GroupMemberStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        when (request.api) {
            "loadMembers" -> loadMembers(store, request, callback)
            "loadMoreMembers" -> loadMoreMembers(store, request, callback)
            "addMember" -> addMember(store, request, callback)
            "deleteMember" -> deleteMember(store, request, callback)
            "muteMember" -> muteMember(store, request, callback)
            "setMemberRole" -> setMemberRole(store, request, callback)
            "setSelfNameCard" -> setSelfNameCard(store, request, callback)
            "getMemberInfo" -> getMemberInfo(store, request, callback)
            else -> callback(request.chatFailure(6017, "Unknown api: ${request.api} in GroupMember"))
        }
    }

}
