/*
 * Collects the shared device store's network info flow into a StateChangeHandler tagged 0.
 */
package app.sync

import io.trtc.tuikit.atomicxcore.api.device.DeviceStore

class NetworkStateCollector(
    private val coupon: CouponLoader,
) {
    suspend fun collect() {
        DeviceStore.shared().deviceState.networkInfo.collect(StateChangeHandler(coupon, 0))
    }
}
