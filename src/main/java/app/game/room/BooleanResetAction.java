/*
 * Kotlin no-argument function object that completes the given CompletableDeferred with false and
 * returns Unit when invoked.
 */
package app.game.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CompletableDeferred;

public final class BooleanResetAction extends Lambda implements Function0 {
    public final int mode;
    public final CompletableDeferred flow;

    public BooleanResetAction(CompletableDeferred flow, int mode) {
        super(0);
        this.mode = mode;
        this.flow = flow;
    }

    @Override
    public final Object invoke() {
        // Mode 0 and every other mode complete with false alike; complete has no effect once the
        // deferred is done, so a second call keeps the first value.
        switch (this.mode) {
            case 0:
                this.flow.complete(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.flow.complete(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
};
