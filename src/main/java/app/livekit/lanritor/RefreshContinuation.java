/*
 * Resume frame for LanriTorBackgroundWidgetsView.refresh. It stores the resumed result, sets the
 * top bit of resumeLabel and re-enters refresh, passing refresh's return value straight back,
 * unlike the load and observe frames.
 */
package app.livekit.lanritor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int resumeLabel;
    public final LanriTorBackgroundWidgetsView owner;

    public RefreshContinuation(LanriTorBackgroundWidgetsView view, Continuation continuation) {
        super(continuation);
        this.owner = view;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeLabel |= Integer.MIN_VALUE;
        return LanriTorBackgroundWidgetsView.refresh(this.owner, this);
    }
}
