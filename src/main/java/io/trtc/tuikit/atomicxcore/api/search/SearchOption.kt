package io.trtc.tuikit.atomicxcore.api.search

/**
 * Search options.
 *
 * Customises which data sources are queried and how many results are returned
 * per page.
 *
 * @property keywordListMatchMode Keyword list match mode. Controls how a list of
 *   keywords is matched. Default: `OR`.
 * @property searchScope Search scope. Defines which data sources are included in
 *   the search. Default: `[.FRIEND, .MESSAGE, .GROUP, .GROUP_MEMBER]`.
 * @property pageSize Page size for search results. Default: 20.
 * @property userFilter User search filter. Default: `null`.
 * @property groupMemberFilter Group member search filter. Default: `null`.
 * @property messageFilter Message search filter. Default: `null`.
 */
data class SearchOption(
    var keywordListMatchMode: KeywordListMatchMode = KeywordListMatchMode.OR,
    var searchScope: List<SearchType> = listOf(SearchType.FRIEND, SearchType.MESSAGE, SearchType.GROUP, SearchType.GROUP_MEMBER),
    var pageSize: Int = 20,
    var userFilter: UserSearchFilter? = null,
    var groupMemberFilter: GroupMemberSearchFilter? = null,
    var messageFilter: MessageSearchFilter? = null
)
