/*
 * Turns a one-argument call into one of two actions, chosen by mode. Mode 0 formats a number's low
 * byte as two hex digits. Any other mode stores the given SvgaMovie in SvgaPreloader.svgaLoader
 * and returns Unit.
 */
package app.callbacks2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import svga.player.SvgaMovie;
import kotlin.Unit;

import java.util.Arrays;

public final class HexByteFormatter extends Lambda implements Function1 {
    /**
     * Shared instance built with arity 1 and mode 0, so it is the hex formatter.
     */
    public static final HexByteFormatter hexFormatter;
    public final int mode;

    static {
        hexFormatter = new HexByteFormatter(1, 0);
    }
    public HexByteFormatter(int i, int i2) {
        super(i);
        this.mode = i2;
    }
    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // Two-digit lowercase hex of a single byte.
                byte byteValue = ((Number) obj).byteValue();
                // byteValue keeps the low 8 bits, and %02x prints a negative Byte as unsigned: 10
                // gives "0a", 300 gives "2c", -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(byteValue)}, 1));
            default:
                SvgaMovie svgaMovie = (SvgaMovie) obj;
                Intrinsics.checkNotNullParameter(svgaMovie, "it");
                SvgaPreloader.svgaLoader = svgaMovie;
                return Unit.INSTANCE;
        }
    }
}
