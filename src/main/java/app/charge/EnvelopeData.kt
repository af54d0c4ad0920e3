package app.charge

import app.error.ApiException
import com.brinobex.voice.core.network.Envelope

/**
 * The data of a successful envelope, as the charge jobs read it. A failure code, or a success
 * without data, throws an ApiException with the server's message, or [emptyMsg] when it is blank.
 */
internal fun <T> Envelope<T>.requireData(emptyMsg: String): T {
    val message = if (msg.isBlank()) emptyMsg else msg
    if (code != 0) throw ApiException(code, message)
    return data ?: throw ApiException(code, message)
}

internal fun <T> Envelope<T>.unwrapNonNullData(emptyMsg: String): T = requireData(emptyMsg)
