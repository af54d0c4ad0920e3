/*
 * Builds the two steps of the gift flight for a RankStatusController, with the constructor's
 * argument order setting kind. Kind 1 runs when the first animation ends. With no source rect it
 * starts the second leg at once; otherwise it posts the second leg on the owner's handler after
 * 350 ms and records it as pendingAction, so finish can remove it. Kind 0 is the second leg
 * itself. Unless the owner has finished, it animates toward endRect with a DispatchingLambda for
 * updates and a SwitchLambda at the end.
 */
package gift.playback;

import android.graphics.RectF;
import android.os.Handler;

import app.ui.common.DispatchingLambda;
import app.dispatch.SwitchLambda;
import app.ui.support.TaskRunnable;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RectAnimationAction extends Lambda implements Function0 {
    public final int kind;
    public final RankStatusController owner;
    public final RectF startRect;

    public final RectF endRect;

    /**
     * Owner first builds kind 0, the second-leg starter.
     */
    public RectAnimationAction(RankStatusController owner, RectF startRect, RectF endRect) {
        super(0);
        this.kind = 0;
        this.owner = owner;
        this.startRect = startRect;
        this.endRect = endRect;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    RankStatusController owner1 = owner;
                    // The owner may have finished between scheduling and running, and then no new
                    // animator is started.
                    if (!owner1.finished) {
                        // The duration follows the same rule as the first leg: 1500 ms without a
                        // source rect and 1000 ms with one.
                        long durationMs = this.startRect == null ? 1500L : 1000L;
                        DispatchingLambda update = new DispatchingLambda(10, owner1, this.endRect);
                        SwitchLambda done = new SwitchLambda(14, owner1);
                        owner1.startAnimator(durationMs, update, done);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    RectF end = this.endRect;
                    RankStatusController owner1 = owner;
                    RectF start = this.startRect;
                    RectAnimationAction next = new RectAnimationAction(owner1, start, end);
                    // Without a source rect there is no pause, so the second leg follows at once.
                    if (start == null) {
                        next.invoke();
                    } else {
                        TaskRunnable pending = new TaskRunnable(13, next);
                        ((Handler) owner1.handler).postDelayed(pending, 350L);
                        // Storing the posted runnable lets finish remove it if the flight ends
                        // during the 350 ms pause.
                        owner1.pendingAction = pending;
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * startRect first builds kind 1, the step that runs when the first leg ends.
     */
    public RectAnimationAction(RectF startRect, RankStatusController owner, RectF endRect) {
        super(0);
        this.kind = 1;
        this.startRect = startRect;
        this.owner = owner;
        this.endRect = endRect;
    }
}
