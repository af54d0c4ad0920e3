/*
 * Click handler for the heartbeat bar that sends the next step to the guest session held in the
 * shared static SeatState. Kind 0 moves the round forward from the current phase, and any other
 * kind asks for the result again while in REVEAL. Both kinds do nothing when the bar is hidden,
 * selection is off, the recommendation isn't ready or the round is paused.
 */
package app.lantaren.ui;

import android.view.View;

import seats.HeartbeatAction;
import app.callbacks2.SeatState;
import app.lantaren.pk.VoiceHallActionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class PhaseClickListener implements View.OnClickListener {
    public final HeartbeatBar owner;
    public final int kind;

    public PhaseClickListener(HeartbeatBar owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onClick(View clicked) {
        switch (kind) {
            case 0:
                HeartbeatBar bar = owner;
                Intrinsics.checkNotNullParameter(bar, "this$0");
                // The bar's own hidden flag is checked first, then the shared selection and
                // readiness flags, then the pause flag below.
                if (bar.hidden || !SeatState.selecting || !SeatState.isRecommendReady()) {
                    return;
                }
                boolean isPaused = SeatState.paused;
                if (isPaused) {
                    return;
                }
                String phase = SeatState.phase;
                // With a null phase no step can be chosen, so the click is ignored.
                if (phase == null) {
                    return;
                }
                // advance to the phase that follows the current one
                HeartbeatAction nextPhase;
                // String switch: the hash comparison narrows the case and equals confirms it, so
                // another string with the same hash still returns without an action. INTRO maps to
                // ENTER_SELECT, SELECT to PUBLISH_RESULT and REVEAL to NEXT_ROUND, and any other
                // phase does nothing.
                int hashCode = phase.hashCode();
                if (hashCode != -1881023539) {
                    if (hashCode != -1852692228) {
                        if (hashCode == 69824076 && phase.equals("INTRO")) {
                            nextPhase = HeartbeatAction.ENTER_SELECT;
                        } else {
                            return;
                        }
                    } else if (phase.equals("SELECT")) {
                        nextPhase = HeartbeatAction.PUBLISH_RESULT;
                    } else {
                        return;
                    }
                } else if (phase.equals("REVEAL")) {
                    nextPhase = HeartbeatAction.NEXT_ROUND;
                } else {
                    return;
                }
                VoiceHallActionHandler voiceBoxListener = SeatState.guestSession;
                // If no guest session is set, the chosen action is dropped without notice.
                if (voiceBoxListener != null) {
                    voiceBoxListener.invoke(nextPhase);
                    return;
                }
                return;

            default:
                HeartbeatBar bar2 = owner;
                Intrinsics.checkNotNullParameter(bar2, "this$0");
                if (bar2.hidden || !SeatState.selecting || !SeatState.isRecommendReady()) {
                    return;
                }
                boolean isPaused2 = SeatState.paused;
                if (isPaused2) {
                    return;
                }
                // areEqual accepts a null phase, which just fails the comparison.
                if (Intrinsics.areEqual(SeatState.phase, "REVEAL")) {
                    VoiceHallActionHandler voiceBoxListener2 = SeatState.guestSession;
                    if (voiceBoxListener2 != null) {
                        voiceBoxListener2.invoke(HeartbeatAction.REFRESH_RESULT);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
