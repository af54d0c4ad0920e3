/*
 * Suspension state for BelmeNexManager.fetchSudCode: invokeSuspend saves the resume result, sets
 * the sign bit of labelBits and re-enters fetchSudCode with null and this object.
 */
package app.game.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomContinuation extends ContinuationImpl {
    public final BelmeNexManager room;
    public int labelBits;
    public Object result;

    public RoomContinuation(BelmeNexManager belmeNexManager, ContinuationImpl continuation) {
        super(continuation);
        this.room = belmeNexManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.room.fetchSudCode(null, this);
    }
}
