package app.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs the statistics writes one after another, off the caller's thread. */
object TaskExecutor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun submit(task: Runnable) {
        executor.execute(task)
    }
}
