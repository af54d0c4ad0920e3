/*
 * Carries the suspended state of RoomManagePanel.loadNewbies, with source and container saved
 * beside result and label.
 */
package app.lantaren.ui2;

import android.widget.LinearLayout;

import app.game.room.RoomManagePanel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadUserListContinuation extends ContinuationImpl {
    public RoomManagePanel source;
    public Object result;
    public int label;
    public LinearLayout container;
    public final RoomManagePanel panel;

    public LoadUserListContinuation(RoomManagePanel roomManagePanel, ContinuationImpl continuation) {
        super(continuation);
        this.panel = roomManagePanel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption before loadNewbies is re-entered with null
        // arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return this.panel.loadNewbies(null, null, this);
    }
}
