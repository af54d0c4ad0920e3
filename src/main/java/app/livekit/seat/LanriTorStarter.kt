package app.livekit.seat

class LanriTorStarter(
    private val manager: LanriTorOperatePanel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As LaunchSeatJobsCoroutine launches it from Java, with the launch's continuation slot (unused). */
    constructor(manager: LanriTorOperatePanel, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(manager)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        // Uses manager as the receiver; run returns when observeLiveState returns.
        with(manager) { observeLiveState() }
    }
}
