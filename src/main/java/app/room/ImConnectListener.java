/*
 * Listens for the IM SDK connecting again. Depending on the event type fixed at construction, it
 * launches one coroutine in one manager's scope: StartupCoroutine in RoomManager,
 * RoomStartCoroutine in CompanionHallManager, or a HeartbeatResultRefresher in HeartbeatManager.
 */
package app.room;

import app.lantaren.pk.CompanionHallManager;
import app.lantaren.pk.HeartbeatManager;
import app.lantaren.pk.HeartbeatResultRefresher;
import app.lantaren.pk.RoomStartCoroutine;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ImConnectListener extends V2TIMSDKListener {
    /**
     * 0 selects the RoomManager path and 1 the companion-hall path; any other value falls to the
     * heartbeat path.
     */
    public final int eventType;

    public ImConnectListener(int eventType) {
        super();
        this.eventType = eventType;
    }

    // each event type restarts the work of a different manager after the IM link is back
    @Override
    public final void onConnectSuccess() {
        CoroutineScope scope;
        Function2 block;
        switch (this.eventType) {
            case 0:
                scope = RoomManager.scope;
                block = new StartupCoroutine(2, null);
                // launch does not wait for the coroutine, so onConnectSuccess returns at once
                // while the work runs in the manager's own scope.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                break;
            case 1:
                scope = CompanionHallManager.scope;
                block = new RoomStartCoroutine(2, null);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                break;
            default:
                HeartbeatManager heartbeatManager = HeartbeatManager.INSTANCE;
                // The heartbeat refresh starts only while a room id is set; with none, a reconnect
                // does nothing for this event type.
                if (HeartbeatManager.roomId != null) {
                    scope = HeartbeatManager.scope;
                    block = new HeartbeatResultRefresher(false, null);
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                }
        }

    }
}
