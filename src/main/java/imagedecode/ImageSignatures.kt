package imagedecode

import okio.ByteString.Companion.encodeUtf8

/** The two GIF headers, the current (89a) and the legacy (87a) one. */
object ImageSignatures {
    val CURRENT_HEADER = "GIF89a".encodeUtf8()
    val LEGACY_HEADER = "GIF87a".encodeUtf8()
}
