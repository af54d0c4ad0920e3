/*
 * Suspends until a value arrives on the owner's channel, then ignores that value.
 */
package app.lantaren.ui2

/**
 * 挂起等待通道中的下一个信号。
 */
internal class WaitForSignalJob(
    private val owner: OnlineRosterView,
) {
    suspend fun execute() {
        owner.channel.receive()
    }
}
