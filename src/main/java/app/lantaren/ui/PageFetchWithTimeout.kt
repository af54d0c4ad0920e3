package app.lantaren.ui

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/** Fetches one page within the timeout; a confirmed page gets its resolved icon url, anything else yields null. */
internal suspend fun pageFetchWithTimeout(page: ActivityPage, roomId: String): ActivityPage? = try {
    // Only an exact true confirms the page; false or null yields null.
    if (withTimeout(PAGE_TIMEOUT_MS) { fetchPageSnapshot(page, roomId) } == true) {
        ActivityPage.withIconUrl(page, page.resolveIcon?.invoke() as String?)
    } else {
        null
    }
} catch (timeout: TimeoutCancellationException) {
    null
} catch (cancelled: CancellationException) {
    throw cancelled
} catch (e: Exception) {
    null
}

private const val PAGE_TIMEOUT_MS = 4500L
