/*
 * One-argument function whose behaviour depends on kind. Kinds 0 and 1 format a number's low byte
 * as two lowercase hex digits. Kind 2 tests a CueEntry map entry for expiry against the wall
 * clock. Any other kind closes an OnceCloser that may be null. The four shared instances cover
 * each kind.
 */
package gift.playback;

import java.util.Arrays;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MultiFunction extends Lambda implements Function1 {
    public static final MultiFunction HEX_BYTE = new MultiFunction(1, 0);

    public static final MultiFunction HEX_BYTE_ALT = new MultiFunction(1, 1);

    public static final MultiFunction EXPIRED_ENTRY = new MultiFunction(1, 2);

    public static final MultiFunction CLOSE_CLOSER = new MultiFunction(1, 3);
    public final int kind;

    public MultiFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                byte value = ((Number) obj).byteValue();
                // For example, 10 gives "0a". A negative byte such as -1 gives "ff", because
                // Formatter adds 256 to negative Byte values.
                return String.format("%02x", Arrays.copyOf(new Object[]{value}, 1));
            case 1:
                byte otherValue = ((Number) obj).byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{otherValue}, 1));
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                // Only entries that can expire and whose time has passed match
                if (!((CueEntry) entry.getValue()).hasExpiry || ((CueEntry) entry.getValue()).expireAt > System.currentTimeMillis()) {
                    return false;
                }
                return true;
            default:
                // A null argument is ignored. Unit is returned either way.
                OnceCloser onceCloser = (OnceCloser) obj;
                if (onceCloser != null) {
                    onceCloser.close();
                }
                return Unit.INSTANCE;
        }
    }
}
