package common

import app.tornerix.ErrorReporter

/** The room calls' failure handling: a failed call's error code goes to [ErrorReporter]. */
object ErrorHandler {
    @JvmStatic
    fun onError(code: Int) = ErrorReporter.report(code)
}
