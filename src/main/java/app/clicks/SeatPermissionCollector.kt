/*
 * Turns each seat list into the local user's permission flag. It finds the seat whose user id
 * equals the owner's selfUser id, reads allowOpenMicrophone for mode 0 or allowOpenCamera for any
 * other mode, and emits that upstream, or null when no seat matches.
 */
package app.clicks

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import kotlinx.coroutines.flow.FlowCollector

class SeatPermissionCollector(
    val upstream: FlowCollector<Boolean?>,
    val owner: LiveDialogFragment,
    val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(seats: Any?) {
        val local = (seats as List<SeatInfo>).find { it.userInfo.userID == owner.selfUser?.userID }?.userInfo
        val allowed = if (mode == 0) local?.allowOpenMicrophone else local?.allowOpenCamera
        upstream.emit(allowed)
    }
}
