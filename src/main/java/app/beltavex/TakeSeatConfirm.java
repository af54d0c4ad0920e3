/*
 * Function reference whose receiver is a SeatController. invoke uses the controller's context and
 * live store, captures the self user id and the current live id up front, and wraps them in a
 * kind-1 TakeSeatCheck. That check is either handed to a confirm dialog or invoked straight away.
 */
package app.beltavex;

import android.content.Context;
import android.widget.Toast;

import app.callbacks2.ReadyState;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.callanex.uikit.livekit.R;

import kotlin.jvm.functions.Function0;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

import kotlin.Unit;

import app.tornerix.RoomCoverResolver;

import app.room.DefaultLambda;

import text.StringFormatter;

import app.ui.DialogHelper;

public final class TakeSeatConfirm extends FunctionReferenceImpl implements Function0 {
    /**
     * The arguments go straight to FunctionReferenceImpl. The receiver must be a SeatController,
     * because invoke casts it to one.
     */
    public TakeSeatConfirm(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    // PK 中禁止切换；否则有确认服务时先弹窗确认，再执行上麦检查
    @Override
    public final Object invoke() {
        SeatController seatController = (SeatController) this.receiver;
        seatController.getClass();
        // This is checked first, so when it is true no user id or live id is read and the only
        // effect is the toast.
        boolean isBothReady = ReadyState.isBothReady();
        Context context = seatController.context;
        if (isBothReady) {
            Toast.makeText(context, "正在pk中，暂不能切换", Toast.LENGTH_SHORT).show();
        } else {
            String selfUserId = TUIRoomEngine.getSelfInfo().userId;
            // requireValue reads the live store's current value. Capturing the live id now lets
            // the later kind-0 check drop the request if the room changes while the dialog is
            // open.
            String liveID = ((LiveInfo) StringFormatter.requireValue(seatController.liveListStore)).getLiveID();
            TakeSeatCheck takeSeatCheck = new TakeSeatCheck(liveID, seatController, selfUserId);
            // Only whether this service is registered decides between confirming first and running
            // the check at once.
            DefaultLambda confirmService = RoomCoverResolver.imageSizer;
            if (confirmService != null) {
                String string = context.getString(R.string.common_lantaren_confirm_take_seat0);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = context.getString(R.string.common_lantaren_confirm_yes);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                String string3 = context.getString(R.string.common_lantaren_confirm_no);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                confirmService.getClass();
                Intrinsics.checkNotNullParameter(context, "ctx");
                Intrinsics.checkNotNullParameter(string, "message");
                Intrinsics.checkNotNullParameter(string2, "confirmText");
                Intrinsics.checkNotNullParameter(string3, "cancelText");
                // The "no" text is passed before the "yes" text. In this branch the check runs
                // only if the dialog invokes takeSeatCheck, and nothing here invokes it directly.
                DialogHelper.showConfirmDialogWithDefaults(context, string, null, string3, string2, 0, takeSeatCheck, null, 356);
            } else {
                // With no confirm service, the flow continues without asking the user.
                takeSeatCheck.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
