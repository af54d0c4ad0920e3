/*
 * Adapts two unrelated actions to one Function1 by mode. Mode 0 re-runs canShowGuide with a stored
 * SettingsConfig and scene type against the step it receives. Every other mode reads target as a
 * list of option labels, argument as a user id and index as a seat index. It resolves the picked
 * position to a label and dispatches the matching request through CompanionHallManager or
 * SelsaRaController. It always returns Unit.
 */
package app.guide;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import app.util5.DispatchLambda;

import java.util.ArrayList;

import app.auction.queue.CompanionSheets;

import app.room.SeatActionLambda2;
import app.room.SelsaRaController;

import app.lantaren.pk.CompanionAuditionRequest;
import app.lantaren.pk.CompanionApiCall;
import app.lantaren.pk.CompanionSelectCall;
import app.lantaren.pk.CompanionHallManager;

import pay.sdkconfig.SettingsConfig;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Mode 0 re-checks the guide conditions; other modes run the action for a picked menu option.
public final class OrderActionHandler extends Lambda implements Function1 {
    public final int mode;
    public final Object target;
    public final Object argument;
    public final int index;

    /**
     * Note the parameter order (target, argument, index, mode); for mode 0, target is the
     * controller and is not read.
     */
    public OrderActionHandler(Object target, Object argument, int index, int mode) {
        super(1);
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.index = index;
    }

    @Override
    public final Object invoke(Object result) {
        Object argument = this.argument;
        int index = this.index;
        Object target = this.target;
        switch (this.mode) {
            case 0:
                FailureInfo currentResult = (FailureInfo) result;
                // A null step throws here instead of reaching canShowGuide.
                Intrinsics.checkParameterIsNotNull(currentResult, "currentResult");
                return GuideOverlayController.canShowGuide((SettingsConfig) argument, index, currentResult);
            default:
                // The result is a position into the label list; a position outside the list throws
                // IndexOutOfBoundsException.
                int position = ((Number) result).intValue();
                String option = (String) ((ArrayList) target).get(position);
                int optionHash = option.hashCode();
                String userId = (String) argument;
                // Labels are matched by hash first and then by exact equals, so a hash collision
                // with different text and any unknown label do nothing.
                switch (optionHash) {
                    case 26543086:
                        if (option.equals("未选中")) {
                            // "未选中" sends a select call for the user with flag 1, while "选中" below
                            // sends flag 0.
                            CompanionHallManager.dispatch(null, new CompanionSelectCall(userId, 1, null), 3);
                            break;
                        }
                        break;
                    case 640426948:
                        if (option.equals("停止试音")) {
                            // "停止试音" and "再次试音" both send an audition request for the seat index
                            // and differ only in the flag, 1 here and 2 there.
                            CompanionHallManager.dispatch(null, new CompanionAuditionRequest(index, 1, null), 3);
                            break;
                        }
                        break;
                    case 640682:
                        if (option.equals("下单")) {
                            CompanionHallManager companionHallManager = CompanionHallManager.INSTANCE;
                            Integer seatIndex = index;
                            Context activityContext = CompanionHallManager.getActivityContext();
                            // Without an activity context the "下单" option does nothing; otherwise
                            // it opens an input sheet for the described seat.
                            if (activityContext == null) {
                                break;
                            } else {
                                CompanionSheets.showInputSheet(activityContext, CompanionHallManager.describeSeat(seatIndex, userId), "默认 1 单", new DispatchLambda(userId, 29));
                                break;
                            }
                        }
                        break;
                    case 649450738:
                        if (option.equals("再次试音")) {
                            CompanionHallManager.dispatch(null, new CompanionAuditionRequest(index, 2, null), 3);
                            break;
                        }
                        break;
                    case 1163076:
                        if (option.equals("选中")) {
                            CompanionHallManager companionHallManager2 = CompanionHallManager.INSTANCE;
                            // Unlike the other dispatches, this one passes a seat action and mode
                            // 2 instead of null and mode 3.
                            CompanionHallManager.dispatch(new SeatActionLambda2(userId, index, 1), new CompanionSelectCall(userId, 0, null), 2);
                            break;
                        }
                        break;
                    case 1183389850:
                        if (option.equals("闭麦留人")) {
                            SelsaRaController selsaRaController = SelsaRaController.instance;
                            // Closes the user's microphone directly through SelsaRaController and
                            // does not go through the hall manager.
                            SelsaRaController.closeUserMicrophone(userId);
                            break;
                        }
                        break;
                    case -1639184827:
                        if (option.equals("指定下一位")) {
                            CompanionHallManager companionHallManager3 = CompanionHallManager.INSTANCE;
                            // "指定下一位" ignores both the user id and the seat index.
                            CompanionHallManager.dispatch(null, new CompanionApiCall(3, 12, null), 3);
                            break;
                        }
                        break;
                }
                return Unit.INSTANCE;
        }
    }
}
