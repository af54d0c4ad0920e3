/*
 * A one-argument callback bound to a room id and room version captured when it was created. It
 * passes its argument to BroadcastController.showFlyText as the target room. Kind 0 passes
 * navigateToSource = true and every other kind passes false. Because the captured version travels
 * along, the call is ignored if the room was reset after this action was created.
 */
package broadcast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RestoreFlyAction extends Lambda implements Function1 {
    public final int kind;
    public final String roomId;
    public final long roomVersion;

    public RestoreFlyAction(int kind, String roomId, long roomVersion) {
        super(1);
        this.kind = kind;
        this.roomId = roomId;
        this.roomVersion = roomVersion;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                String requestCode = (String) p1;
                // A null argument throws before showFlyText is reached.
                Intrinsics.checkNotNullParameter(requestCode, "it");
                BroadcastController.showFlyText(roomVersion, roomId, requestCode, true);
                return Unit.INSTANCE;
            }
            default: {
                String requestCode = (String) p1;
                Intrinsics.checkNotNullParameter(requestCode, "it");
                BroadcastController.showFlyText(roomVersion, roomId, requestCode, false);
                return Unit.INSTANCE;
            }
        }
    }
}
