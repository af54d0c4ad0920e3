/*
 * Function0 for the manager, host and mute controls of a RoomMemberActionSheet. Actions 1 and 3
 * show a confirm dialog worded by the current flag and pass along a new instance with action 0 or
 * 2. Those actions launch the manager or host toggle through launchGuarded. Action 4 and any
 * unknown value either unmute the user or open the mute options.
 */
package app.lantaren.ui2;

import com.brinobex.voice.core.network.RoomTargetFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.ui.DialogHelper;

public final class RoomFlagsLambda extends Lambda implements Function0 {
    public final int action;
    public final RoomTargetFlags flags;
    public final RoomMemberActionSheet sheet;

    public RoomFlagsLambda(RoomMemberActionSheet roomMemberActionSheet, RoomTargetFlags roomTargetFlags, int action) {
        super(0);
        this.action = action;
        this.sheet = roomMemberActionSheet;
        this.flags = roomTargetFlags;
    }

    /**
     * This constructor always sets action 4, which reaches the default branch.
     */
    public RoomFlagsLambda(RoomTargetFlags roomTargetFlags, RoomMemberActionSheet roomMemberActionSheet) {
        super(0);
        this.action = 4;
        this.flags = roomTargetFlags;
        this.sheet = roomMemberActionSheet;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                RoomMemberActionSheet roomMemberActionSheet = this.sheet;
                // The current manager flag is handed to the coroutine given to launchGuarded.
                roomMemberActionSheet.launchGuarded(new RoomManagerToggleAction(this.flags.getManager(), this.sheet, null));
                return Unit.INSTANCE;
            case 1:
                DialogHelper.showConfirmDialogWithDefaults(this.sheet.activity, this.flags.getManager() ? "确认取消该用户的房间管理权限？" : "确认设置该用户为房间管理？", null, "取消", "确认", 0, new RoomFlagsLambda(this.sheet, this.flags, 0), null, 356);
                return Unit.INSTANCE;
            case 2:
                this.sheet.launchGuarded(new SetRoomAdminAction(this.flags.getHost(), this.sheet, null));
                return Unit.INSTANCE;
            case 3:
                DialogHelper.showConfirmDialogWithDefaults(this.sheet.activity, this.flags.getHost() ? "确认取消该用户的主持权限？" : "确认设置该用户为主持？", null, "取消", "确认", 0, new RoomFlagsLambda(this.sheet, this.flags, 2), null, 356);
                return Unit.INSTANCE;
            default:
                // A muted user is unmuted at once; otherwise the mute options open. Neither path
                // shows a confirm dialog.
                if (this.flags.getMuted()) {
                    RoomMemberActionSheet.launchRoleAction(this.sheet, "unmute_chat");
                } else {
                    this.sheet.launchGuarded(new MuteOptionsCoroutine(this.sheet, null));
                }
                return Unit.INSTANCE;
        }
    }
}
