package app.report

import java.nio.charset.StandardCharsets
import javax.crypto.Cipher

/** The IV of ReportUtils' DESede ciphers, made from the caller's text. */
object CouponLoader {
    /** ivText's UTF-8 bytes cut or zero-padded to cipher's block size (8 when it has none). */
    @JvmStatic
    fun getIv(cipher: Cipher, ivText: String?): ByteArray {
        val size = if (cipher.blockSize > 0) cipher.blockSize else 8
        val bytes = (ivText ?: "").toByteArray(StandardCharsets.UTF_8)
        return bytes.copyOf(size)
    }
}
