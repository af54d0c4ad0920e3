/*
 * Loops until cancelled, clearing the cached seat text of users whose avatar frame expired,
 * sleeping toward the next expiry, then refreshing seat wearing.
 */
package app.dradario

import android.content.Context
import app.callbacks2.SeatCache
import app.util3.CommonUtils
import kotlinx.coroutines.delay

/**
 * Periodic cleanup of expired avatar frames.
 */
internal class ExpiredEntryCleanupTask(
    private val context: Context,
    private val roomId: String,
) {
    suspend fun run() {
        while (true) {
            val now = System.currentTimeMillis()
            // Expired keys are collected into a list first, so removal does not touch the map
            // being scanned.
            avatarExpireMap.filterValues { it <= now }.keys.toList().forEach {
                SeatCache.setUserText(it, null)
                avatarExpireMap.remove(it)
            }
            // With no pending expiry the wait defaults to 30000 ms.
            val nextDelay = avatarExpireMap.values.minOrNull()?.minus(now) ?: 30_000L
            delay(CommonUtils.coerceInLong(nextDelay, 1000L, 30000L))
            runCatching { refreshSeatWearing(context, roomId) }
        }
    }
}
