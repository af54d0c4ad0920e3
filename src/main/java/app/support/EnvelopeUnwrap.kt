package app.support

import app.error.ApiException
import com.brinobex.voice.core.network.Envelope

/**
 * The data of a successful envelope, which may be null. A non-zero code throws an ApiException
 * with the server's message, or a fixed text when that is blank, so the caller's next step runs
 * only after success.
 */
fun <T> Envelope<out T>.unwrapEnvelope(): T? {
    if (code != 0) {
        throw ApiException(code, if (msg.isBlank()) "操作失败" else msg)
    }
    return data
}
