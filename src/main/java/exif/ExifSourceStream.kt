package exif

import java.io.InputStream

/**
 * Hands a decoder's stream to ExifInterface. ExifInterface stops reading when available() says 0,
 * which a network stream often does, so this one reports a large count until the end is read.
 */
class ExifSourceStream(private val delegate: InputStream) : InputStream() {
    private var available = 1 shl 30

    override fun read(): Int = interceptBytesRead(delegate.read())

    override fun read(b: ByteArray): Int = interceptBytesRead(delegate.read(b))

    override fun read(b: ByteArray, off: Int, len: Int): Int = interceptBytesRead(delegate.read(b, off, len))

    override fun skip(n: Long): Long = delegate.skip(n)

    override fun available(): Int = available

    override fun close() = delegate.close()

    private fun interceptBytesRead(bytesRead: Int): Int {
        if (bytesRead == -1) available = 0
        return bytesRead
    }
}
