package app.image.decode

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * BitmapFactory swallows read errors and only returns null; this source keeps the last one in
 * [exception], so the decoder can rethrow it after each pass.
 */
class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
    var exception: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            return super.read(sink, byteCount)
        } catch (e: Exception) {
            exception = e
            throw e
        }
    }
}
