// Stand-in for the SUD game SDK's key helper (the SDK and its shipped keys are not here).
// KeyDecoder: decodes a Base64 key text to its bytes (empty for empty text).
package keys;

import android.util.Base64;

public final class KeyDecoder {
    private KeyDecoder() {
    }

    public static byte[] decode(String text) {
        if (text == null || text.isEmpty()) {
            return new byte[0];
        }
        return Base64.decode(text, Base64.DEFAULT);
    }
}
