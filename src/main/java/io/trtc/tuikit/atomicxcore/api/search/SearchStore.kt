package io.trtc.tuikit.atomicxcore.api.search

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.search.SearchStoreImpl

/**
 * Search Store.
 *
 * Provides search capabilities for contacts (friends), groups, group members, and messages.
 *
 * **Note**: Call [SearchStore.create] to obtain an instance.
 *
 * @see SearchState for observable state
 */
abstract class SearchStore {

    /**
     * Search-related state.
     */
    abstract val state: SearchState

    /**
     * Search by one or more keywords.
     *
     * @param keywordList Keywords to search for.
     * @param option Optional search filters.
     * @param completion Callback on success or failure.
     */
    abstract fun search(
        keywordList: List<String>,
        option: SearchOption = SearchOption(),
        completion: CompletionHandler? = null
    )

    /**
     * Loads more results for the given search type.
     *
     * @param searchType Type to load more results for.
     * @param completion Callback on success or failure.
     */
    abstract fun searchMore(
        searchType: SearchType,
        completion: CompletionHandler? = null
    )

    /**
     * Each call constructs a new SearchStoreImpl rather than returning a shared instance, so
     * callers must keep the returned store themselves. Results that later searchMore calls page
     * through belong to that instance.
     */
    companion object {
        @JvmStatic
        fun create(): SearchStore = SearchStoreImpl()
    }
}
