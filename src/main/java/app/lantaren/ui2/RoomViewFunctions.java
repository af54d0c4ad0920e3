/*
 * Four shared single-argument functions over room data, picked by index. Index 0 is a predicate
 * that keeps a RoomView whose id passes StringUtils2.y's check and whose status is missing or
 * open; index 1 maps a RoomView to its room id; indexes 2 and 3 accept a String or a Boolean and
 * return Unit. Each casts its argument, so passing the wrong type throws ClassCastException.
 */
package app.lantaren.ui2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.brinobex.voice.core.network.RoomView;
import app.util5.StringUtils2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RoomViewFunctions extends Lambda implements Function1 {
    /**
     * The four fields cover indexes 0 to 3; invoke treats every index other than 0, 1 and 2 as the
     * Boolean case.
     */
    public static final RoomViewFunctions isOpenFilter = new RoomViewFunctions(1, 0);
    public static final RoomViewFunctions roomIdMapper = new RoomViewFunctions(1, 1);
    public static final RoomViewFunctions nonBlankChecker = new RoomViewFunctions(1, 2);
    public static final RoomViewFunctions booleanConsumer = new RoomViewFunctions(1, 3);
    public final int index;

    public RoomViewFunctions(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        RoomView it;
        boolean z;
        switch (index) {
        case 0:
            it = (RoomView) obj;
            // A null RoomView throws NullPointerException naming it before any field is read.
            Intrinsics.checkNotNullParameter(it, "it");
            String roomId = it.getRoomId();
            // False as soon as StringUtils2.y returns true for the room id; otherwise the status
            // decides.
            if (!StringUtils2.y(roomId)) {
                String status = it.getStatus();
                // True when status is null, when y returns true for it, or when it equals "open"
                // exactly; the match is case-sensitive. Example: if y is false for "closed", that
                // status gives false, while a null status gives true.
                if (status == null || StringUtils2.y(status) || Intrinsics.areEqual(it.getStatus(), "open")) {
                    z = true;
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
            return Boolean.valueOf(z);
        case 1:
            it = (RoomView) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            return it.getRoomId();
        case 2:
            // A null String throws NullPointerException naming it; a non-String throws
            // ClassCastException.
            Intrinsics.checkNotNullParameter((String) obj, "it");
            return Unit.INSTANCE;
        default:
            ((Boolean) obj).booleanValue();
            return Unit.INSTANCE;
        }
    }
}
