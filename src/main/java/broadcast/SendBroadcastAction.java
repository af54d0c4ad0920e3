/*
 * A two-argument callback that takes a sender id and a render function. It launches a
 * UserLevelLoader in BroadcastController.scope with the stored session id and context, then
 * returns Unit without waiting. The job is not stored, so resetRoom, which cancels only flyJob and
 * restoreJob, leaves it running.
 */
package broadcast;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SendBroadcastAction extends Lambda implements Function2 {
    public final long sessionId;
    public final Context context;

    public SendBroadcastAction(Context context, long sessionId) {
        super(2);
        this.sessionId = sessionId;
        this.context = context;
    }

    @Override
    public final Object invoke(Object target, Object message) {
        String sender = (String) target;
        Function2 render = (Function2) message;
        // Both arguments must be non-null; a null throws before any coroutine starts.
        Intrinsics.checkNotNullParameter(sender, "sender");
        Intrinsics.checkNotNullParameter(render, "render");
        CoroutineScope scope = BroadcastController.scope;
        Context context = this.context;
        long sessionId = this.sessionId;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserLevelLoader(sessionId, context, sender, render, null));
        return Unit.INSTANCE;
    }
}
