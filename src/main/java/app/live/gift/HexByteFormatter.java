/*
 * Turns a Number into the two-digit lowercase hex of its low byte, exposed as one shared Kotlin
 * one-argument function object.
 */
package app.live.gift;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HexByteFormatter extends Lambda implements Function1 {
    public static final HexByteFormatter HEX_FORMATTER = new HexByteFormatter(1);

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // byteValue keeps only the low eight bits, and %02x prints a Byte as unsigned, so 255 and
        // -1 both give ff and 10 gives 0a.
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) obj).byteValue())}, 1));
    }

    public HexByteFormatter(int i) {
        super(i);
    }
}
