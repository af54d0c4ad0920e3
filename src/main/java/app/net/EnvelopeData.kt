package app.net

import app.charge.requireData
import com.brinobex.voice.core.network.Envelope

/**
 * The data of a successful envelope. A failure code, or a success without data, throws an
 * app.error.ApiException with the server's message, or [emptyMsg] when it is blank.
 */
fun <T> Envelope<T>.unwrapNonNullData(emptyMsg: String): T = requireData(emptyMsg)

/** [unwrapNonNullData] for callers that pass the envelope as an argument. */
@JvmName("unwrapNonNullDataOf")
fun <T> unwrapNonNullData(envelope: Envelope<T>, emptyMsg: String): T = envelope.requireData(emptyMsg)
