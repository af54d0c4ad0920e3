// Stand-in for the SUD game SDK's codec helpers (the SDK is not rebuilt here).
// Codec: a 64-bit FNV-1a hash as 16 hex digits (used for nonces and one-off keys) and Base64 text.
package codec;

import android.util.Base64;
import java.nio.charset.StandardCharsets;

public final class Codec {
    private Codec() {
    }

    /** The FNV-1a 64-bit hash of text's UTF-8 bytes, as 16 lower-case hex digits. */
    public static String fnv1aHash(String text) {
        long hash = 0xcbf29ce484222325L;
        byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        for (byte b : bytes) {
            hash ^= (b & 0xff);
            hash *= 0x100000001b3L;
        }
        String hex = Long.toHexString(hash);
        StringBuilder out = new StringBuilder(16);
        for (int i = hex.length(); i < 16; i++) {
            out.append('0');
        }
        return out.append(hex).toString();
    }

    /** Base64 of bytes without line breaks (URL-safe when urlSafe); "" for null. */
    public static String encodeToString(byte[] bytes, boolean urlSafe) {
        if (bytes == null) {
            return "";
        }
        return Base64.encodeToString(bytes, urlSafe ? (Base64.NO_WRAP | Base64.URL_SAFE) : Base64.NO_WRAP);
    }
}
