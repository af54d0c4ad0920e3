package app.lantaren.ui

import com.callanex.uikit.livekit.lantaren.view.RoomActivityPager
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** Fetches all pages in parallel and keeps the ones that resolved. */
internal suspend fun fetchAllPages(roomId: String): List<ActivityPage> = coroutineScope {
    // Pages are fetched concurrently and keep the pager's order; pages that fail are dropped.
    RoomActivityPager.pages.map { page ->
        async {
            pageFetchWithTimeout(page, roomId)
        }
    } .awaitAll().filterNotNull()
}
