package sdk

import android.util.Log
import stats.StatsLogger

/** Records one statistic event: to the given logger, or to the system log when there is none. */
object EventRecorder {
    @JvmStatic
    fun record(logger: StatsLogger?, category: String, event: String, detail: String) {
        if (logger != null) {
            logger.log(category, event, detail)
        } else {
            Log.w(category, "$event: $detail")
        }
    }
}
