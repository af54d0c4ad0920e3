/*
 * Resume point for CompanionHallManager.fetchCompanionHall: invokeSuspend saves the resumed value
 * in result, sets the sign bit of label to mark a resume, and re-enters the fetch on INSTANCE.
 */
package app.lantaren.pk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomManagerResume extends ContinuationImpl {

    public Object result;
    public CompanionHallManager manager;
    public int label;

    public RoomManagerResume(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CompanionHallManager.INSTANCE.fetchCompanionHall(this);
    }
}
