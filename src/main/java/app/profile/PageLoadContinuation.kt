/*
 * Loads one profile tab, chosen by pageType, and stores the result in the session's content: 1 is
 * moments, 2 is videos, 3 is relatives kept only when their source is "gift". A null result sets
 * loadFailed. Otherwise, paged tabs merge items and save the next cursor by pageType. After the
 * switch, the function records the tab as loaded, clears loading and rebuilds the tab.
 */
package app.profile

import com.brinobex.voice.core.network.MomentPage
import com.brinobex.voice.core.network.RelativeDto
import com.brinobex.voice.core.network.VideoPage

suspend fun AppSession.loadPageData(pageType: Int, refresh: Boolean) {
    when (pageType) {
        1 -> {
            val page = fetchEnvelopeData<MomentPage>(MomentPageFetcher(pageType, this, refresh))
            if (page == null) {
                content.loadFailed = true
            } else {
                // With refresh, the page is appended to the current moments, and without it the
                // page replaces them. distinctBy keeps the first entry per id, so [a,b] plus [b,c]
                // gives [a,b,c].
                content.moments = (if (refresh) content.moments + page.items else page.items)
                    .distinctBy { it.momentId }
                content.pageCursors.put(pageType, page.nextCursor)
            }
        }
        2 -> {
            val page = fetchEnvelopeData<VideoPage>(VideoListLoader(pageType, this, refresh))
            if (page == null) {
                content.loadFailed = true
            } else {
                content.videos = (if (refresh) content.videos + page.items else page.items)
                    .distinctBy { it.videoId }
                content.pageCursors.put(pageType, page.nextCursor)
            }
        }
        3 -> {
            val cursorKey = currentUserId()
            val list = fetchEnvelopeData<List<RelativeDto>>(LoadRelativesContinuation(this, cursorKey))
            // Drop the result if the signed-in user changed while the request was running
            if (cursorKey != currentUserId()) return
            // Either early return also skips the bookkeeping and rebuild at the end.
            if (cursorKey != app.container.sessionStore.session?.userId) return
            if (list == null) {
                content.loadFailed = true
            } else {
                content.relations = list.filter { it.source == "gift" }
            }
        }
    }
    // loadFailed is only ever set in this function, never cleared.
    if (!content.loadFailed) {
        content.loadedTabs += pageType
    }
    content.loading = false
    buildContentTab()
}
