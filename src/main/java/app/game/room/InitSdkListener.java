/*
 * Bridges the game SDK's init callbacks to a suspended coroutine: success resumes it with Unit,
 * failure resumes it with an IllegalStateException whose message StringFormatter.format builds
 * around the error code.
 */
package app.game.room;

import app.util.StringFormatter;
import kotlin.Unit;
import tech.sud.gip.core.ISudListenerInitSDK;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.ResultKt;

public final class InitSdkListener implements ISudListenerInitSDK {
    public final CancellableContinuationImpl continuation;

    public InitSdkListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess() {
        CancellableContinuationImpl c = this.continuation;
        // A continuation that was cancelled or already resumed is skipped, since resuming it again
        // would throw.
        if (c.isActive()) {
            c.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public final void onFailure(int errorCode, String message) {
        CancellableContinuationImpl c = this.continuation;
        if (c.isActive()) {
            c.resumeWith(ResultKt.createFailure(new IllegalStateException(StringFormatter.format(errorCode, "游戏初始化失败（", "）"))));
        }
    }
};
