/*
 * Serves three unrelated callers as one Function1, choosing by mode how to cast the target and the
 * result. Mode 0 forwards a login step to showGuide. Mode 1 applies a Demand to a recruit view
 * only if the view is still attached and the result belongs to its current request. Other modes
 * fill a LambdaHolder with a seat action and a failure handler for one user and seat.
 */
package app.guide;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.callanex.uikit.livekit.lantaren.view.LantaRenRecruitView;

import app.beltavex.SeatFailureCallback;

import app.tornerix.Demand;
import app.tornerix.LambdaHolder;

import app.room.SeatActionLambda2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RecruitResultCallback extends Lambda implements Function1 {
    public final int mode;
    public final int index;
    public final Object target;

    /**
     * Always builds mode 1; index is the request number compared with the view's field c.
     */
    public RecruitResultCallback(int index, LantaRenRecruitView lantaRenRecruitView) {
        super(1);
        this.mode = 1;
        this.index = index;
        this.target = lantaRenRecruitView;
    }

    /**
     * Mode 0 needs a GuideOverlayController target, mode 1 a LantaRenRecruitView and any other
     * mode a String user id; a mismatch throws ClassCastException in invoke.
     */
    public RecruitResultCallback(Object target, int index, int mode) {
        super(1);
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.mode) {
            case 0:
                FailureInfo step = (FailureInfo) result;
                // A null step throws before showGuide runs.
                Intrinsics.checkParameterIsNotNull(step, "result");
                ((GuideOverlayController) this.target).showGuide(this.index, step);
                return Unit.INSTANCE;
            case 1:
                Demand demand = (Demand) result;
                LantaRenRecruitView lantaRenRecruitView = (LantaRenRecruitView) this.target;
                int currentIndex = lantaRenRecruitView.c;
                int recruitIndex = this.index;
                // Only apply the result if it still belongs to the view's current request.
                if (recruitIndex == currentIndex && lantaRenRecruitView.isAttachedToWindow()) {
                    // The demand is stored even when null, replacing the earlier one.
                    lantaRenRecruitView.d = demand;
                    // Visibility 0 shows the view and 8 hides it; a null demand or a notification
                    // id already in e hides it.
                    lantaRenRecruitView.setVisibility(demand != null && !lantaRenRecruitView.e.contains(demand.notificationId) ? 0 : 8);
                    if (demand != null) {
                        lantaRenRecruitView.f.setText(demand.skill);
                        lantaRenRecruitView.g.setText(demand.gender);
                    }
                }
                return Unit.INSTANCE;
            default:
                LambdaHolder lambdaHolder = (LambdaHolder) result;
                Intrinsics.checkNotNullParameter(lambdaHolder, "$this$completionHandler");
                String userId = (String) this.target;
                int seatIndex = this.index;
                lambdaHolder.action = new SeatActionLambda2(userId, seatIndex, 0);
                // Both the action and the failure handler are bound to the same user id and seat
                // index.
                lambdaHolder.handler = new SeatFailureCallback(userId, seatIndex, 2);
                return Unit.INSTANCE;
        }
    }
}
