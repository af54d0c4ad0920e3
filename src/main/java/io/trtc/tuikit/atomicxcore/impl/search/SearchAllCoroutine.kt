/*
 * Runs a search over every scope in the option concurrently and reports one combined outcome. Each
 * scope goes through searchByType, whose Result wrapper stops one failing scope from cancelling
 * the others.
 */
package io.trtc.tuikit.atomicxcore.impl.search

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.search.SearchOption
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun SearchStoreImpl.searchAll(searchOption: SearchOption, completionHandler: CompletionHandler?) = coroutineScope {
    val results = searchOption.searchScope.map { searchType ->
        async { searchByType(searchType, keywordList, searchOption) }
    }.awaitAll()
    // The search counts as successful when at least one scope succeeded.
    if (results.any { it.isSuccess }) {
        completionHandler?.onSuccess()
    } else {
        // With an empty searchScope there are no results, so this path reports -1 and "Search
        // failed"; a failure that is not an AtomicException also gives -1.
        val exception = results.firstOrNull { it.isFailure }?.exceptionOrNull() as? AtomicException
        completionHandler?.onFailure(exception?.code ?: -1, exception?.message ?: "Search failed")
    }
}
