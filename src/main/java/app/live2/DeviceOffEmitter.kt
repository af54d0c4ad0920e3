package app.live2

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Each run pushes DeviceStatus.OFF through the manager's dispatcher.
 */
class DeviceOffEmitter(private val manager: ApplyEntryJob) : suspend (CoroutineScope) -> Unit {
    /** The form the room observer launches it in (the continuation is Kotlin's own). */
    constructor(manager: ApplyEntryJob, continuation: Continuation<*>?) : this(manager)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // run stays suspended for as long as emit does.
        manager.dispatcher.emit(DeviceStatus.OFF)
    }
}
