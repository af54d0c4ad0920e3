/*
 * Adapts a one-argument call into a fire-and-forget coroutine on RoomManager.scope that carries
 * the application and the argument, returning Unit at once.
 */
package app.room;

import com.brinobex.voice.VoiceApplication;

import app.tornerix.Demand;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * action 0 expects a Function1 argument, and any other action expects a Demand. Both start work on
 * RoomManager.scope and return at once.
 */
public final class RoomLaunchLambda extends Lambda implements Function1 {
    public final int action;
    public final VoiceApplication application;

    public RoomLaunchLambda(VoiceApplication voiceApplication, int i) {
        // An arity of one matches Function1.
        super(1);
        this.action = i;
        this.application = voiceApplication;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                // The cast throws ClassCastException if a caller passes the wrong argument type
                // for this action.
                Function1 complete = (Function1) obj;
                BuildersKt.launch(RoomManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CompleteRequestBlock(application, complete, null));
                return Unit.INSTANCE;
            }
            default: {
                Demand demand = (Demand) obj;
                // The coroutine's result never reaches the caller, which only gets Unit.
                BuildersKt.launch(RoomManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DemandRequestBlock(application, demand, null));
                return Unit.INSTANCE;
            }
        }
    }
}
