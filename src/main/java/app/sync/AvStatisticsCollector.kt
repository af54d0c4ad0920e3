/*
 * Collects the audio/video statistics flow, passing each value to a StateChangeHandler tagged 1.
 */
package app.sync

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

class AvStatisticsCollector(
    private val coupon: CouponLoader,
) {
    suspend fun collect() {
        SelsaRaStore.create(coupon.context).selsaRaState.avStatistics.collect(
            StateChangeHandler(coupon, 1)
        )
    }
}
