package codec;

import java.util.Arrays;

/**
 * The tables of the standard Base64 alphabet that app.report.AppUtils' encoder and decoder use.
 * DECODE_TABLE maps each byte to its 6-bit value, -2 for the '=' padding and -1 for any other
 * byte (skipped); ENCODE_TABLE maps a 6-bit value to its character.
 */
public final class Base64Tables {
    public static final byte[] ENCODE_TABLE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    public static final int[] DECODE_TABLE = new int[256];

    static {
        Arrays.fill(DECODE_TABLE, -1);
        for (int i = 0; i < ENCODE_TABLE.length; i++) {
            DECODE_TABLE[ENCODE_TABLE[i]] = i;
        }
        DECODE_TABLE['='] = -2;
    }

    private Base64Tables() {
    }
}
