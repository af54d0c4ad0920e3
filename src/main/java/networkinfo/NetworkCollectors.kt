package networkinfo

import com.callanex.uikit.livekit.component.networkInfo.NetworkInfoView
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlin.coroutines.Continuation

// The five collectors NetworkInfoStarter launches for a NetworkInfoView; each hands one flow's
// values to NetworkInfoCollector of its kind. The continuation argument is the starter's and is
// not used.

/** Kind 0: the network quality, as the view's state store holds it. */
class ArtCanvas(val view: NetworkInfoView, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.d.networkQuality.collect(NetworkInfoCollector(view, 0))
    }
}

/** Kind 1: the bad-network flag the network samples raise after 30 bad seconds. */
class DialogClickListener(val view: NetworkInfoView, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.d.pkState.collect(NetworkInfoCollector(view, 1))
    }
}

/** Kind 2: the live's audio/video statistics, as a list. */
class CheckedChangeListener(val view: NetworkInfoView, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (view.liveId.isEmpty()) return
        SelsaRaStore.create(view.liveId).selsaRaState.avStatistics
            .map { it.values.toList() }
            .collect(NetworkInfoCollector(view, 2))
    }
}

/** Kind 3: the live's seat list, which tells whether the user is on a seat. */
class CouponLoader(val view: NetworkInfoView, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (view.liveId.isEmpty()) return
        SelsaRaStore.create(view.liveId).selsaRaState.seatList.collect(NetworkInfoCollector(view, 3))
    }
}

/** Kind 4: the device's network samples (delay, loss, quality). */
class LoginStep(val view: NetworkInfoView, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DeviceStore.shared().deviceState.networkInfo.filterNotNull().collect(NetworkInfoCollector(view, 4))
    }
}
