/*
 * Carries the suspended state of RoomManagePanel.loadMutes, keeping a string, the VoiceApplication
 * and a container layout alongside result and label between resumptions.
 */
package app.lantaren.ui2;

import android.widget.LinearLayout;

import app.game.room.RoomManagePanel;
import com.brinobex.voice.VoiceApplication;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadRoomListContinuation extends ContinuationImpl {
    public RoomManagePanel source;
    public Object result;
    public int label;
    public String value;
    public VoiceApplication application;
    public LinearLayout container;
    public final RoomManagePanel panel;

    public LoadRoomListContinuation(RoomManagePanel roomManagePanel, ContinuationImpl continuation) {
        super(continuation);
        this.panel = roomManagePanel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumed call; loadMutes is re-entered with null arguments and this
        // object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.panel.loadMutes(null, null, null, this);
    }
}
