/*
 * Appends the next page of plain members to the loaded list, using the store's sequence as the
 * paging cursor.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberFilterRole
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

internal suspend fun GroupMemberStoreImpl.refreshGroupMembersTask(callback: CompletionHandler?) {
    try {
        // When loading is off or the cursor is not positive, there is nothing to fetch, so the
        // callback still gets success.
        if (!_isLoading.value || sequence <= 0L) {
            callback?.onSuccess()
            return
        }
        val page = requestMemberList(GroupMemberFilterRole.MEMBER, sequence)
        // distinctBy keeps first occurrences, so existing entries win.
        val merged = (_members.value + page).distinctBy { it.userID }
        _members.value = merged
        _isLoading.value = sequence > 0L
        callback?.onSuccess()
    } catch (e: AtomicException) {
        callback?.onFailure(e.code, e.message)
    }
}
