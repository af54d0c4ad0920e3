/*
 * Suspension state for BelmeNexManager.loadGame: invokeSuspend saves the resume result, sets the
 * sign bit of labelBits and re-enters loadGame with two nulls and this object. Only room is set at
 * construction; the other references start null.
 */
package app.game.room;

import com.brinobex.voice.core.network.RoomGameDto;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomGameContinuation extends ContinuationImpl {
    public BelmeNexManager room2;
    public String gameId;
    public String playerId;
    public RoomGameDto roomGame;
    public final BelmeNexManager room;
    public int labelBits;
    public Object result;

    public RoomGameContinuation(BelmeNexManager belmeNexManager, ContinuationImpl continuation) {
        super(continuation);
        this.room = belmeNexManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.room.loadGame(null, null, this);
    }
}
