/*
 * Packs four two-argument callbacks into one class, choosing the behaviour by actionType, with one
 * shared instance per type. Type 0 logs a warning under the Auction tag from an int code and a
 * message. Type 1 builds an action sheet for a seat from the user's pick and the companion mode,
 * then shows it. Type 2 dispatches a QueryCompanionQty request for a user id and an int. Type 3
 * shows a pairing result dialog, records it in HeartbeatManager.seatDialog and reports whether it
 * is on screen. Types 0 to 2 return Unit, and type 3 returns a Boolean.
 */
package app.lantaren.pk;

import android.app.Dialog;
import android.content.Context;

import app.auction.queue.CompanionSheets;
import app.callbacks2.CompanionState;
import app.callbacks2.SeatPick;
import app.guide.OrderActionHandler;
import app.moment.RoomActionCallback;
import app.report.ConfigUtils;
import app.lantaren.ui2.CoupleBadgeDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity;
import com.brinobex.voice.core.common.VoiceLog;
import com.brinobex.voice.core.network.HeartbeatPairView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.ResultKt;

public final class RoomActionHandler extends Lambda implements Function2 {
    /**
     * Selects the branch in invoke; any value other than 0, 1 or 2 runs the dialog branch.
     */
    public final int actionType;

    /**
     * Each shared instance has arity 2. By the switch in invoke, auctionLog runs the log branch,
     * heartbeatDialog runs the seat sheet, pkAction runs the quantity query and seatAction runs
     * the pair dialog.
     */
    public static final RoomActionHandler auctionLog = new RoomActionHandler(2, 0);
    public static final RoomActionHandler heartbeatDialog = new RoomActionHandler(2, 1);
    public static final RoomActionHandler pkAction = new RoomActionHandler(2, 2);
    public static final RoomActionHandler seatAction = new RoomActionHandler(2, 3);


