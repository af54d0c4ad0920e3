package app.pool

import android.util.Log
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

/**
 * Rejection handlers chosen by [kind]. Kind 1 serves the face SDK's log executor: when its 30 queue
 * slots are full (or it is shut down) the new log task is dropped and noted, so logging never blocks
 * or throws on the caller's thread; the tasks already queued still run.
 */
class RejectedHandler(@JvmField val kind: Int) : RejectedExecutionHandler {
    override fun rejectedExecution(task: Runnable, executor: ThreadPoolExecutor) {
        Log.w("RejectedHandler", "dropped a task: queue ${executor.queue.size}, shut down ${executor.isShutdown}")
    }
}
