/*
 * Function0 whose action chooses what it does for a RoomMemberActionSheet. Action 0 reports
 * whether the sheet is visible and not requesting; 1 and 2 launch the kick_seat and kick_room role
 * actions; 3 asks for confirmation before kick_room. Actions 4 and 5 dismiss the sheet and then
 * open a user sheet or join the room. Any other value dismisses the sheet unless a request is in
 * flight.
 */
package app.lantaren.ui2;

import android.app.Activity;

import app.ui.DialogHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.join.RoomJoiner;

public final class RoomActionLambda extends Lambda implements Function0 {
    public final int action;
    public final RoomMemberActionSheet sheet;

    public RoomActionLambda(RoomMemberActionSheet roomMemberActionSheet, int action) {
        super(0);
        this.action = action;
        this.sheet = roomMemberActionSheet;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // Returns a Boolean rather than Unit, so callers of action 0 must read the result
                // as a Boolean.
                return !this.sheet.requesting && this.sheet.isSheetVisible();
            case 1:
                RoomMemberActionSheet.launchRoleAction(this.sheet, "kick_seat");
                return Unit.INSTANCE;
            case 2:
                RoomMemberActionSheet.launchRoleAction(this.sheet, "kick_room");
                return Unit.INSTANCE;
            case 3:
                // The kick from the room is passed to the dialog as a new instance with action 2.
                DialogHelper.showConfirmDialogWithDefaults(this.sheet.activity, "确认将该用户踢出房间？", null, "取消", "确认", 0, new RoomActionLambda(this.sheet, 2), null, 356);
                return Unit.INSTANCE;
            case 4:
                this.sheet.dismiss();
                // The user sheet opens only when the sheet has no onDismiss handler.
                if (this.sheet.onDismiss == null) {
                    Activity activity = this.sheet.activity;
                    String str = this.sheet.roomId;
                    new RoomUserSheet(activity, str, this.sheet.targetUserId).show();
                }
                return Unit.INSTANCE;
            case 5:
                this.sheet.dismiss();
                Activity activity2 = this.sheet.activity;
                String str3 = this.sheet.roomId;
                new RoomJoiner(activity2, str3, this.sheet.targetUserId, null).join();
                return Unit.INSTANCE;
            default:
                // While a request is in flight, the sheet stays open.
                if (!this.sheet.requesting) {
                    this.sheet.dismiss();
                }
                return Unit.INSTANCE;
        }
    }
}
