package app.log

import android.content.Context
import com.ss.android.melrevan.miniapplog.LogEventConfig

/**
 * One log upload: the context its common parameters are read from and the event config whose
 * header and parameter key lists (here URLs) the upload is built for.
 */
class LogRequest(val context: Context, private val eventConfig: LogEventConfig) {
    fun config(): LogEventConfig = eventConfig
}
