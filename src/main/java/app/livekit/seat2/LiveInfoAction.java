/*
 * Action taking a BackpackRow that, in both modes, only checks that the argument and the overlay's
 * live info are non-null and then returns Unit. A null in either one throws.
 */
package app.livekit.seat2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LiveInfoAction extends Lambda implements Function1 {
    public final int mode;
    public final AudienceOverlay owner;

    public LiveInfoAction(AudienceOverlay audienceOverlay, int i) {
        super(1);
        this.mode = i;
        this.owner = audienceOverlay;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Both branches are identical, so mode does not change the outcome.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter((BackpackRow) obj, "it");
                // The live info is fetched only to be null-checked; its value is then discarded.
                Intrinsics.checkNotNullParameter(this.owner.getLiveInfo$tuilivekit_release(), "liveInfo");
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((BackpackRow) obj, "it");
                Intrinsics.checkNotNullParameter(this.owner.getLiveInfo$tuilivekit_release(), "liveInfo");
                return Unit.INSTANCE;
        }
    }
}
