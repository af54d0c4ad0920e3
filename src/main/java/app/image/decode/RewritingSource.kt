package app.image.decode

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource

/**
 * A GIF source whose frame delays under 20 ms are raised to 100 ms, as browsers show them; without
 * it such GIFs play far too fast. Each graphic control extension (21 F9 04) holds the delay in
 * hundredths of a second, little-endian, two bytes after its packed byte.
 */
class RewritingSource(private val source: BufferedSource) : ForwardingSource(source) {
    private val rewritten = Buffer()
    private var loaded = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        if (!loaded) {
            loaded = true
            val bytes = source.readByteArray()
            var i = 0
            while (i + 7 < bytes.size) {
                if (bytes[i] == 0x21.toByte() && bytes[i + 1] == 0xF9.toByte() && bytes[i + 2] == 0x04.toByte()) {
                    val delay = (bytes[i + 4].toInt() and 0xFF) or ((bytes[i + 5].toInt() and 0xFF) shl 8)
                    if (delay < MINIMUM_DELAY) {
                        bytes[i + 4] = DEFAULT_DELAY.toByte()
                        bytes[i + 5] = 0
                    }
                    i += 8
                } else {
                    i++
                }
            }
            rewritten.write(bytes)
        }
        return rewritten.read(sink, byteCount)
    }

    private companion object {
        const val MINIMUM_DELAY = 2
        const val DEFAULT_DELAY = 10
    }
}
