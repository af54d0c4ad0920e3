package app.home

import kotlinx.coroutines.delay

/** 等待 [delayMillis] 后，若 [target] 仍处于活动状态且代际仍是 [expectedVersion]，回调 onFailure 并调用 poll。 */
internal suspend fun DelayedInvoker(delayMillis: Long, target: RefreshController, expectedVersion: Int) {
    delay(delayMillis)
    // Deactivation or any epoch change during the delay makes this call do nothing.
    if (target.active && target.epoch == expectedVersion) {
        target.onFailure()
        target.poll()
    }
}
