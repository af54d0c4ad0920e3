/*
 * Looks up a user's nickname through the profile API within 2.5 seconds. It returns null on
 * errors, a non-zero code, or a profile for another user.
 */
package app.dradario

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout

internal object UserNicknameFetcher {
    suspend fun fetch(userId: String): String? {
        return withTimeout(2500L) {
            val res = try {
                SeatEmojiManager.application?.container?.userApi?.userProfile(userId)
            } catch (e: Exception) {
                // Cancellation, including the timeout, is rethrown rather than hidden as null.
                coroutineContext.ensureActive()
                null
            }
            res?.takeIf { it.code == 0 }?.data?.takeIf { it.userId == userId }?.nickname
        }
    }
}
