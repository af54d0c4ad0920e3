/*
 * SDK state-notify listener for one room: success is ignored, while failure posts a CallbackTask2
 * with the room, the stored callback and the error code to the activity's UI thread.
 */
package app.game.room;

import app.gift.effect.CallbackTask2;
import kotlin.jvm.functions.Function0;
import tech.sud.gip.core.ISudListenerNotifyStateChange;

public final class StateChangeListener implements ISudListenerNotifyStateChange {
    public final BelmeNexManager room;
    public final Function0 callback;

    public StateChangeListener(BelmeNexManager room, Function0 onReady) {
        this.room = room;
        this.callback = onReady;
    }

    @Override
    public final void onSuccess(String taskId) {
    }

    @Override
    public final void onFailure(int errorCode, String taskId) {
        room.activity.runOnUiThread(new CallbackTask2(room, callback, errorCode, 2));
    }
}
