/*
 * Stateless shared action that takes a BackpackRow, casts it to VideoLiveAudienceActivity and
 * calls exitLive on it.
 */
package app.livekit.seat2;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ExitLiveAction extends Lambda implements Function1 {
    public static final ExitLiveAction INSTANCE = new ExitLiveAction(1);

    public ExitLiveAction(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        BackpackRow backpackRow = (BackpackRow) obj;
        Intrinsics.checkNotNullParameter(backpackRow, "it");
        ((VideoLiveAudienceActivity) backpackRow).exitLive();
        return Unit.INSTANCE;
    }
}
