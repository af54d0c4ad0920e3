/*
 * Runs block under this mutex unless skipLock is set, and calls onComplete afterwards whether
 * block returns, throws or is cancelled.
 */
package gift

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

suspend fun Mutex.mutexLockedBlock(
    skipLock: Boolean,
    block: suspend () -> Unit,
    onComplete: () -> Unit,
) {
    try {
        if (skipLock) {
            block()
        } else {
            withLock(null) {
                block()
            }
        }
    } finally {
        onComplete()
    }
}
