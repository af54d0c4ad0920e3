package app.bitstream;

import java.nio.charset.Charset;

/**
 * The QR character tables EditSession's segment encoder reads. ZXing's own (Encoder's
 * alphanumeric table and Kanji check) are package-private, so they are kept here.
 */
public final class CharTables {

    private static final String ALPHANUMERIC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";

    /** Code of each character below '`' in QR alphanumeric mode, or -1 where it has none. */
    public static final int[] alphanumericCodes = new int[96];

    static {
        java.util.Arrays.fill(alphanumericCodes, -1);
        for (int i = 0; i < ALPHANUMERIC.length(); i++) {
            alphanumericCodes[ALPHANUMERIC.charAt(i)] = i;
        }
    }

    private CharTables() {
    }

    /** True when the text is all double-byte Shift_JIS characters of the Kanji ranges. */
    public static boolean isDoubleByteKanji(String content) {
        if (!Charset.isSupported("Shift_JIS")) {
            return false;
        }
        byte[] bytes = content.getBytes(Charset.forName("Shift_JIS"));
        if (bytes.length % 2 != 0) {
            return false;
        }
        for (int i = 0; i < bytes.length; i += 2) {
            int first = bytes[i] & 0xFF;
            if ((first < 0x81 || first > 0x9F) && (first < 0xE0 || first > 0xEB)) {
                return false;
            }
        }
        return true;
    }
}
