package broadcast;

import android.content.Context;

import jc.d_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The target is cast to the sender string and the message to the render callback, so arguments of
 * other types throw ClassCastException.
 */
public final class SendBroadcastAction extends Na.o_2 implements Ma.c_2 {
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
        Ma.c_2 render = (Ma.c_2) message;
        Intrinsics.checkNotNullParameter(sender, "sender");
        Intrinsics.checkNotNullParameter(render, "render");
        d_2 scope = BroadcastController.scope;
        Context context = this.context;
        long sessionId = this.sessionId;
        // The returned job is discarded, so resetRoom cannot cancel this load.
        ec.A_2.w(scope, null, 0, new UserLevelLoader(sessionId, context, sender, render, null), 3);
        return za.o_2.a;
    }
}
