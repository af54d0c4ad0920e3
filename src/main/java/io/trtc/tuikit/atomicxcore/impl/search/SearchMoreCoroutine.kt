/*
 * Loads the next page for one search type, reusing the keywords and option stored on the store
 * from the previous search. Only message search pages; every other listed type fails with code
 * 6017.
 */
package io.trtc.tuikit.atomicxcore.impl.search

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.search.SearchType
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException

internal suspend fun SearchStoreImpl.searchMore(searchType: SearchType, completionHandler: CompletionHandler?) {
    val result = runCatching<Unit> {
        when (searchType) {
            SearchType.FRIEND -> throw AtomicException(6017, "Friend search does not support pagination")
            SearchType.GROUP -> throw AtomicException(6017, "Group search does not support pagination")
            SearchType.GROUP_MEMBER -> throw AtomicException(6017, "Group member search does not support pagination")
            // When no more messages remain nothing is fetched, and the call still reports success.
            SearchType.MESSAGE -> if (_messageHasMore.value) SearchStoreImpl.searchMessages(this, keywordList, searchOption)
            else -> {}
        }
    }
    // Any non-AtomicException failure is reported as code 6017 with the generic message.
    result.fold(
        onSuccess = { completionHandler?.onSuccess() },
        onFailure = { throwable ->
            val error = throwable as? AtomicException ?: AtomicException(6017, "Search more failed")
            completionHandler?.onFailure(error.code, error.message ?: "Search more failed")
        },
    )
}
