/*
 * Zero-argument callback for one seat application in the room manage panel. Variant 0 launches
 * SeatApplyAcceptAction, and any other variant launches SeatApplyRejectAction. Each job runs on
 * the panel's scope with the same application, room id, seat view and panel, and invoke returns
 * Unit without waiting for it.
 */
package app.lantaren.ui2;

import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.SeatApplyView;

import app.game.room.RoomManagePanel;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SeatApplyAction extends Lambda implements Function0 {
    public final int variant;
    public final RoomManagePanel seatHost;
    public final VoiceApplication application;
    public final String roomId;
    public final SeatApplyView seatApplyView;

    public SeatApplyAction(RoomManagePanel roomManagePanel, VoiceApplication voiceApplication, String str, SeatApplyView seatApplyView, int i) {
        super(0);
        this.variant = i;
        this.seatHost = roomManagePanel;
        this.application = voiceApplication;
        this.roomId = str;
        this.seatApplyView = seatApplyView;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                RoomManagePanel panel = this.seatHost;
                // The job runs on the panel's own scope, so the panel's scope governs when it is
                // cancelled, not the activity's lifecycle.
                BuildersKt.launch(panel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatApplyAcceptAction(this.application, this.roomId, this.seatApplyView, panel, null));
                return Unit.INSTANCE;
            default:
                RoomManagePanel panel2 = this.seatHost;
                BuildersKt.launch(panel2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatApplyRejectAction(this.application, this.roomId, this.seatApplyView, panel2, null));
                return Unit.INSTANCE;
        }
    }
}
