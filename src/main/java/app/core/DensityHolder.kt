package app.core

import java.util.concurrent.ThreadFactory

/**
 * Helpers chosen by [kind]. Kind 2 is the thread factory of the face SDK's log executor: one
 * daemon thread, so a pending log upload never keeps the process alive.
 */
class DensityHolder(@JvmField val kind: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, "face-log-upload")
        thread.isDaemon = true
        return thread
    }
}
