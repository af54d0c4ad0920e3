/*
 * Continuation object for RoomGameLifecycle.syncAction that also keeps mgId, roomGame and gameMode
 * across suspension points. On resume, invokeSuspend saves the value in result, sets the sign bit
 * of resultLabel and re-enters syncAction with null for its first two arguments and this object as
 * the third.
 */
package app.game.room;

import com.brinobex.voice.core.network.RoomGameDto;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PaymentSuspendState extends ContinuationImpl {
    public String mgId;
    public RoomGameDto roomGame;
    public Object result;
    public int resultLabel;
    public RoomGameLifecycle parentState;
    public String gameMode;
    public final RoomGameLifecycle owner;

    public PaymentSuspendState(RoomGameLifecycle owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object args) {
        this.result = args;
        this.resultLabel |= Integer.MIN_VALUE;
        return owner.syncAction(null, null, this);
    }
}
