/*
 * Carries the suspended state of RoomManagePanel.loadHosts. Besides result and label, its fields
 * keep a string, the VoiceApplication and a container layout across suspension.
 */
package app.lantaren.ui2;

import android.widget.LinearLayout;

import app.game.room.RoomManagePanel;
import com.brinobex.voice.VoiceApplication;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadRoomInfoContinuation extends ContinuationImpl {
    public RoomManagePanel source;
    public Object result;
    public int label;
    public String value;
    public VoiceApplication application;
    public LinearLayout container;
    public final RoomManagePanel panel;

    public LoadRoomInfoContinuation(RoomManagePanel roomManagePanel, ContinuationImpl continuation) {
        super(continuation);
        this.panel = roomManagePanel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed with the sign bit, then re-enters loadHosts with three null
        // arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return this.panel.loadHosts(null, null, null, this);
    }
}
