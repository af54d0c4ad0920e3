/*
 * Applies an end reason to the playback attempt it was made for, unless that attempt has since
 * moved to a newer generation or stopped.
 */
package gift.playback;

import app.permission.ActionLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the end reason reported for a playback attempt; reasons from an older generation or
 * a stopped attempt are ignored.
 */
public final class ReasonHandler extends Lambda implements Function1 {
    public final int index;
    public final GiftPlaybackAttempt owner;
    public final boolean flag;

    public ReasonHandler(int index, GiftPlaybackAttempt owner, boolean flag) {
        super(1);
        this.index = index;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg) {
        PlaybackResult it = (PlaybackResult) arg;

        Intrinsics.checkNotNullParameter(it, "reason");
        // An index mismatch means the handler belongs to an earlier run.
        if (this.index != this.owner.generation || this.owner.stopped) {
            return Unit.INSTANCE;
        }
        // Non-error reasons, and errors when flag is set, stop the attempt. Otherwise an error
        // runs the fallback task, and with no fallback nothing happens.
        if (it != PlaybackResult.ERROR || this.flag) {
            this.owner.stop(it);
            return Unit.INSTANCE;
        }
        ActionLambda actionLambda = this.owner.fallbackTask;
        if (actionLambda != null) {
            actionLambda.invoke();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
