/*
 * Continuation object for the panel's loadSeatApplies suspend function. Resuming it stores the
 * result, flags the label and calls loadSeatApplies again with this object.
 */
package app.lantaren.ui2;

import android.widget.LinearLayout;

import com.brinobex.voice.VoiceApplication;

import app.game.room.RoomManagePanel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SeatSyncContinuation extends ContinuationImpl {
    public RoomManagePanel seatHost;
    public String roomId;
    public Object result;
    public LinearLayout container;
    public VoiceApplication application;
    public final RoomManagePanel host;
    public int label;

    public SeatSyncContinuation(RoomManagePanel host, ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, while the lower bits keep the step
        // that was reached.
        this.label |= Integer.MIN_VALUE;
        return this.host.loadSeatApplies(null, null, this);
    }
}
