/*
 * Function that renders one byte as two lowercase hex digits, used to join a digest into a hex
 * string.
 */
package app.session2;

import kotlin.jvm.internal.Lambda;

import java.util.Arrays;
import kotlin.jvm.functions.Function1;

public final class HexByteFormatter extends Lambda implements Function1 {
    public static final HexByteFormatter INSTANCE;

    static {
        HexByteFormatter hexByteFormatter = new HexByteFormatter(1);
        INSTANCE = hexByteFormatter;
    }

    public HexByteFormatter(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object p0) {
        byte byteValue = ((Number) p0).byteValue();
        // %02x on a Byte treats it as unsigned, so 10 becomes "0a" and -1 becomes "ff", always
        // exactly two characters.
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(byteValue)}, 1));
    }
}
