/*
 * Handles a tap on one seat for each seat observer: it logs the seat's user, builds the click menu
 * for that seat and shows the menu in an action sheet. The SeatController and SeatActionSheet are
 * created on first need and cached on the LantaRenRootView, so later taps reuse them. The tap is
 * ignored when the root view has no manager, and an empty menu shows nothing.
 */
package app.seat;

import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.norbetra.SeatGridViewObserver;
import app.beltavex.SeatActionSheet;
import app.beltavex.SeatController;
import room.session.RoomSession;
import app.lantaren.ui.LantaRenSeatObserver;

import android.content.Context;
import android.view.View;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover;

import java.util.List;
import kotlin.Unit;

/**
 * Runs once per observer for a seat click. Every observer passed in must be a
 * LantaRenSeatObserver, since it is cast without a check.
 */
public final class SeatClickHandler extends Lambda implements Function1 {
    public final View seatView;
    public final TUIRoomDefine.SeatInfo seatInfo;

    public SeatClickHandler(View view, TUIRoomDefine.SeatInfo seatInfo) {
        // Arity 1 matches invoke, which takes one observer.
        super(1);
        this.seatView = view;
        this.seatInfo = seatInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        SeatGridViewObserver observer = (SeatGridViewObserver) obj;
        Intrinsics.checkNotNullParameter(observer, "it");
        LantaRenSeatObserver it = (LantaRenSeatObserver) observer;
        Intrinsics.checkNotNullParameter(this.seatView, "seatView");
        TUIRoomDefine.SeatInfo seatInfo = this.seatInfo;
        LantaRenRootView.LOGGER.info("onSeatViewClicked userId:  " + seatInfo.userId + " ");
        LantaRenRootView lantaRenRootView = it.lantaRenRootView;
        // Without a manager no controller can be built, so nothing further happens.
        if (lantaRenRootView.getLantaRenManager() != null) {
            SeatController existingController = lantaRenRootView.seatController;
            Context context = it.context;
            // The controller is built once from the manager present at that moment, then reused
            // for every later tap.
            if (existingController == null) {
                RoomSession lantaRenManager = lantaRenRootView.getLantaRenManager();
                Intrinsics.checkNotNull(lantaRenManager);
                lantaRenRootView.seatController = new SeatController(context, lantaRenManager);
            }

            SeatController seatController = lantaRenRootView.seatController;
            List menu;
            if (seatController != null) {
                menu = seatController.buildSeatClickMenu(seatInfo);
            } else {
                // A missing controller yields an empty menu, which the check below treats as
                // nothing to show.
                menu = EmptyList.INSTANCE;
            }
            if (!menu.isEmpty()) {
                if (lantaRenRootView.seatActionSheet == null) {
                    lantaRenRootView.seatActionSheet = new SeatActionSheet(context);
                }
                SeatActionSheet seatActionSheet = lantaRenRootView.seatActionSheet;
                // The menu goes to the sheet first; show is then called on the same instance
                // through its AtomicPopover type.
                if (seatActionSheet != null) {
                    seatActionSheet.showActions(menu);
                }
                AtomicPopover actionSheet = lantaRenRootView.seatActionSheet;
                if (actionSheet != null) {
                    actionSheet.show();
                }
            }
        }

        return Unit.INSTANCE;
    }
}
