package logging

import android.util.Log

/** A live-kit logger: each line goes to the Android log under "[module][tag]". */
class Logger2(private val module: String, private val tag: String) {

    private val prefix = "[$module][$tag] "

    fun info(message: String?) {
        Log.i(TAG, prefix + message)
    }

    fun warn(message: String?) {
        Log.w(TAG, prefix + message)
    }

    fun error(message: String?) {
        Log.e(TAG, prefix + message)
    }

    fun d(message: String?) {
        Log.d(TAG, prefix + message)
    }

    fun log(message: String?) = info(message)

    /** [level]: 0 info, 1 warn, 2 error; anything else debug. */
    fun log(level: Int, message: String?) {
        when (level) {
            0 -> info(message)
            1 -> warn(message)
            2 -> error(message)
            else -> d(message)
        }
    }

    private companion object {
        const val TAG = "LiveKit"
    }
}
