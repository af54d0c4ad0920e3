package app.net

import com.brinobex.voice.core.network.Envelope

/**
 * The room panels' envelope unwrap, typed by the envelope's data: the data of a successful
 * envelope, else null after app.report's unwrap has shown the server's message (or its default
 * text) as a toast.
 */
object C2JavaCompiler {
    @Suppress("UNCHECKED_CAST")
    fun <T> unwrapEnvelope(envelope: Envelope<T>): T? = app.report.unwrapEnvelope(envelope) as T?
}
