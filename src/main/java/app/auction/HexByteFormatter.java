/*
 * Turns one byte into two lowercase hex digits for AuctionBidStore.sha256Key. %02x treats a Byte
 * as unsigned, so -1 becomes "ff" and 10 becomes "0a".
 */
package app.auction;

import java.util.Arrays;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class HexByteFormatter extends Lambda implements Function1 {
    public static final HexByteFormatter HEX_BYTE = new HexByteFormatter(1);

    public HexByteFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        byte b = ((Number) value).byteValue();
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
    }
}
