package io.trtc.tuikit.atomicxcore.impl.search

import io.trtc.tuikit.atomicxcore.api.search.SearchOption
import io.trtc.tuikit.atomicxcore.api.search.SearchType

/**
 * Failures are captured in the Result instead of thrown. Search types not listed succeed without
 * searching.
 */
internal suspend fun SearchStoreImpl.searchByType(searchType: SearchType, keywords: List<String>, searchOption: SearchOption): Result<Unit> = runCatching {
    when (searchType) {
        SearchType.FRIEND -> searchFriends(keywords)
        SearchType.GROUP -> searchGroups(keywords)
        SearchType.GROUP_MEMBER -> searchGroupMembers(keywords, searchOption)
        SearchType.MESSAGE -> searchMessages(keywords, searchOption)
        else -> {}
    }
}
