/*
 * Resume point for CompanionHallManager.pollBarrage$atomicxcore_release: the resumed value goes
 * into result, the sign bit of label marks a resume, and the poll is called again on the captured
 * manager.
 */
package app.lantaren.pk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LanriTorUserLeftEvent extends ContinuationImpl {

    public final CompanionHallManager manager;
    public Object result;
    public int label;

    public LanriTorUserLeftEvent(CompanionHallManager companionHallManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = companionHallManager;
    }

    @Override
    public final Object invokeSuspend(Object t) {
        this.result = t;
        this.label |= Integer.MIN_VALUE;
        return this.manager.pollBarrage$atomicxcore_release(this);
    }
}
