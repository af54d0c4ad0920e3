/*
 * Dispatches one search scope to the store's matching search function and wraps any thrown
 * exception in a Result.
 */
package io.trtc.tuikit.atomicxcore.impl.search

import io.trtc.tuikit.atomicxcore.api.search.SearchOption
import io.trtc.tuikit.atomicxcore.api.search.SearchType

internal suspend fun SearchStoreImpl.searchByType(searchType: SearchType, keywords: List<String>, searchOption: SearchOption): Result<Unit> = runCatching {
    when (searchType) {
        SearchType.FRIEND -> SearchStoreImpl.searchContacts(this, keywords)
        SearchType.GROUP -> SearchStoreImpl.searchGroups(this, keywords)
        SearchType.GROUP_MEMBER -> SearchStoreImpl.searchGroupMembers(this, keywords, searchOption)
        SearchType.MESSAGE -> SearchStoreImpl.searchMessages(this, keywords, searchOption)
        else -> {}
    }
}