    /**
     * i is the arity passed to Lambda, and i2 becomes actionType.
     */
    public RoomActionHandler(int i, int i2) {
        super(i);
        this.actionType = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.actionType) {
            case 0:
                // The arguments are the int code and then the message; a null message fails the
                // not-null check before anything is logged.
                int iIntValue = ((Number) obj).intValue();
                String str = (String) obj2;
                Intrinsics.checkNotNullParameter(str, "msg");
                VoiceLog.INSTANCE.w(androidx.security.crypto.a_2.i(iIntValue, "\u7ade\u6392\u540d\u6b21\u540c\u6b65\u5931\u8d25 ", " ", str), "Auction");
                return Unit.INSTANCE;
            case 1:
                // Here the first argument is the seat index and the second is the user id, the
                // reverse of type 2.
                int iIntValue2 = ((Number) obj).intValue();
                String str2 = (String) obj2;
                Intrinsics.checkNotNullParameter(str2, "userId");
                CompanionHallManager companionHallManager = CompanionHallManager.INSTANCE;
                Context activityContext = CompanionHallManager.getActivityContext();
                // Without an activity context no sheet can be shown, so the call does nothing and
                // still returns Unit.
                if (activityContext != null) {
                    SeatPick seatPickFindPick = CompanionState.findPick(str2);
                    // A user with no pick record counts as not selected.
                    boolean zBooleanValue = seatPickFindPick != null && seatPickFindPick.selected;
                    // True when this user is the one held in pendingRoom; this adds one extra
                    // entry to the menu.
                    boolean zAreEqual = Intrinsics.areEqual(CompanionState.pendingRoom, str2);
                    ArrayList arrayList;
                    if (!CompanionState.joinedSeat) {
                        // When not on a seat there are four entries, and the first one depends on
                        // selection. The selection-only entry is inserted at index 1 first, then
                        // the pending-only entry is inserted at index 1 ahead of it. A user who is
                        // both selected and pending therefore gets six entries, with the pending
                        // entry second and the selection entry third.
                        arrayList = CollectionsKt.arrayListOf(new String[]{zBooleanValue ? "\u672a\u9009\u4e2d" : "\u9009\u4e2d", "\u518d\u6b21\u8bd5\u97f3", "\u6307\u5b9a\u4e0b\u4e00\u4f4d", "\u95ed\u9ea6\u7559\u4eba"});
                        if (zBooleanValue) {
                            arrayList.add(1, "\u4e0b\u5355");
                        }
                        if (zAreEqual) {
                            arrayList.add(1, "\u505c\u6b62\u8bd5\u97f3");
                        }
                    } else if (Intrinsics.areEqual(CompanionState.mode, "SELECT")) {
                        arrayList = CollectionsKt.arrayListOf(new String[]{zBooleanValue ? "\u672a\u9009\u4e2d" : "\u9009\u4e2d"});
                        if (zBooleanValue) {
                            arrayList.add("\u4e0b\u5355");
                        }
                    } else {
                        // On a seat in any other mode two fixed entries are offered, and the
                        // pending-only entry goes in front when the user is pending.
                        arrayList = CollectionsKt.arrayListOf(new String[]{"\u518d\u6b21\u8bd5\u97f3", "\u95ed\u9ea6\u7559\u4eba"});
                        if (zAreEqual) {
                            arrayList.add(0, "\u505c\u6b62\u8bd5\u97f3");
                        }
                    }
                    // The same list object goes to OrderActionHandler, so the handler sees the
                    // entries in exactly the order built above.
                    CompanionSheets.showListSheet(activityContext, CompanionHallManager.describeSeat(iIntValue2, str2), arrayList, new OrderActionHandler(arrayList, str2, iIntValue2, 1));
                }
                return Unit.INSTANCE;
            case 2:
                // The argument order is user id and then int, unlike type 1.
                String str3 = (String) obj;
                int iIntValue3 = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter(str3, "userId");
                CompanionHallManager companionHallManager3 = CompanionHallManager.INSTANCE;
                // The request goes to CompanionHallManager.dispatch with null as the first
                // argument and 3 as the last.
                CompanionHallManager.dispatch(null, new QueryCompanionQty(str3, iIntValue3, null), 3);
                return Unit.INSTANCE;
            default:
                PairItem pairItem = (PairItem) obj;
                Function0 zeroArgFunction = (Function0) obj2;
                Intrinsics.checkNotNullParameter(pairItem, "item");
                Intrinsics.checkNotNullParameter(zeroArgFunction, "dismissed");
                HeartbeatManager heartbeatManager = HeartbeatManager.INSTANCE;
                LantaRenActivity lantaRenActivity = HeartbeatManager.getLantaRenActivity();
                // Without a LantaRenActivity no dialog is attempted: the branch returns Boolean
                // false, and seatDialog keeps its old value.
                if (lantaRenActivity == null) {
                    return false;
                }
                Object firstNonNull;
                try {
                    // The callback is built before the dialog exists, so it sees an empty ref
                    // until the dialog has been created and stored into it.
                    ObjectRef objectRef = new ObjectRef();
                    RoomActionCallback roomActionCallback = new RoomActionCallback(objectRef, zeroArgFunction);
                    HeartbeatPairView pair = pairItem.pair;
                    // If a pair is present, CoupleBadgeDialog is shown; otherwise the fallback is
                    // shown. Either result must be a Dialog or null for the cast below.
                    firstNonNull = pair != null ? new CoupleBadgeDialog(lantaRenActivity, pair).showDialog(roomActionCallback) : ConfigUtils.showFallback(lantaRenActivity, roomActionCallback);
                    objectRef.element = firstNonNull;
                } catch (Throwable th) {
                    // Any Throwable is turned into a Result failure instead of propagating, so a
                    // failure while creating or showing the dialog does not escape this branch.
                    firstNonNull = ResultKt.createFailure(th);
                }
                // Takes the failure's exception; a successful value gives null, and nothing is
                // logged.
                Throwable thExceptionOrNull = (firstNonNull instanceof Result.Failure ? ((Result.Failure) firstNonNull).exception : null);
                if (thExceptionOrNull != null) {
                    VoiceLog.INSTANCE.e("\u5fc3\u52a8\u7ed3\u679c\u6302\u7a97\u5931\u8d25\uff0c\u4fdd\u7559\u5f85\u64ad", "Heartbeat", thExceptionOrNull);
                }
                // seatDialog is overwritten on every attempt that reaches here, and it becomes
                // null after a failure.
                Dialog dialog = (Dialog) (firstNonNull instanceof Failure ? null : firstNonNull);
                HeartbeatManager.seatDialog = dialog;
                // True only when a dialog exists and is showing at this moment; a dialog that was
                // created but already dismissed gives false.
                return Boolean.valueOf(dialog != null && dialog.isShowing());
        }
    }
}
