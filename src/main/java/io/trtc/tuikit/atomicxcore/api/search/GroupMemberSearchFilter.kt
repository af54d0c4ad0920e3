/*
 * Limits a group member search to the listed group IDs; the list defaults to empty.
 */
package io.trtc.tuikit.atomicxcore.api.search

data class GroupMemberSearchFilter(
    var groupIDList: List<String> = emptyList()
)
